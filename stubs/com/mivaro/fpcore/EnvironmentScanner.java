// Stand-in for the maker's device-fingerprint core (com.mivaro.fpcore, not served on Maven Central):
// root-package scan. Suspicious when one of TamperIndicators' root packages or the extra ones is installed.
package com.mivaro.fpcore;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.fpinterface.TamperIndicators;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class EnvironmentScanner {

    private EnvironmentScanner() {
    }

    public static boolean isSuspiciousEnvironment(Context context, String[] extraPackages) {
        List<String> packages = new ArrayList<String>(Arrays.asList(TamperIndicators.getRootPackages()));
        packages.addAll(Arrays.asList(extraPackages));
        for (String pkg : packages) {
            if (TextUtils.isEmpty(pkg)) {
                continue;
            }
            try {
                context.getPackageManager().getPackageInfo(pkg, 0);
                return true;
            } catch (Exception ignored) {
                // not installed
            }
        }
        return false;
    }
}
