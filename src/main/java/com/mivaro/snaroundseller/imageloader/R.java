package com.mivaro.snaroundseller.imageloader;

public final class R {
    public static final class drawable {
        public static final int ic_default_small_o2o;

        static {
            ic_default_small_o2o = 2131231013;
        }

        private drawable() {
        }
    }

    public static final class string {
        public static final int app_name = 2131624157;

        private string() {
        }
    }
}
