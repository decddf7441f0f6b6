package com.mivaro.fpinterface.loader;

import android.content.Context;

/**
 * Loads a native library of the fingerprint; throws when the library is not in the app.
 */
public final class NativeLibLoader {

    private NativeLibLoader() {
    }

    public static void load(Context context, String libName) {
        System.loadLibrary(libName);
    }
}
