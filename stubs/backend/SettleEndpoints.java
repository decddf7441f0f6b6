// Stand-in for the app's back-end: the login part's shop registration (risk check, SMS/voice codes, account)
// and settle-in steps (category, store info and qualification pages, agreement, audit status, settle nodes,
// deposit). A registered account is a user of type "3" with a row in table settleApplications, found again
// by the custno cookie its login set. See BackendServer.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;


public final class SettleEndpoints implements Endpoints {

    @Override
    public void register(BackendServer server) {
        // RegisterDeviceTask: phones listed in registerRisk.captchaPhones must solve a captcha first
        // (riskType "1" with a ticket); others may get their SMS code at once (code "0").
        server.handle("msopweb/contract/registerCheck/riskCheck", (call, data) -> {
            String phone = call.param("registerPhone");
            if (data.find("users", "phone", phone) != null) {
                return Reply.fail("E200", "该手机号已注册");
            }
            for (JsonElement risky : data.object("registerRisk").getAsJsonArray("captchaPhones")) {
                if (risky.getAsString().equals(phone)) {
                    return risk("1", LoginEndpoints.newTicket(data, phone));
                }
            }
            return risk("0", "");
        });
        // VerificationTask: the captcha token of the phone's ticket clears the risk.
        server.handle("msopweb/contract/registerCheck/behaviorCheck", (call, data) -> {
            String phone = call.param("registerPhone");
            JsonObject captcha = data.find("captchaTickets", "token", call.param("verificationToken"));
            if (captcha == null || !Data.text(captcha, "userName").equals(phone)) {
                return risk("1", LoginEndpoints.newTicket(data, phone));
            }
            data.remove("captchaTickets", "token", call.param("verificationToken"));
            return risk("0", "");
        });
        // FlagRegisterTask: flag 1 SMS, 2 voice; the code goes to table smsCodes.
        server.handle("msopweb/contract/registerCheck/getVerifyCode", (call, data) -> {
            LoginEndpoints.sendCode(data, call.param("registerPhone"));
            return Reply.ok(null);
        });
        // FlaggedVerifyTask: a right code opens a registration session (uuid).
        server.handle("msopweb/contract/registerCheck/checkVerifyCode", (call, data) -> {
            String phone = call.param("registerPhone");
            if (!LoginEndpoints.checkCode(data, phone, call.param("verifycode"))) {
                return Reply.fail("E100", "验证码错误");
            }
            JsonObject session = new JsonObject();
            session.addProperty("uuid", data.nextId("U"));
            session.addProperty("phone", phone);
            session.addProperty("verified", "Y");
            data.insert("registerSessions", session);
            return Reply.ok(null).put("uuid", session.get("uuid"));
        });
        // AccountLoginTask: the account of a verified session becomes a settle-in applicant. A session
        // that is not verified (E300) is verified again by querySMS + verifySMS.
        server.handle("o2oweb/contract/accountRegister/register", (call, data) -> {
            JsonObject session = data.find("registerSessions", "uuid", call.param("uuid"));
            if (session == null || !Data.text(session, "phone").equals(call.param("phoneNo"))) {
                return Reply.fail("E100", "注册信息已失效，请重新验证手机号");
            }
            if (!"Y".equals(Data.text(session, "verified"))) {
                return Reply.fail("E300", "请重新验证手机号");
            }
            String account = call.param("accountName");
            if (data.find("users", "userName", account) != null) {
                return Reply.fail("E400", "该用户名已存在");
            }
            String custno = data.nextId("70");
            JsonObject checkLogin = new JsonObject();
            checkLogin.addProperty("result", "");
            checkLogin.addProperty("token", data.nextId("tk-"));
            checkLogin.addProperty("custnum", custno);
            checkLogin.addProperty("phone", call.param("phoneNo"));
            checkLogin.addProperty("isForceupdate", "0");
            checkLogin.addProperty("ssl", "1");
            checkLogin.addProperty("userType", "3");
            checkLogin.addProperty("supplierType", "1");
            checkLogin.addProperty("userName", account);
            JsonObject user = new JsonObject();
            user.addProperty("userName", account);
            user.addProperty("passWord", call.param("password"));
            user.addProperty("custno", custno);
            user.addProperty("phone", call.param("phoneNo"));
            user.add("checkLogin", checkLogin);
            data.insert("users", user);
            JsonObject application = new JsonObject();
            application.addProperty("custno", custno);
            application.addProperty("entryProcess", "1");
            data.insert("settleApplications", application);
            data.remove("registerSessions", "uuid", call.param("uuid"));
            return Reply.ok(null);
        });
        server.handle("msopweb/contract/checkSMS/querySMS/", (call, data) -> {
            LoginEndpoints.sendCode(data, call.param("phonenum"));
            return Reply.ok(null);
        });
        server.handle("msopweb/contract/checkSMS/verifySMS", (call, data) -> {
            JsonObject session = data.find("registerSessions", "uuid", call.param("uuid"));
            if (session == null || !LoginEndpoints.checkCode(data, call.param("phonenum"), call.param("verifycode"))) {
                return Reply.fail("E100", "验证码错误");
            }
            session.addProperty("verified", "Y");
            return Reply.ok(null).put("uuid", session.get("uuid"));
        });
        // Email binding (RegisterEmailActivity): a code to the mail box, then its check.
        server.handle("o2oweb/contract/mail/getMailValidationCode", (call, data) -> {
            LoginEndpoints.sendCode(data, call.param("email"));
            return Reply.ok(null);
        });
        server.handle("o2oweb/contract/mail/checkMailValidationCode", (call, data) ->
                LoginEndpoints.checkCode(data, call.param("email"), call.param("validationCode"))
                        ? Reply.ok(null) : Reply.fail("E100", "验证码错误"));

        // The applicant's settle-in state (EntryStatusTask).
        server.handle("o2oweb/gateway/checkin/appentryStatus/query", (call, data) -> withApplication(call, data, app -> Reply.ok(app)));
        // The categories saved so far (CategoryInfoTask).
        server.handle("o2oweb/gateway/checkin/queryOpCateInfo/query", (call, data) -> withApplication(call, data, app -> {
            JsonObject info = new JsonObject();
            info.addProperty("bigCateCode", Data.text(app, "bigCateCode"));
            info.addProperty("bigCateName", Data.text(app, "bigCateName"));
            info.add("operatCategoryInfo", app.has("categories") ? app.get("categories") : new JsonArray());
            return Reply.ok(info);
        }));
        // CategorySaveTask: the chosen big category and third-level categories (comma separated); next
        // step is the store information.
        server.handle("o2oweb/gateway/checkin/appSaveCateInfo/add", (call, data) -> withApplication(call, data, app -> {
            JsonObject save = call.json();
            JsonArray categories = new JsonArray();
            for (String code : Data.text(save, "threeCategoryCode").split(",")) {
                JsonObject row = data.find("checkinCategories", "threeCategoryCode", code.trim());
                if (row != null && Data.text(row, "bigCateCode").equals(Data.text(save, "bigCateCode"))) {
                    categories.add(row);
                }
            }
            if (categories.size() == 0) {
                return Reply.fail("E100", "请选择经营类目");
            }
            app.addProperty("bigCateCode", Data.text(save, "bigCateCode"));
            app.addProperty("bigCateName", Data.text(categories.get(0).getAsJsonObject(), "bigCateName"));
            app.add("categories", categories);
            advance(app, "2");
            return Reply.ok(ok());
        }));
        // The settle web pages: store information and qualification forms, posted back to save.htm.
        server.handle("o2oweb/msnas/ssStoreInfo/", (call, data) -> Reply.text(page("店铺信息", "storeInfo",
                "storeName", "storeTel", "storeAdd", "openDay", "dayHours")).header("Content-Type", "text/html; charset=utf-8"));
        server.handle("o2oweb/msnas/storeQual/", (call, data) -> Reply.text(page("资质信息", "qualification",
                "companyName", "socialCreditCode", "corporation")).header("Content-Type", "text/html; charset=utf-8"));
        server.handle("o2oweb/msnas/save.htm", (call, data) -> withApplication(call, data, app -> {
            String part = call.param("part");
            JsonObject values = app.has(part) ? app.getAsJsonObject(part) : new JsonObject();
            for (java.util.Map.Entry<String, String> param : call.params().entrySet()) {
                if (!"part".equals(param.getKey())) {
                    values.addProperty(param.getKey(), param.getValue());
                }
            }
            app.add(part, values);
            advance(app, "storeInfo".equals(part) ? "3" : "4");
            return Reply.text("<html><body><script>window.closeWebView && closeWebView();</script>saved</body></html>")
                    .header("Content-Type", "text/html; charset=utf-8");
        }));
        // ConfirmAgreementActivity: the terms, then the agreement, which sends the application to audit.
        server.handle("o2oweb/gateway/checkin/appConfirmation/confirm", (call, data) -> withApplication(call, data, app -> {
            JsonObject terms = data.object("settleAgreement").deepCopy();
            terms.addProperty("partB", Data.text(app.has("qualification") ? app.getAsJsonObject("qualification") : new JsonObject(), "companyName"));
            return Reply.ok(withFlag(terms));
        }));
        server.handle("o2oweb/gateway/checkin/agreeOperation/confirm", (call, data) -> withApplication(call, data, app -> {
            app.addProperty("entryProcess", "5");
            app.addProperty("applicationTime", Data.now());
            return Reply.ok(ok());
        }));
        // CommissionQueryTask: the commission of each category of the chosen big category, paged.
        server.handle("o2oweb/gateway/checkin/categoryCommission/query", (call, data) -> withApplication(call, data, app -> {
            JsonObject byBig = new JsonObject();
            byBig.addProperty("bigCateCode", Data.text(app, "bigCateCode"));
            return Reply.ok(Data.page(data.where("categoryCommissions", byBig, "bigCateCode"), call.json(), "categoryList"));
        }));
        // What the applicant submitted: store information and qualifications.
        server.handle("o2oweb/gateway/checkin/appGetRZSInfo/query", (call, data) -> withApplication(call, data, app ->
                Reply.ok("appGetRZSInfo", withFlag(app.has("storeInfo") ? app.getAsJsonObject("storeInfo") : new JsonObject()))));
        server.handle("o2oweb/gateway/checkin/appGetRZQuaInfo/query", (call, data) -> withApplication(call, data, app ->
                Reply.ok(withFlag(app.has("qualification") ? app.getAsJsonObject("qualification") : new JsonObject()))));
        // After the audit passed: the settle nodes and their buttons (StateTask), and the deposit payment.
        server.handle("o2oweb/gateway/checkin/nodeState/query", (call, data) -> withApplication(call, data, app -> {
            JsonObject state = new JsonObject();
            state.add("operationBtnList", app.has("nodes") ? app.get("nodes") : data.object("settleNodes").get("operationBtnList").deepCopy());
            return Reply.ok(state);
        }));
        server.handle("o2oweb/gateway/checkin/paymentStatus/query", (call, data) -> withApplication(call, data, app -> {
            if (!app.has("nodes")) {
                app.add("nodes", data.object("settleNodes").get("operationBtnList").deepCopy());
            }
            for (JsonElement node : app.getAsJsonArray("nodes")) {
                JsonObject row = node.getAsJsonObject();
                if ("JDZT005".equals(Data.text(row, "operationBtnCode"))) {
                    row.addProperty("buttonState", "2");
                    row.addProperty("idButtenClick", "N");
                    row.addProperty("isJump", "N");
                    row.addProperty("operationBtnDesc", "已缴纳");
                }
            }
            app.addProperty("payState", "1");
            return Reply.ok(ok());
        }));
    }

