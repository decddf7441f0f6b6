// Stand-in for the app's back-end: the promotions part's endpoints (shop coupons, time-limit
// promotions "flash sales" with their goods, store activity sign-ups). See BackendServer.
// Tables: coupons, flashSales (each with productList), signUpActivities, signUpRegistries,
// signUpQualifications; the goods pickers read goodsProducts.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public final class PromotionEndpoints implements Endpoints {

    /** Coupon list tabs: 1 running, 2 not started, 3 ended, 4 paused, 5 terminated ("0" is all). */
    private static final String[] COUPON_STATUS_NAMES = {"", "进行中", "未开始", "已结束", "已暂停", "已终止"};

    @Override
    public void register(BackendServer server) {
        registerCoupons(server);
        registerFlashSales(server);
        registerSignUps(server);
    }

    // ---------------------------------------------------------------- coupons

    private void registerCoupons(BackendServer server) {
        // couponList={shopCode, pageNo, pageSize, activityShowStatus ("0" all), activityName?}
        server.handle("o2oweb/gateway/coupon/couponList/query", (call, data) -> {
            JsonObject query = call.json();
            String status = Data.text(query, "activityShowStatus");
            String name = Data.text(query, "activityName");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject coupon : data.where("coupons", query, "shopCode")) {
                if ((status.isEmpty() || "0".equals(status) || status.equals(Data.text(coupon, "activityShowStatus")))
                        && (name.isEmpty() || Data.text(coupon, "activityName").contains(name))) {
                    rows.add(withCouponButtons(coupon));
                }
            }
            JsonObject page = Data.page(rows, query, "datas");
            page.addProperty("returnFlag", "Y");
            return Reply.ok(page);
        });

        // shopCoupon={shopCode, activityName, times, validity, amounts, limits, showRegion, productList "a,b"}
        server.handle("o2oweb/gateway/coupon/shopCoupon/create", (call, data) -> {
            JsonObject request = call.json();
            String start = Data.text(request, "activityStartTime");
            String end = Data.text(request, "activityEndTime");
            if (Data.text(request, "activityName").isEmpty()) {
                return Reply.fail("coupon.name.empty", "请填写活动名称");
            }
            if (!end.isEmpty() && end.compareTo(start) <= 0) {
                return Reply.fail("coupon.time.invalid", "活动结束时间必须晚于开始时间");
            }
            JsonObject coupon = request.deepCopy();
            coupon.addProperty("activityCode", data.nextId("CP"));
            coupon.add("productList", codes(Data.text(request, "productList")));
            coupon.addProperty("couponDesc", "满" + Data.text(request, "baseAmount") + "减" + Data.text(request, "denomination"));
            coupon.addProperty("couponsCount", "0");
            coupon.addProperty("usedCouponsCount", "0");
            coupon.addProperty("createTime", Data.now());
            coupon.addProperty("promotionUrl", "http://" + call.header("Host") + "/coupon/" + Data.text(coupon, "activityCode") + ".htm");
            setCouponStatus(coupon, timeStatus(start, end));
            data.insert("coupons", coupon);
            return Reply.ok(null);
        });

        // shopCouponEdit={activityCode, shopCode, activityName, activityStartTime, activityEndTime, circulation}
        server.handle("o2oweb/gateway/coupon/shopCouponEdit/update", (call, data) -> {
            JsonObject request = call.json();
            JsonObject coupon = coupon(data, request);
            if (coupon == null) {
                return Reply.fail("coupon.absent", "优惠券不存在");
            }
            for (String field : new String[]{"activityName", "activityStartTime", "activityEndTime", "circulation"}) {
                if (!Data.text(request, field).isEmpty()) {
                    coupon.addProperty(field, Data.text(request, field));
                }
            }
            return Reply.ok(null);
        });

        // shopCoupon={activityCode, shopCode, operationType}: 1 terminate, 2 pause, 3 restart, 4 delete
        server.handle("o2oweb/gateway/coupon/shopCoupon/update", (call, data) -> {
            JsonObject request = call.json();
            JsonObject coupon = coupon(data, request);
            if (coupon == null) {
                return Reply.fail("coupon.absent", "优惠券不存在");
            }
            switch (Data.text(request, "operationType")) {
                case "1":
                    setCouponStatus(coupon, "5");
                    break;
                case "2":
                    setCouponStatus(coupon, "4");
                    break;
                case "3":
                    setCouponStatus(coupon, timeStatus(Data.text(coupon, "activityStartTime"), Data.text(coupon, "activityEndTime")));
                    break;
                case "4":
                    data.remove("coupons", "activityCode", Data.text(coupon, "activityCode"));
                    break;
                default:
                    return Reply.fail("coupon.operation.unknown", "不支持的操作");
            }
            return Reply.ok(null);
        });

        // shopCoupon={activityCode, shopCode}: removes the coupon.
        server.handle("o2oweb/gateway/coupon/shopCoupon/delete", (call, data) -> {
            JsonObject coupon = coupon(data, call.json());
            if (coupon == null) {
                return Reply.fail("coupon.absent", "优惠券不存在");
            }
            data.remove("coupons", "activityCode", Data.text(coupon, "activityCode"));
            return Reply.ok(null);
        });

        // .../couponDetail/query/{a}_{size}_{b}_1,2: the coupon's detail when a is a coupon of
        // shop b; otherwise the goods that can be chosen for a coupon, page a of shop b.
        server.handle("o2oweb/gateway/coupon/couponDetail/query/", (call, data) -> {
            String[] parts = URLDecoder.decode(call.rest(), "UTF-8").split("_");
            if (parts.length < 3) {
                return Reply.fail("coupon.detail.path", "参数错误");
            }
            JsonObject coupon = data.find("coupons", "activityCode", parts[0]);
            if (coupon != null && Data.text(coupon, "shopCode").equals(parts[2])) {
                JsonObject detail = coupon.deepCopy();
                detail.addProperty("activityShowStautsName", Data.text(coupon, "activityShowStatusName"));
                return Reply.ok("shopCoupon", detail);
            }
            return Reply.raw(goodsPage(data, parts[0], parts[1]));
        });

        // .../couponUsage/query/{codes}_{shopCode}: the goods of those codes.
        server.handle("o2oweb/gateway/coupon/couponUsage/query/", (call, data) -> {
            String rest = URLDecoder.decode(call.rest(), "UTF-8");
            int cut = rest.lastIndexOf('_');
            JsonArray goods = new JsonArray();
            for (JsonElement code : codes(cut < 0 ? rest : rest.substring(0, cut))) {
                JsonObject product = data.find("goodsProducts", "productCode", code.getAsString());
                if (product != null) {
                    goods.add(goodsBody(product));
                }
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("returnFlag", "Y");
            reply.addProperty("totalRecords", String.valueOf(goods.size()));
            reply.add("productCodeList", goods);
            return Reply.raw(reply);
        });
    }

    private static JsonObject coupon(Data data, JsonObject request) {
        JsonObject coupon = data.find("coupons", "activityCode", Data.text(request, "activityCode"));
        return coupon != null && Data.text(coupon, "shopCode").equals(Data.text(request, "shopCode")) ? coupon : null;
    }

    private static void setCouponStatus(JsonObject coupon, String status) {
        coupon.addProperty("activityShowStatus", status);
        coupon.addProperty("activityShowStatusName", COUPON_STATUS_NAMES[Integer.parseInt(status)]);
    }

    /** 1 running, 2 not started, 3 ended, by the times "yyyy-MM-dd HH:mm" against now. */
    private static String timeStatus(String start, String end) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        if (start.compareTo(now) > 0) {
            return "2";
        }
        return !end.isEmpty() && end.compareTo(now) < 0 ? "3" : "1";
    }

    /** The row's buttons by status: ZT pause, ZZ terminate, CQ restart, SC delete, CK view, BJ edit, FZLJ copy link. */
    private static JsonObject withCouponButtons(JsonObject coupon) {
        List<String> codes;
        switch (Data.text(coupon, "activityShowStatus")) {
            case "1":
                codes = Arrays.asList("CK", "BJ", "ZT", "ZZ", "FZLJ");
                break;
            case "2":
                codes = Arrays.asList("CK", "BJ", "ZZ");
                break;
            case "4":
                codes = Arrays.asList("CK", "CQ", "ZZ");
                break;
            default:
                codes = Arrays.asList("CK", "SC");
                break;
        }
        String[][] names = {{"CK", "查看"}, {"BJ", "编辑"}, {"ZT", "暂停"}, {"ZZ", "终止"}, {"CQ", "重启"}, {"SC", "删除"}, {"FZLJ", "复制链接"}};
        JsonArray buttons = new JsonArray();
        for (String[] name : names) {
            if (codes.contains(name[0])) {
                JsonObject button = new JsonObject();
                button.addProperty("buttonCode", name[0]);
                button.addProperty("buttonName", name[1]);
                buttons.add(button);
            }
        }
        JsonObject row = coupon.deepCopy();
        row.add("buttonList", buttons);
        return row;
    }

    // ---------------------------------------------------------------- flash sales

    private void registerFlashSales(BackendServer server) {
        // flashSale={storeCode, activityStatus ("" all, s01..s09), activityName?, pageNo, pageSize}
        server.handle("o2oweb/gateway/coupon/flashSaleList/query", (call, data) -> {
            JsonObject query = call.json();
            String status = Data.text(query, "activityStatus");
            String name = Data.text(query, "activityName");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject sale : data.where("flashSales", query, "storeCode")) {
                if ((status.isEmpty() || status.equals(Data.text(sale, "statusKey")))
                        && (name.isEmpty() || Data.text(sale, "activityName").contains(name))) {
                    rows.add(withSaleButtons(sale));
                }
            }
            return Reply.ok(Data.page(rows, query, "activityList"));
        });

        // flashSale={storeCode, activityCode, operationType "1"}: ends the promotion.
        server.handle("o2oweb/gateway/coupon/flashSaleEnd/update", (call, data) -> {
            JsonObject sale = sale(data, call.json());
            if (sale == null) {
                return Reply.fail("flashsale.absent", "活动不存在");
            }
            setSaleStatus(sale, "03");
            return Reply.ok(null);
        });

        // flashSale={storeCode, activityCode, productCode}: takes the product out of the promotion.
        server.handle("o2oweb/gateway/coupon/SaleProductDel/delete", (call, data) -> {
            JsonObject request = call.json();
            JsonObject sale = sale(data, request);
            JsonObject product = sale == null ? null : saleProduct(sale, Data.text(request, "productCode"));
            if (product == null) {
                return Reply.fail("flashsale.product.absent", "商品不在活动中");
            }
            product.addProperty("salesStatus", "02");
            product.addProperty("salesStatusName", "已撤出");
            return Reply.ok(null);
        });

        // flashSale={operationType 1 new/copy, 2 modify; activityCode?, activityName, startTime,
        // endTime, activityChannel, priceType, storeCode, productList:[{productCode,
        // productDiscount, productOperateType 1 add, 2 change, 3 remove}]}
        server.handle("o2oweb/gateway/coupon/flashSale/add", (call, data) -> {
            JsonObject request = call.json();
            JsonObject result = new JsonObject();
            boolean modify = "2".equals(Data.text(request, "operationType"));
            JsonObject sale = modify ? sale(data, request) : null;
            if (modify && sale == null) {
                return Reply.fail("flashsale.absent", "活动不存在");
            }
            if (sale == null) {
                if (Data.text(request, "activityName").isEmpty()) {
                    return Reply.fail("flashsale.name.empty", "请填写活动名称");
                }
                if (Data.text(request, "endTime").compareTo(Data.text(request, "startTime")) <= 0) {
                    return Reply.fail("flashsale.time.invalid", "活动结束时间必须晚于开始时间");
                }
                sale = new JsonObject();
                sale.addProperty("activityCode", data.nextId("FS"));
                sale.addProperty("storeCode", Data.text(request, "storeCode"));
                sale.addProperty("createChannel", "3");
                sale.add("productList", new JsonArray());
                data.insert("flashSales", sale);
            }
            for (String field : new String[]{"activityName", "startTime", "endTime", "activityChannel", "priceType"}) {
                if (!Data.text(request, field).isEmpty()) {
                    sale.addProperty(field, Data.text(request, field));
                }
            }
            setSaleStatus(sale, timeStatus(Data.text(sale, "startTime"), Data.text(sale, "endTime")).equals("2") ? "020" : "01");
            JsonArray products = sale.getAsJsonArray("productList");
            JsonElement list = request.get("productList");
            for (JsonElement element : list != null && list.isJsonArray() ? list.getAsJsonArray() : new JsonArray()) {
                JsonObject item = element.getAsJsonObject();
                String code = Data.text(item, "productCode");
                JsonObject product = saleProduct(sale, code);
                if ("3".equals(Data.text(item, "productOperateType"))) {
                    if (product != null) {
                        products.remove(product);
                    }
                    continue;
                }
                JsonObject goods = data.find("goodsProducts", "productCode", code);
                if (product == null) {
                    product = new JsonObject();
                    product.addProperty("productCode", code);
                    product.addProperty("productName", goods == null ? code : Data.text(goods, "productName"));
                    product.addProperty("productPic", goods == null ? "" : Data.text(goods, "picUrl"));
                    product.addProperty("oldPrice", goods == null ? "0.00" : Data.text(goods, "sellPrice"));
                    product.addProperty("salesStatus", "01");
                    product.addProperty("salesStatusName", "活动中");
                    products.add(product);
                }
                String discount = Data.text(item, "productDiscount");
                product.addProperty("productDiscount", discount);
                try {
                    product.addProperty("discountPrice", String.format("%.2f",
                            Double.parseDouble(Data.text(product, "oldPrice")) * Double.parseDouble(discount) / 10));
                } catch (NumberFormatException e) {
                    return Reply.fail("flashsale.discount.invalid", "请填写正确的折扣");
                }
            }
            sale.addProperty("productNum", String.valueOf(products.size()));
            result.addProperty("returnFlag", "Y");
            return Reply.ok(result);
        });

        // .../saleProductList/{store}_{statuses}_{productName}_{pageNo}_{pageSize}: the store's
        // promotion goods whose salesStatus is one of statuses ("01,03"), by name.
        server.handle("o2oweb/contract/coupon/saleProductList/", (call, data) -> {
            String[] parts = URLDecoder.decode(call.rest(), "UTF-8").split("_", -1);
            if (parts.length < 5) {
                return Reply.fail("flashsale.path", "参数错误");
            }
            List<String> statuses = Arrays.asList(parts[1].split(","));
            String name = "null".equals(parts[2]) ? "" : parts[2];
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject sale : data.rows("flashSales")) {
                if (!Data.text(sale, "storeCode").equals(parts[0])) {
                    continue;
                }
                for (JsonElement element : sale.getAsJsonArray("productList")) {
                    JsonObject product = element.getAsJsonObject();
                    if ((parts[1].isEmpty() || statuses.contains(Data.text(product, "salesStatus")))
                            && (name.isEmpty() || Data.text(product, "productName").contains(name))) {
                        JsonObject row = product.deepCopy();
                        row.addProperty("activityCode", Data.text(sale, "activityCode"));
                        row.addProperty("activityName", Data.text(sale, "activityName"));
                        row.addProperty("createChannel", Data.text(sale, "createChannel"));
                        rows.add(row);
                    }
                }
            }
            JsonObject reply = Data.page(rows, paging(parts[3], parts[4]), "productList");
            reply.addProperty("returnFlag", "Y");
            return Reply.raw(reply);
        });

        // .../flashSaleDetail/{store}_{activityCode}_{pageNo}_{pageSize}: the promotion and a page of its goods.
        server.handle("o2oweb/contract/coupon/flashSaleDetail/", (call, data) -> {
            String[] parts = URLDecoder.decode(call.rest(), "UTF-8").split("_", -1);
            JsonObject request = new JsonObject();
            request.addProperty("storeCode", parts[0]);
            request.addProperty("activityCode", parts.length > 1 ? parts[1] : "");
            JsonObject sale = sale(data, request);
            if (sale == null || parts.length < 4) {
                return Reply.fail("flashsale.absent", "活动不存在");
            }
            List<JsonObject> products = new ArrayList<>();
            for (JsonElement element : sale.getAsJsonArray("productList")) {
                products.add(element.getAsJsonObject());
            }
            JsonObject reply = sale.deepCopy();
            reply.remove("productList");
            reply.addProperty("returnFlag", "Y");
            JsonObject page = Data.page(products, paging(parts[2], parts[3]), "productList");
            reply.add("totalCount", page.get("totalCount"));
            reply.add("productList", page.get("productList"));
            return Reply.raw(reply);
        });

        // .../queryProductList/{store}_{size}_{pageNo}_1,2: the store's goods to pick for a promotion.
        server.handle("o2oweb/contract/coupon/queryProductList/", (call, data) -> {
            String[] parts = URLDecoder.decode(call.rest(), "UTF-8").split("_");
            if (parts.length < 3) {
                return Reply.fail("flashsale.path", "参数错误");
            }
            return Reply.raw(goodsPage(data, parts[2], parts[1]));
        });
    }

    private static JsonObject sale(Data data, JsonObject request) {
        JsonObject sale = data.find("flashSales", "activityCode", Data.text(request, "activityCode"));
        return sale != null && Data.text(sale, "storeCode").equals(Data.text(request, "storeCode")) ? sale : null;
    }

    private static JsonObject saleProduct(JsonObject sale, String productCode) {
        for (JsonElement element : sale.getAsJsonArray("productList")) {
            if (Data.text(element.getAsJsonObject(), "productCode").equals(productCode)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** 01 running (tab s03 进行中), 020 not started (s02 未开始), 03 ended (s05 已结束). */
    private static void setSaleStatus(JsonObject sale, String status) {
        sale.addProperty("activityStatus", status);
        sale.addProperty("activityStatusName", "01".equals(status) ? "进行中" : "020".equals(status) ? "未开始" : "已结束");
        sale.addProperty("statusKey", "01".equals(status) ? "s03" : "020".equals(status) ? "s02" : "s05");
    }

    /** Buttons of a promotion made in the app: 2 end and 3 edit while it has not ended. */
    private static JsonObject withSaleButtons(JsonObject sale) {
        JsonObject row = sale.deepCopy();
        row.remove("productList");
        JsonArray buttons = new JsonArray();
        if (!"03".equals(Data.text(sale, "activityStatus"))) {
            for (String[] name : new String[][]{{"2", "结束活动"}, {"3", "编辑"}}) {
                JsonObject button = new JsonObject();
                button.addProperty("buttonCode", name[0]);
                button.addProperty("buttonName", name[1]);
                buttons.add(button);
            }
        }
        row.add("buttonList", buttons);
        return row;
    }

    // ---------------------------------------------------------------- sign-ups

    private void registerSignUps(BackendServer server) {
        // queryList={tabType, keyWord, shopId, pageNo, pageSize}
        server.handle("o2oweb/gateway/activityManage/queryActivityList/query", (call, data) -> {
            JsonObject query = call.json();
            String keyWord = Data.text(query, "keyWord");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject activity : data.rows("signUpActivities")) {
                if (keyWord.isEmpty() || Data.text(activity, "activityName").contains(keyWord)) {
                    rows.add(activity);
                }
            }
            return Reply.ok(Data.page(rows, query, "activityList"));
        });

        // getActivityInfo={activityCode, shopId}
        server.handle("o2oweb/gateway/activityManage/getActivityInfo/get", (call, data) -> {
            JsonObject activity = data.find("signUpActivities", "activityCode", Data.text(call.json(), "activityCode"));
            return activity == null ? Reply.fail("activity.absent", "活动不存在") : Reply.ok(activity);
        });

        // queryActivityQua={activityCode, shopId}
        server.handle("o2oweb/gateway/activityManage/queryActivityQua/query", (call, data) -> {
            JsonObject qua = data.find("signUpQualifications", "activityCode", Data.text(call.json(), "activityCode"));
            return qua == null ? Reply.fail("activity.absent", "活动不存在") : Reply.ok(qua);
        });

        // commodityList={activityCode, productCode, shopId, productName, pageNo, pageSize}: the
        // store's goods, canSignUp "1" (the row shows its state, not the pick button) when already
        // signed up for the activity, "0" otherwise.
        server.handle("o2oweb/gateway/activityManage/commodityList/query", (call, data) -> {
            JsonObject query = call.json();
            String code = Data.text(query, "productCode");
            String name = Data.text(query, "productName");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject product : data.rows("goodsProducts")) {
                if ((code.isEmpty() || Data.text(product, "productCode").contains(code))
                        && (name.isEmpty() || Data.text(product, "productName").contains(name))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("productCode", Data.text(product, "productCode"));
                    row.addProperty("productName", Data.text(product, "productName"));
                    row.addProperty("productPic", Data.text(product, "picUrl"));
                    row.addProperty("price", Data.text(product, "sellPrice"));
                    boolean signed = false;
                    for (JsonObject registry : data.where("signUpRegistries", query, "activityCode", "shopId")) {
                        signed |= Data.text(registry, "productCode").equals(Data.text(product, "productCode"))
                                && !"已撤回".equals(Data.text(registry, "auditStatus"));
                    }
                    row.addProperty("canSignUp", signed ? "1" : "0");
                    rows.add(row);
                }
            }
            return Reply.ok(Data.page(rows, query, "productList"));
        });

        // queryRegistryInfo={activityCode, productCode, shopId, productName, tabType "0" all, pageNo, pageSize}
        server.handle("o2oweb/gateway/activityManage/queryRegistryInfo/query", (call, data) -> {
            JsonObject query = call.json();
            String tab = Data.text(query, "tabType");
            String code = Data.text(query, "productCode");
            String name = Data.text(query, "productName");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject registry : data.where("signUpRegistries", query, "activityCode", "shopId")) {
                if ((tab.isEmpty() || "0".equals(tab) || tab.equals(Data.text(registry, "tabType")))
                        && (code.isEmpty() || Data.text(registry, "productCode").contains(code))
                        && (name.isEmpty() || Data.text(registry, "productName").contains(name))) {
                    rows.add(registry);
                }
            }
            return Reply.ok(Data.page(rows, query, "productList"));
        });

        // registryInfo={activityCode, operatorType "1", registryCode, shopId}: withdraws the sign-up.
        server.handle("o2oweb/gateway/activityManage/registryInfoList/cancel", (call, data) -> {
            JsonObject request = call.json();
            JsonObject registry = data.find("signUpRegistries", "registryCode", Data.text(request, "registryCode"));
            if (registry == null || !Data.text(registry, "shopId").equals(Data.text(request, "shopId"))) {
                return Reply.fail("registry.absent", "报名信息不存在");
            }
            registry.addProperty("auditStatus", "已撤回");
            registry.addProperty("tabType", "6");
            JsonArray buttons = new JsonArray();
            JsonObject again = new JsonObject();
            again.addProperty("buttonType", "4");
            buttons.add(again);
            registry.add("buttonList", buttons);
            return Reply.ok(null);
        });

        // registry={activityCode, registryCode, shopId}: the sign-up's detail.
        server.handle("o2oweb/gateway/activityManage/registry/query", (call, data) -> {
            JsonObject request = call.json();
            JsonObject registry = data.find("signUpRegistries", "registryCode", Data.text(request, "registryCode"));
            if (registry == null || !Data.text(registry, "shopId").equals(Data.text(request, "shopId"))) {
                return Reply.fail("registry.absent", "报名信息不存在");
            }
            return Reply.ok(registry.getAsJsonObject("detail"));
        });
    }

    // ---------------------------------------------------------------- helpers

    /** {returnFlag, totalRecords, page, pageSize, resultList} of the goods on sale, page pageNo. */
    private static JsonObject goodsPage(Data data, String pageNo, String pageSize) {
        List<JsonObject> goods = new ArrayList<>();
        for (JsonObject product : data.rows("goodsProducts")) {
            goods.add(goodsBody(product));
        }
        JsonObject page = Data.page(goods, paging(pageNo, pageSize), "resultList");
        JsonObject reply = new JsonObject();
        reply.addProperty("returnFlag", "Y");
        reply.addProperty("totalRecords", page.get("totalCount").getAsString());
        reply.addProperty("page", pageNo);
        reply.addProperty("pageSize", pageSize);
        reply.add("resultList", page.get("resultList"));
        return reply;
    }

    private static JsonObject goodsBody(JsonObject product) {
        JsonObject body = new JsonObject();
        body.addProperty("productCode", Data.text(product, "productCode"));
        body.addProperty("productName", Data.text(product, "productName"));
        body.addProperty("productTitle", Data.text(product, "productName"));
        body.addProperty("productPic", Data.text(product, "picUrl"));
        body.addProperty("sellPrice", Data.text(product, "sellPrice"));
        body.addProperty("sellStatus", Data.text(product, "saleStatus"));
        body.addProperty("standardFlag", "N");
        return body;
    }

    private static JsonObject paging(String pageNo, String pageSize) {
        JsonObject query = new JsonObject();
        query.addProperty("pageNo", pageNo);
        query.addProperty("pageSize", pageSize);
        return query;
    }

    /** "a,b" (or "[a, b]") as ["a","b"]. */
    private static JsonArray codes(String text) {
        JsonArray codes = new JsonArray();
        for (String code : text.replace("[", "").replace("]", "").split(",")) {
            if (!code.trim().isEmpty()) {
                codes.add(code.trim());
            }
        }
        return codes;
    }
}
