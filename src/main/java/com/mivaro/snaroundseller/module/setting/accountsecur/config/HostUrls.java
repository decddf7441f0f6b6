/*
 * Holds the base server address for each environment. EnvHostResolver picks one by the ENV_SERVICE
 * value.
 */
package com.mivaro.snaroundseller.module.setting.accountsecur.config;

public final class HostUrls {
    public static String prodUrl = "https://masc.example/masc/";
    public static String preUrl = "https://mascpre.example/masc/";
    public static String xgPreUrl = "https://mascxgpre.example/masc/";
    public static String sitUrl = "https://mascsit.example/masc/";
}
