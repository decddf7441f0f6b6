/*
 * Declares an empty final class that has no members.
 */
package com.mivaro.snaroundseller.tools.openplatform.tools.holder;

public final class EmptyHolder {
}
