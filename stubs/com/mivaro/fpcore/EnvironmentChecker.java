// Stand-in for the maker's device-fingerprint core (com.mivaro.fpcore, not served on Maven Central):
// hook-framework check. Suspicious when a hook framework class (TamperIndicators 0 and 7) can be loaded.
package com.mivaro.fpcore;

import android.content.Context;

import com.mivaro.fpinterface.TamperIndicators;

public final class EnvironmentChecker {

    private EnvironmentChecker() {
    }

    public static boolean isEnvironmentSuspicious(Context context) {
        return canLoad(TamperIndicators.getIndicator(0)) || canLoad(TamperIndicators.getIndicator(7));
    }

    /** Count of hooked members; the stand-in does not walk the hook tables. */
    public static String getHookedMemberCount() {
        return "0";
    }

    private static boolean canLoad(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }
}
