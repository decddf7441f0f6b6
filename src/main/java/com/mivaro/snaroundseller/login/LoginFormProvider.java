package com.mivaro.snaroundseller.login;

public interface LoginFormProvider {

    String getDeviceId();

    String getChannelCode();

    String getVerifyCode();

}
