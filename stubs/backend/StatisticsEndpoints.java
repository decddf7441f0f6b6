// Stand-in for the two statistics collectors (performance monitor and click analytics): takes the
// SDKs' uploads and answers their settings and config reads. Every upload is kept in the server's
// recorded calls, so a test reads back what the app sent.
package backend;

import com.google.gson.JsonObject;

/**
 * Monitor: the settings read (httpSampling.gif) answers the "collectorSettings" object of the data
 * file; every report (*SDK.gif, dnsHijacking.gif) and the multipart log upload (uploadFiles.gif)
 * is accepted with 200; app/ip.do answers a located ip. Click analytics: the config reads answer
 * "clickConfig"; the batches (sa/phoneSDK5.gif) are accepted.
 */
public final class StatisticsEndpoints implements Endpoints {
    private static final String[] REPORTS = {"perfSDK.gif", "socketPerfSDK.gif", "crashSDK.gif",
            "dnsHijacking.gif", "customSDK.gif", "businessErrorSDK.gif", "businessErrorSDK4Json.gif",
            "miniProgramErrorSDK.gif", "webviewSDK.gif", "webviewRequestErrorSDK.gif", "jsErrorSDK.gif",
            "ajaxErrorSDK.gif", "codePerfSDK.gif", "slowPerfSDK.gif", "adrSDK.gif", "acsSDK.gif",
            "httpErrorSDK.gif", "fstSDK.gif", "anrSDK.gif", "uploadFiles.gif", "sa/phoneSDK5.gif"};

    @Override
    public void register(BackendServer server) {
        server.handle("httpSampling.gif", (call, data) -> Reply.raw(data.object("collectorSettings")));
        for (String path : REPORTS) {
            server.handle(path, (call, data) -> Reply.raw(new JsonObject()));
        }
        server.handle("sa/phoneSDKConfig.gif", (call, data) -> Reply.raw(data.object("clickConfig")));
        server.handle("sa/conf/appSDKConfig.gif", (call, data) -> Reply.raw(data.object("clickConfig")));
        server.handle("app/ip.do", (call, data) -> {
            JsonObject located = new JsonObject();
            located.addProperty("status", 1);
            located.addProperty("provinceName", "江苏省");
            located.addProperty("cityName", "南京");
            return Reply.raw(located);
        });
    }
}
