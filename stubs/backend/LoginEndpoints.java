// Stand-in for the app's back-end and its passport and captcha hosts: the login part's endpoints (RSA key,
// password login, which sets the session cookies, captcha ticket/type/page, the SMS security check, and the
// settle-in category query). See BackendServer.
package backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LoginEndpoints implements Endpoints {

    @Override
    public void register(BackendServer server) {
        // EmptyRequestTask: the RSA public key (X.509, Base64) the app encrypts the password with.
        server.handle("secretKey.htm", (call, data) -> {
            JsonObject key = new JsonObject();
            key.addProperty("secretKey", Data.text(data.object("rsaKey"), "publicKey"));
            key.addProperty("resultFlg", "Y");
            return Reply.raw(key);
        });

        // LoginRequestTask: raw body {"sn_request":{userName, passWord or passWord2 (RSA), iarVerifyCode, ...}};
        // LoginResponse reads {"result":{"sn_body":{"checkLogin":{...}}}} or {"result":{"sn_error":{errorCode, errorMsg}}}.
        // A user with "needVerifyCode" must send the token of a captcha solved for a ticket of theirs.
        server.handle("msopweb/snasMBlogin.action", (call, data) -> {
            JsonObject request = call.json("sn_request");
            JsonObject user = data.find("users", "userName", Data.text(request, "userName"));
            String password = request.has("passWord2") ? decrypt(data, Data.text(request, "passWord2")) : Data.text(request, "passWord");
            if (user == null || !Data.text(user, "passWord").equals(password)) {
                return loginError("badPassword.msg1", "用户名或密码错误");
            }
            if ("Y".equals(Data.text(user, "needVerifyCode"))) {
                String token = Data.text(request, "iarVerifyCode");
                if (token.isEmpty()) {
                    return loginError("needVerifyCode", "请完成滑块验证");
                }
                JsonObject captcha = data.find("captchaTickets", "token", token);
                if (captcha == null || !Data.text(captcha, "userName").equals(Data.text(user, "userName"))) {
                    return loginError("iarVerifyCode.error", "滑块验证未通过");
                }
                data.remove("captchaTickets", "token", token);
            }
            JsonObject result = new JsonObject();
            JsonObject body = new JsonObject();
            JsonObject checkLogin = user.getAsJsonObject("checkLogin").deepCopy();
            if (Data.text(checkLogin, "updateurl").startsWith("/")) {
                // A forced update's APK lies on this server (data file paths are host-relative).
                checkLogin.addProperty("updateurl", "http://" + call.header("host") + Data.text(checkLogin, "updateurl"));
            }
            body.add("checkLogin", checkLogin);
            result.add("sn_body", body);
            JsonObject response = new JsonObject();
            response.add("result", result);
            String session = data.nextId("S");
            return Reply.raw(response)
                    .cookie("ids_r_me", "ids" + session)
                    .cookie("sopTGC", "TGC" + session)
                    .cookie("_device_session_id", "dev" + session)
                    .cookie("sopAuthId", "auth" + session)
                    .cookie("custno", Data.text(user, "custno"));
        });

        // Passport: a captcha ticket for the user (plain text).
        server.handle("ids/getValiTicket", (call, data) -> Reply.text(newTicket(data, call.param("userName"))));

        // Captcha service: the type of captcha for a ticket, and the captcha page. The page stands in for
        // the slider: once shown it reports ready and then the token of its ticket to the app's JSInterface.
        server.handle("iar-web/getType.json", (call, data) -> {
            JsonObject type = new JsonObject();
            type.addProperty("type", data.find("captchaTickets", "ticket", call.param("ticket")) == null ? "" : "jigsaw");
            return Reply.raw(type);
        });
        server.handle("iar-web/webview.html", (call, data) -> {
            JsonObject captcha = data.find("captchaTickets", "ticket", call.param("ticket"));
            String token = captcha == null ? "" : Data.text(captcha, "token");
            return Reply.text("<html><body><p>slide to verify</p><script>"
                    + "window.JSInterface.captchaReady();"
                    + "window.JSInterface.captchaCallBack(\"" + (token.isEmpty() ? "0" : "1") + "\", \"" + token + "\", \"\");"
                    + "</script></body></html>").header("Content-Type", "text/html; charset=utf-8");
        });

        // Security check after a login answered PASS: bizParams={"sn_request":{phonenum, custnum, token, imei[, verifycode]}}.
        // The code is sent to the bound phone (kept in table smsCodes); a right code clears the check.
        server.handle("router/suning.custom.verifyCode.get", (call, data) -> {
            JsonObject request = call.json("bizParams").getAsJsonObject("sn_request");
            JsonObject user = data.find("users", "custno", Data.text(request, "custnum"));
            if (user == null || !Data.text(user.getAsJsonObject("checkLogin"), "phone").equals(Data.text(request, "phonenum"))) {
                return securityReply("biz.check.invalid-parameter:phone_error", "getVerifyCode", "");
            }
            sendCode(data, Data.text(request, "phonenum"));
            return securityReply("", "getVerifyCode", "Y");
        });
        server.handle("router/suning.custom.verifyCode.newCheck", (call, data) -> {
            JsonObject request = call.json("bizParams").getAsJsonObject("sn_request");
            JsonObject user = data.find("users", "custno", Data.text(request, "custnum"));
            if (user == null) {
                return securityReply("biz.check.invalid-parameter:custno_error", "checkVerifyCode", "");
            }
            if (!checkCode(data, Data.text(request, "phonenum"), Data.text(request, "verifycode"))) {
                return securityReply("", "checkVerifyCode", "N");
            }
            user.getAsJsonObject("checkLogin").addProperty("result", "");
            return securityReply("", "checkVerifyCode", "Y");
        });

        // Device fingerprint collect (SimpleDeviceFp): form appCode, feature, fpVersion, key. The reply keeps
        // its status under the key the app reads it by, and a token, kept in table deviceTokens.
        server.handle("dfprs-collect/fp/android-simple-porto.json", (call, data) -> {
            JsonObject device = new JsonObject();
            device.addProperty("token", data.nextId("DFP"));
            device.addProperty("appCode", call.param("appCode"));
            data.insert("deviceTokens", device);
            JsonObject reply = new JsonObject();
            reply.addProperty("", call.param("feature") == null ? "100001" : "000000");
            reply.add("token", device.get("token"));
            return Reply.raw(reply);
        });

        // CategoryQueryTask: appQueryCateInfo={bigCateCode, grade, cateCode}. Grade "0" lists the big
        // categories (bigCateList); grade "1" the first-level categories of bigCateCode, grade "3" the
        // third-level ones of each first-level code in the comma list cateCode (operatCategoryInfo).
        // Rows: table checkinCategories.
        server.handle("o2oweb/gateway/checkin/appQueryCateInfo/query", (call, data) -> {
            JsonObject query = call.json();
            String grade = Data.text(query, "grade");
            JsonObject reply = new JsonObject();
            if ("0".equals(grade)) {
                reply.add("bigCateList", Data.array(distinct(data.rows("checkinCategories"), "bigCateCode", "bigCateName")));
            } else if ("1".equals(grade)) {
                reply.add("operatCategoryInfo", Data.array(distinct(data.where("checkinCategories", query, "bigCateCode"),
                        "oneCategoryCode", "oneCategoryName")));
            } else {
                List<JsonObject> rows = new ArrayList<>();
                for (String code : Data.text(query, "cateCode").split(",")) {
                    JsonObject byFirst = new JsonObject();
                    byFirst.addProperty("oneCategoryCode", code.trim());
                    rows.addAll(data.where("checkinCategories", byFirst, "oneCategoryCode"));
                }
                reply.add("operatCategoryInfo", Data.array(rows));
            }
            return Reply.ok(reply);
        });
    }

    private static Reply loginError(String code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("errorCode", code);
        error.addProperty("errorMsg", message);
        JsonObject result = new JsonObject();
        result.add("sn_error", error);
        JsonObject response = new JsonObject();
        response.add("result", result);
        return Reply.raw(response);
    }

    /** The password the app encrypted with the public key of secretKey.htm. */
    private static String decrypt(Data data, String encrypted) throws Exception {
        byte[] key = Base64.getMimeDecoder().decode(Data.text(data.object("rsaKey"), "privateKey"));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(key)));
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(encrypted)), StandardCharsets.UTF_8);
    }

    /** A captcha ticket (and the token its solved captcha gives), kept in table captchaTickets. */
    static String newTicket(Data data, String userName) {
        JsonObject captcha = new JsonObject();
        captcha.addProperty("ticket", data.nextId("T"));
        captcha.addProperty("token", data.nextId("CT"));
        captcha.addProperty("userName", userName == null ? "" : userName);
        data.insert("captchaTickets", captcha);
        return Data.text(captcha, "ticket");
    }

    /** Sends a 6-digit code to the phone: the newest row of table smsCodes for it. */
    static void sendCode(Data data, String phone) {
        data.remove("smsCodes", "phone", phone);
        JsonObject code = new JsonObject();
        code.addProperty("phone", phone);
        code.addProperty("code", String.format("%06d", Math.abs(data.nextId("").hashCode()) % 1000000));
        data.insert("smsCodes", code);
    }

    /** Whether the code is the one sent to the phone; a right code is used up. */
    static boolean checkCode(Data data, String phone, String code) {
        JsonObject sent = data.find("smsCodes", "phone", phone);
        if (sent == null || !Data.text(sent, "code").equals(code)) {
            return false;
        }
        data.remove("smsCodes", "phone", phone);
        return true;
    }

    /** {"sn_responseContent":{"sn_error":{errorCode},"sn_body":{"&lt;node&gt;":{"result":result}}}} */
    private static Reply securityReply(String errorCode, String node, String result) {
        JsonObject error = new JsonObject();
        error.addProperty("errorCode", errorCode);
        JsonObject value = new JsonObject();
        value.addProperty("result", result);
        JsonObject body = new JsonObject();
        body.add(node, value);
        JsonObject content = new JsonObject();
        content.add("sn_error", error);
        content.add("sn_body", body);
        JsonObject reply = new JsonObject();
        reply.add("sn_responseContent", content);
        return Reply.raw(reply);
    }

    /** One row per distinct code, holding only the code and name fields. */
    private static List<JsonObject> distinct(List<JsonObject> rows, String codeField, String nameField) {
        Map<String, JsonObject> byCode = new LinkedHashMap<>();
        for (JsonObject row : rows) {
            String code = Data.text(row, codeField);
            if (!byCode.containsKey(code)) {
                JsonObject item = new JsonObject();
                item.addProperty(codeField, code);
                item.addProperty(nameField, Data.text(row, nameField));
                byCode.put(code, item);
            }
        }
        return new ArrayList<>(byCode.values());
    }
}
