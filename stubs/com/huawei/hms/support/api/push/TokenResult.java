// Stand-in for the Huawei HMS push SDK (com.huawei.hms, not on Maven Central): only the members the app calls.
package com.huawei.hms.support.api.push;

public class TokenResult {
    private final TokenResp tokenRes = new TokenResp();

    public TokenResp getTokenRes() {
        return tokenRes;
    }

    public static class TokenResp {
        public int getRetCode() {
            return 0;
        }
    }
}
