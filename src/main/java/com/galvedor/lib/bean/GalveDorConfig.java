package com.galvedor.lib.bean;

/**
 * Settings handed to GalveDorManager.initPush: the app code the push platform knows the app by,
 * whether to log, the environment ("prd", "pre", "xgpre") and whether Umeng may show its toasts.
 */
public class GalveDorConfig {
    public final String appCode;
    public final boolean showLog;
    public final String env;
    public final boolean showUmengToast;

    private GalveDorConfig(Builder builder) {
        appCode = builder.appCode;
        showLog = builder.showLog;
        env = builder.env;
        showUmengToast = builder.showUmengToast;
    }

    public static class Builder {
        private final String appCode;
        private boolean showLog;
        private String env = "pre";
        private boolean showUmengToast;

        public Builder(String appCode) {
            this.appCode = appCode;
        }

        public Builder showLog(boolean showLog) {
            this.showLog = showLog;
            return this;
        }

        public Builder setEnv(String env) {
            this.env = env;
            return this;
        }

        public Builder showUmengToast(boolean showUmengToast) {
            this.showUmengToast = showUmengToast;
            return this;
        }

        public GalveDorConfig build() {
            return new GalveDorConfig(this);
        }
    }
}