    private interface AppHandler {
        Reply handle(JsonObject application) throws Exception;
    }

    /** Runs the handler on the application of the logged-in applicant (custno cookie). */
    private static Reply withApplication(Call call, Data data, AppHandler handler) throws Exception {
        JsonObject application = data.find("settleApplications", "custno", call.cookie("custno") == null ? "" : call.cookie("custno"));
        if (application == null) {
            return Reply.fail("E100", "未查询到入驻申请");
        }
        return handler.handle(application);
    }

    /** Moves the application on to the step, never back. */
    private static void advance(JsonObject application, String step) {
        if (Data.text(application, "entryProcess").compareTo(step) < 0) {
            application.addProperty("entryProcess", step);
        }
    }

    private static Reply risk(String code, String ticket) {
        Reply reply = Reply.ok(null).put("code", new com.google.gson.JsonPrimitive(code));
        if (!ticket.isEmpty()) {
            reply.put("riskType", new com.google.gson.JsonPrimitive("1")).put("ticket", new com.google.gson.JsonPrimitive(ticket));
        }
        return reply;
    }

    private static JsonObject ok() {
        JsonObject flag = new JsonObject();
        flag.addProperty("returnFlag", "Y");
        return flag;
    }

    private static JsonObject withFlag(JsonObject values) {
        JsonObject copy = values.deepCopy();
        copy.addProperty("returnFlag", "Y");
        return copy;
    }

    /** A plain form that posts its fields to save.htm. */
    private static String page(String title, String part, String... fields) {
        StringBuilder html = new StringBuilder("<html><body><h3>" + title + "</h3><form method=\"post\" action=\"/o2oweb/msnas/save.htm\">");
        html.append("<input type=\"hidden\" name=\"part\" value=\"").append(part).append("\"/>");
        for (String field : fields) {
            html.append("<p>").append(field).append(" <input name=\"").append(field).append("\"/></p>");
        }
        return html.append("<button type=\"submit\">提交</button></form></body></html>").toString();
    }
}
