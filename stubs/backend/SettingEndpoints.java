// Stand-in for the app's back-end: the settings-and-tools part's endpoints (store management list,
// status and info, service capacity and reservations, delivery fees and prep time with the H5 page
// that reads them back, the update check and its APK, feedback, the rule centre, the privacy and
// account-security pages, image upload). See BackendServer. Tables: manageStores, abilities,
// reservations, feedbacks, ruleCatalog, rules, ruleEvaluations; objects storeDelivery,
// abilityConfig, appVersion.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class SettingEndpoints implements Endpoints {

    @Override
    public void register(BackendServer server) {
        // StoreApi.queryStoreList: bigCategoryQuery={}, appQueryStoreList={pageNo, pageSize}.
        server.handle("o2oweb/gateway/storeManage/appQueryStoreList/query", (call, data) ->
                Reply.ok("appQueryStoreList", Data.page(data.rows("manageStores"), call.json("appQueryStoreList"), "storeList")));
        // appGetSInfoStatus={storeCode, status}: the operate button of a store row.
        server.handle("o2oweb/gateway/storeManage/appGetSInfoStatus/query", (call, data) -> {
            JsonObject query = call.json();
            JsonObject store = data.find("manageStores", "storeCode", Data.text(query, "storeCode"));
            if (store == null) {
                return Reply.fail("store.not.exist", "门店不存在");
            }
            // status is the row's operate code: "1" pause (store closed, can resume), "2" resume,
            // "3" delete (store deleted, "4" stopping).
            switch (Data.text(query, "status")) {
                case "1":
                    store.addProperty("storeStatus", "3");
                    store.addProperty("statusName", "2");
                    break;
                case "2":
                    store.addProperty("storeStatus", "1");
                    store.addProperty("statusName", "1");
                    break;
                case "3":
                    store.addProperty("storeStatus", "4");
                    store.addProperty("statusName", "4");
                    break;
                default:
                    return Reply.fail("store.status.invalid", "门店状态不可操作");
            }
            return Reply.ok(null);
        });
        // appQuerySInfoPage={storeCode} -> {storeInfo:[store]}; O2OStoreInfo={storeCode} -> {storeInfo:store}.
        server.handle("o2oweb/gateway/storeManage/appQuerySInfoPage/query", (call, data) -> {
            JsonObject store = data.find("manageStores", "storeCode", Data.text(call.json(), "storeCode"));
            if (store == null) {
                return Reply.fail("store.not.exist", "门店不存在");
            }
            JsonObject body = new JsonObject();
            JsonArray list = new JsonArray();
            list.add(storeInfo(store));
            body.add("storeInfo", list);
            return Reply.ok("appQuerySInfoPage", body);
        });
        server.handle("o2oweb/gateway/storeManage/O2OStoreInfo/query", (call, data) -> {
            JsonObject store = data.find("manageStores", "storeCode", Data.text(call.json(), "storeCode"));
            if (store == null) {
                return Reply.fail("store.not.exist", "门店不存在");
            }
            JsonObject body = new JsonObject();
            body.add("storeInfo", storeInfo(store));
            return Reply.ok("O2OStoreInfo", body);
        });
        // queryStoreFinInfo={storeCode} -> the company and licence data of the store.
        server.handle("o2oweb/gateway/storeManage/queryStoreFinInfo/query", (call, data) -> {
            JsonObject store = data.find("manageStores", "storeCode", Data.text(call.json(), "storeCode"));
            if (store == null || !store.has("finInfo")) {
                return Reply.fail("store.not.exist", "门店不存在");
            }
            return Reply.ok("queryStoreFinInfo", store.get("finInfo"));
        });

        // AbilityRequests: abilityParam / searchSn filter by store and category codes, paged.
        server.handle("o2oweb/gateway/ability/abilityParam/query", (call, data) ->
                Reply.ok("abilityParam", Data.page(data.where("abilities", call.json(),
                        "storeCode", "firCateCode", "secCateCode", "thirdCateCode", "fourthCateCode"), call.json(), "dataList")));
        server.handle("o2oweb/gateway/ability/searchSn/query", (call, data) -> {
            JsonObject query = call.json();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : data.where("reservations", query, "storeCode", "firCateCode", "secCateCode", "thirdCateCode", "fourthCateCode")) {
                String day = Data.text(row, "serviceDate");
                String from = Data.text(query, "startDate");
                String to = Data.text(query, "endDate");
                if ((from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0)) {
                    rows.add(row);
                }
            }
            return Reply.ok("searchSn", Data.page(rows, query, "dataList"));
        });
        // SERVICE_DATE_URL?reqDate=: the raw {"dates":[...]} the date pickers read, from reqDate on.
        server.handle("o2oweb/contract/ability/queryServiceDate", (call, data) -> {
            String from = call.param("reqDate") == null ? "" : call.param("reqDate");
            JsonArray dates = new JsonArray();
            for (com.google.gson.JsonElement day : data.object("abilityConfig").getAsJsonArray("serviceDates")) {
                if (from.isEmpty() || day.getAsString().compareTo(from) >= 0) {
                    dates.add(day);
                }
            }
            JsonObject body = new JsonObject();
            body.add("dates", dates);
            return Reply.raw(body);
        });
        // request={storeCode, startDate, endDate, fourthCateCode, amount}: sets the capacity of the
        // store's service for those dates.
        server.handle("o2oweb/gateway/ability/saveAbility/save", (call, data) -> {
            JsonObject request = call.json();
            String amount = Data.text(request, "amount");
            if (amount.isEmpty() || !amount.matches("\\d+")) {
                return Reply.fail("ability.amount.invalid", "服务能力须为整数");
            }
            JsonObject row = null;
            for (JsonObject ability : data.where("abilities", request, "storeCode", "fourthCateCode")) {
                row = ability;
            }
            if (row == null) {
                return Reply.fail("ability.not.exist", "服务不存在");
            }
            row.addProperty("startDate", Data.text(request, "startDate"));
            row.addProperty("endDate", Data.text(request, "endDate"));
            row.addProperty("amount", amount);
            // Every save stamps the same fixed updateTime, whatever the time of the call, so the
            // app always shows that one value after changing a capacity.
            row.addProperty("updateTime", "2024-05-20 10:00:00");
            return Reply.ok(null);
        });

        // Delivery: operateSideSNAF={storeCode, sendFare, freightFare, freightFreeFare, updateFlag};
        // saveStoreAging={storeCode, deliveryTime, prepareTime, deleteFlag}.
        server.handle("o2oweb/gateway/storeDelivery/operateSideSNAF/update", (call, data) -> {
            JsonObject fees = call.json();
            JsonObject delivery = data.object("storeDelivery");
            for (String key : new String[]{"sendFare", "freightFare", "freightFreeFare"}) {
                delivery.addProperty(key, Data.text(fees, key));
            }
            return Reply.ok(null);
        });
        server.handle("o2oweb/gateway/storeDelivery/saveStoreAging/save", (call, data) -> {
            JsonObject aging = call.json();
            JsonObject delivery = data.object("storeDelivery");
            delivery.addProperty("prepareTime", Data.text(aging, "prepareTime"));
            delivery.addProperty("deliveryTime", Data.text(aging, "deliveryTime"));
            return Reply.ok(null);
        });
        server.handle("o2oweb/gateway/storeDelivery/querySide/query", (call, data) ->
                Reply.ok("querySideSNAF", data.object("storeDelivery")));
        // The delivery settings page shows the stored values and opens the native editors.
        server.handle("o2oweb/h5/distribution.html", (call, data) -> {
            JsonObject d = data.object("storeDelivery");
            String fees = "{\"sendFare\":\"" + Data.text(d, "sendFare") + "\",\"freightFare\":\"" + Data.text(d, "freightFare")
                    + "\",\"freightFreeFare\":\"" + Data.text(d, "freightFreeFare") + "\"}";
            String aging = "{\"prepareTime\":\"" + Data.text(d, "prepareTime") + "\",\"deliveryTime\":\"" + Data.text(d, "deliveryTime") + "\"}";
            return page("配送设置",
                    "<p id='fees'>起送价 " + Data.text(d, "sendFare") + " 配送费 " + Data.text(d, "freightFare")
                            + " 免配送费 " + Data.text(d, "freightFreeFare") + "</p>"
                            + "<p id='aging'>备货 " + Data.text(d, "prepareTime") + " 分钟 配送 " + Data.text(d, "deliveryTime") + " 分钟</p>"
                            + "<button onclick='window.snaroundseller.openModifyShipCosts(JSON.stringify(" + fees + "))'>修改运费</button>"
                            + "<button onclick='window.snaroundseller.openModifyAging(JSON.stringify(" + aging + "))'>修改时效</button>");
        });

        // BizParamsTask: bizParams={"sn_request":{"appName":"SNAS"}} -> the newest version and its APK.
        server.handle("o2oweb/gateway/setting/bizParams/query", (call, data) -> {
            JsonObject version = data.object("appVersion").deepCopy();
            version.addProperty("updateurl", "http://" + call.header("host") + "/o2oweb/download/seller.apk");
            JsonObject body = new JsonObject();
            body.add("updateVersion", version);
            JsonObject error = new JsonObject();
            error.addProperty("error_code", "");
            JsonObject content = new JsonObject();
            content.add("sn_body", body);
            content.add("sn_error", error);
            JsonObject reply = new JsonObject();
            reply.add("sn_responseContent", content);
            return Reply.raw(reply);
        });
        // The download answers with a short fixed text in place of an APK's bytes, so the update
        // check's link gives the app no installable package.
        server.handle("o2oweb/download/seller.apk", (call, data) -> Reply.text("PK-seller-apk"));

        // SubmitFeedbackTask: plain fields content, contact, questionType, pics (JSON list of Base64).
        server.handle("o2oweb/contract/feedback/submitFeedback", (call, data) -> {
            String content = call.param("content") == null ? "" : call.param("content");
            if (content.trim().isEmpty()) {
                return Reply.fail("feedback.content.empty", "反馈内容不能为空");
            }
            JsonObject row = new JsonObject();
            row.addProperty("content", content);
            row.addProperty("contact", call.param("contact"));
            row.addProperty("questionType", call.param("questionType"));
            row.addProperty("pics", call.param("pics"));
            data.insert("feedbacks", row);
            return Reply.ok(null);
        });

        // Rule centre: queryCatalog={} -> {menuList}; queryRule={pageNo, pageSize, cateCode|keyWord};
        // evaluate={ruleCode, qStatus, comment}.
        server.handle("o2oweb/gateway/rule/queryCatalog/query", (call, data) -> {
            JsonObject body = new JsonObject();
            body.add("menuList", data.table("ruleCatalog"));
            return Reply.ok("queryCatalog", body);
        });
        server.handle("o2oweb/gateway/rule/queryRule/query", (call, data) -> {
            JsonObject query = call.json();
            String keyWord = Data.text(query, "keyWord");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject rule : data.where("rules", query, "cateCode")) {
                String name = Data.text(rule, "name");
                if (keyWord.isEmpty() || name.contains(keyWord)) {
                    JsonObject row = rule.deepCopy();
                    row.addProperty("matchContent", keyWord.isEmpty() ? "" : name);
                    rows.add(row);
                }
            }
            return Reply.ok("queryRule", Data.page(rows, query, "list"));
        });
        server.handle("o2oweb/gateway/rule/evaluate/add", (call, data) -> {
            JsonObject evaluate = call.json();
            if (data.find("rules", "code", Data.text(evaluate, "ruleCode")) == null) {
                return Reply.fail("rule.not.exist", "规则不存在");
            }
            data.insert("ruleEvaluations", evaluate);
            return Reply.ok("evaluate", new JsonObject());
        });
        server.handle("o2oweb/h5/ruleDetails.html", (call, data) ->
                page(call.param("title"), "<p>规则正文</p><p><a href='" + call.param("ruleTxtUrl") + "'>" + call.param("ruleTxtUrl") + "</a></p>"));
        server.handle("o2oweb/h5/rules/", (call, data) -> {
            JsonObject rule = data.find("rules", "code", call.rest().replace(".html", ""));
            return page(rule == null ? "" : Data.text(rule, "name"), "<p>" + (rule == null ? "" : Data.text(rule, "text")) + "</p>");
        });

        // Privacy pages (PrivacySettingActivity) and the account-security page (SecurityWebViewActivity,
        // bridge "CallPhone": getPicture(callback, picId, typeCode), jumpLogin()).
        server.handle("o2oweb/h5/privacy/", (call, data) ->
                page("隐私说明", "<p>" + call.rest().replace(".html", "") + " 权限的使用说明</p>"));
        server.handle("o2oweb/h5/accountSecurity.html", (call, data) -> page("账号安全",
                "<img id='pic'/><script>function cb(r){document.getElementById('pic').src=JSON.parse(r).imgUrl;}</script>"
                        + "<button onclick=\"window.CallPhone.getPicture('cb','pic1','01')\">上传证件</button>"
                        + "<button onclick='window.CallPhone.jumpLogin()'>重新登录</button>"));

        // Image uploads (multipart img + typeCode, or img + type + brand) -> the stored image's URL.
        Handler upload = (call, data) -> {
            byte[] img = call.file("img");
            if (img == null || img.length == 0) {
                return Reply.fail("upload.empty", "图片为空");
            }
            String id = data.nextId("IMG");
            JsonObject reply = new JsonObject();
            reply.addProperty("returnFlag", "Y");
            reply.addProperty("imgId", id);
            reply.addProperty("imgUrl", call.imageUrls(id));
            return Reply.raw(reply);
        };
        server.handle("o2oweb/contract/upload/uploadImgStore", upload);
        server.handle("o2oweb/contract/upload/uploadImgAdmission", upload);
    }

    /**
     * The store as the store-info queries answer it: their storeStatus is the operating state
     * ("0" open, "1" paused, "2" stopped), while the row keeps the store list's code ("1" open,
     * "3" closed, "2" expired, "4" deleted).
     */
    private static JsonObject storeInfo(JsonObject store) {
        JsonObject info = store.deepCopy();
        String status = Data.text(store, "storeStatus");
        info.addProperty("storeStatus", "1".equals(status) ? "0" : "3".equals(status) ? "1" : "2".equals(status) || "4".equals(status) ? "2" : status);
        return info;
    }

    private static Reply page(String title, String body) {
        return Reply.text("<html><head><meta charset='utf-8'><title>" + (title == null ? "" : title) + "</title></head><body>"
                + body + "</body></html>").header("Content-Type", "text/html; charset=utf-8");
    }
}
