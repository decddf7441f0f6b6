/*
 * Values a login screen supplies for each login request it sends.
 */
package com.mivaro.snaroundseller.login;

public interface LoginFormProvider {

    String getDetectData();

    String getChannelCode();

    String getVerifyCode();

}
