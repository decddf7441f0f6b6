/*
 * Single no-argument callback that the permission flow runs for each outcome.
 */
package com.mivaro.snaroundseller.permission;

public interface PermissionCallback {
  void run();
}
