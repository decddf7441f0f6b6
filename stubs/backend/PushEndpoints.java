// Stand-in for the app's back-end: the push part's endpoints (order push config, push device register
// and unregister). See BackendServer.
package backend;

import com.google.gson.JsonObject;

public final class PushEndpoints implements Endpoints {

    /** RSA public key (X.509, Base64) the app encrypts the session id with before the push login. */
    static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCzcPq3mc2RbAV8YGFCSCOKZ6hwXdE4Xa9kesVVWkq37p0stw7jiCQ7i3PJo/gfv8YkCK6J1hCRwfT+VXTNXkc9AzN6abA54CokRtG0r3UizDkWbWlJlrX1vL2hvESf7wmcGdcHjGRJZzUnQdV1n5Ylrg89DZ9kX6wLSfn0eiaJlQIDAQAB";

    @Override
    public void register(BackendServer server) {
        // PushConnector: no fields; OrderPushConfigResult reads {isWebSocketPush, publicKey}.
        server.handle("o2oweb/contract/push/orderPushConfig", (call, data) -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("isWebSocketPush", "1");
            reply.addProperty("publicKey", PUBLIC_KEY);
            return Reply.raw(reply);
        });

        // PushRegistrar.register: device={custnum, storeCode, deviceid, clienttype, pushsdkversion,
        // clientname}; kept in table pushDevices, one row a deviceid.
        server.handle("o2oweb/contract/push/registerDevice", (call, data) -> {
            JsonObject device = call.json("device");
            data.remove("pushDevices", "deviceid", Data.text(device, "deviceid"));
            data.insert("pushDevices", device);
            JsonObject reply = new JsonObject();
            reply.addProperty("result", "success");
            return Reply.raw(reply);
        });

        // PushRegistrar.unregister: raw JSON {custnum, deviceid, clienttype, clientname} (its members
        // come as the fields);
        // RegisterResult reads {result, errorMsg}. The app registers a device only on a store change
        // (a first store choice only unregisters), so the unregister of a device it does not hold is
        // done too: the device is removed where held.
        server.handle("o2oweb/contract/push/unregisterDevice", (call, data) -> {
            data.remove("pushDevices", "deviceid", String.valueOf(call.param("deviceid")));
            JsonObject reply = new JsonObject();
            reply.addProperty("result", "success");
            return Reply.raw(reply);
        });
    }
}
