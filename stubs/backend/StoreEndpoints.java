// Stand-in for the app's back-end: the store part's endpoints (store tab counts, ratings and EPP entry,
// store activity pages, notice, banner, search words, evaluation page; operation data; monthly and daily
// bills with order cost details; receivable data and daily summaries). See BackendServer. Tables:
// soDsr, soActivityPages, soNotices, soBanners, soSearchWords, soRankInfo, soStoreRanks, soDayBills,
// soSaleOrders, soOrderItems, soOrderSetInfos, soReceivables, soDailySummaries, soDailyOrders,
// soAdvances, soViolations; objects soCoreInfo, soEpp (the EPP entry and its page), soTimeData, soMonthDates. The store header
// itself is the settings part's manageStores row.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class StoreEndpoints implements Endpoints {

    private static final String G = "o2oweb/gateway/";

    @Override
    public void register(BackendServer server) {
        // Store tab: counts (numeric text), ratings of the shop, EPP entry (no fields: beside returnFlag).
        server.handle(G + "storeOperation/queryCoreInfo/query", (call, data) -> Reply.ok(flagged(data.object("soCoreInfo"))));
        server.handle(G + "storeOperation/dsr/query", (call, data) -> {
            JsonObject dsr = data.find("soDsr", "shopId", Data.text(call.json(), "shopId"));
            return dsr == null ? Reply.fail("dsr.not.exist", "暂无评分") : Reply.ok(flagged(dsr));
        });
        // The EPP (易付宝) entry: shown when eppShow is "1"; its page is served here, on this server's address.
        server.handle("o2oweb/contract/epp/queryEppEntry", (call, data) -> {
            JsonObject epp = data.object("soEpp");
            JsonObject body = new JsonObject();
            body.addProperty("eppShow", Data.text(epp, "eppShow"));
            body.addProperty("eppUrl", "http://" + call.header("Host") + "/" + Data.text(epp, "eppPage"));
            return Reply.ok(body);
        });
        server.handle("o2oweb/h5/epp.html", (call, data) -> {
            JsonObject epp = data.object("soEpp");
            return Reply.text("<html><head><meta charset='utf-8'><title>易付宝</title></head><body><h3>易付宝入驻</h3><p>"
                    + Data.text(epp, "companyName") + "</p><p>" + Data.text(epp, "eppStatus") + "</p></body></html>")
                    .header("Content-Type", "text/html; charset=utf-8");
        });

        // Store activity pages: queryRequest list, storeDetailService detail, activeService operateType
        // 1 add, 2 update, 3 delete, 4 sort (list of {pageId, pageNo}).
        server.handle(G + "storeActivity/queryRequest/query", (call, data) -> {
            List<JsonObject> pages = pages(data, Data.text(call.json(), "storeCode"));
            JsonObject body = new JsonObject();
            body.addProperty("returnFlag", "Y");
            body.addProperty("total", String.valueOf(pages.size()));
            body.add("list", Data.array(pages));
            return Reply.ok(body);
        });
        server.handle(G + "storeActivity/storeDetailService/query", (call, data) -> {
            JsonObject page = data.find("soActivityPages", "pageId", Data.text(call.json(), "pageId"));
            if (page == null) {
                return Reply.fail("page.not.exist", "活动不存在");
            }
            JsonObject detail = page.deepCopy();
            JsonArray goods = new JsonArray();
            for (String code : Data.text(page, "productList").split(",")) {
                JsonObject product = data.find("goodsProducts", "productCode", code);
                if (product != null) {
                    JsonObject item = new JsonObject();
                    item.addProperty("productCode", code);
                    item.addProperty("productTitle", Data.text(product, "cmTitle").isEmpty() ? Data.text(product, "productName") : Data.text(product, "cmTitle"));
                    item.addProperty("sellPrice", Data.text(product, "sellPrice"));
                    goods.add(item);
                }
            }
            detail.add("productList", goods);
            JsonObject body = new JsonObject();
            body.addProperty("returnFlag", "Y");
            body.add("page", detail);
            return Reply.ok(body);
        });
        server.handle(G + "storeActivity/activeService/operate", (call, data) -> {
            JsonObject op = call.json();
            String storeCode = Data.text(op, "storeCode");
            String type = Data.text(op, "operateType");
            if ("1".equals(type)) {
                if (pages(data, storeCode).size() >= 5) {
                    return Reply.fail("page.limit", "您创建的数量已达上限，建议您删除后再新建");
                }
                JsonObject page = new JsonObject();
                page.addProperty("storeCode", storeCode);
                page.addProperty("pageId", data.nextId("PG"));
                page.addProperty("pageNo", String.valueOf(pages(data, storeCode).size() + 1));
                copy(op, page, "pageName", "imgUrl", "productList");
                data.insert("soActivityPages", page);
                return Reply.ok(null);
            }
            if ("4".equals(type)) {
                for (JsonElement item : op.getAsJsonArray("list")) {
                    JsonObject page = data.find("soActivityPages", "pageId", Data.text(item.getAsJsonObject(), "pageId"));
                    if (page != null) {
                        page.addProperty("pageNo", Data.text(item.getAsJsonObject(), "pageNo"));
                    }
                }
                return Reply.ok(null);
            }
            JsonObject page = data.find("soActivityPages", "pageId", Data.text(op, "pageId"));
            if (page == null) {
                return Reply.fail("page.not.exist", "活动不存在");
            }
            if ("3".equals(type)) {
                data.remove("soActivityPages", "pageId", Data.text(op, "pageId"));
            } else {
                copy(op, page, "pageName", "imgUrl", "productList");
            }
            return Reply.ok(null);
        });

        // Shop notice, banner and search words (querySideShopSearchKey / manageSideShopSearchKey with
        // operateType 1 add, 2 edit, 3 delete; at most six words).
        server.handle(G + "sideShop/querySideShopNotice/query", (call, data) -> Reply.ok(row(data, "soNotices", call.json())));
        server.handle(G + "sideShop/manageSideShopNotice/modify", (call, data) -> {
            String notice = Data.text(call.json(), "notice");
            if (notice.trim().isEmpty()) {
                return Reply.fail("notice.empty", "");
            }
            row(data, "soNotices", call.json()).addProperty("notice", notice);
            return Reply.ok(flagged(new JsonObject()));
        });
        server.handle(G + "sideShop/queryShopBanner/query", (call, data) -> Reply.ok(row(data, "soBanners", call.json())));
        server.handle(G + "sideShop/manageShopBanner/modify", (call, data) -> {
            row(data, "soBanners", call.json()).addProperty("bannerUrl", Data.text(call.json(), "bannerUrl"));
            return Reply.ok(flagged(new JsonObject()));
        });
        server.handle(G + "sideShop/querySideShopSearchKey/query", (call, data) -> {
            List<JsonObject> words = data.where("soSearchWords", call.json(), "storeCode");
            JsonObject body = new JsonObject();
            body.addProperty("returnFlag", "Y");
            body.addProperty("total", String.valueOf(words.size()));
            body.add("list", Data.array(words));
            return Reply.ok(body);
        });
        server.handle(G + "sideShop/manageSideShopSearchKey/modify", (call, data) -> {
            JsonObject op = call.json();
            String type = Data.text(op, "operateType");
            String name = Data.text(op, "keyName");
            if (!"3".equals(type) && name.trim().isEmpty()) {
                return Reply.fail("key.empty", "");
            }
            if ("1".equals(type)) {
                if (data.where("soSearchWords", op, "storeCode").size() >= 6) {
                    return Reply.fail("key.limit", "搜索词最多6个");
                }
                JsonObject word = new JsonObject();
                word.addProperty("storeCode", Data.text(op, "storeCode"));
                word.addProperty("keyId", data.nextId("K"));
                word.addProperty("keyName", name);
                data.insert("soSearchWords", word);
                return Reply.ok(null);
            }
            JsonObject word = data.find("soSearchWords", "keyId", Data.text(op, "keyId"));
            if (word == null) {
                return Reply.fail("key.not.exist", "搜索词不存在");
            }
            if ("3".equals(type)) {
                data.remove("soSearchWords", "keyId", Data.text(op, "keyId"));
            } else {
                word.addProperty("keyName", name);
            }
            return Reply.ok(null);
        });

        // The evaluation page: the reviews of the orders, as plain HTML.
        server.handle("o2oweb/h5/evaluation.html", (call, data) -> {
            StringBuilder html = new StringBuilder("<html><head><meta charset='utf-8'><title>评价管理</title></head><body><ul>");
            for (JsonObject review : data.rows("reviews")) {
                html.append("<li>").append(Data.text(review, "customerName")).append(' ')
                        .append(Data.text(review, "storeStar")).append("星 ").append(Data.text(review, "orderContent")).append("</li>");
            }
            return Reply.text(html.append("</ul></body></html>").toString()).header("Content-Type", "text/html; charset=utf-8");
        });

        // Operation data: today (three blocks), the selectable periods, the period analysis, its store
        // and goods rankings.
        server.handle(G + "dataCenter/queryCurInfo/query", (call, data) -> Reply.ok(null)
                .put("queryCoreInfo", flagged(data.object("soCoreInfo")))
                .put("queryRankInfo", list(data.rows("soRankInfo")))
                .put("receiveData", receivables(data, "", "", "1")));
        server.handle("o2oweb/contract/timeData/queryTimeData", (call, data) -> Reply.ok(data.object("soTimeData")));
        server.handle(G + "dataCenter/DataIntegration/query", (call, data) -> Reply.ok(null)
                .put("queryBizCoreInfo", flagged(data.object("soCoreInfo")))
                .put("queryBizStoreInfo", list(data.rows("soStoreRanks")))
                .put("queryBizGdsRankInfo", goodsRanks(data)));
        server.handle(G + "dataCenter/storeOverview/query", (call, data) -> Reply.ok(list(data.rows("soStoreRanks"))));
        server.handle(G + "dataCenter/commodityRankings/query", (call, data) -> Reply.ok(goodsRanks(data)));

        // Bills: the months (plain field monthCount), a month's days, a day's orders (paged), an
        // order's items (orderDetails={b2cOrderId}), an item's cost and settlement.
        server.handle("o2oweb/contract/queryDate/queryYearMonths", (call, data) -> Reply.ok(null)
                .put("dates", data.object("soMonthDates").get("dates")));
        server.handle(G + "accountCenter/monOrCollect/query", (call, data) -> {
            String month = Data.text(call.json(), "monthDate");
            List<JsonObject> days = new ArrayList<>();
            for (JsonObject day : data.rows("soDayBills")) {
                if (Data.text(day, "dayDate").startsWith(month)) {
                    days.add(day);
                }
            }
            JsonObject body = flagged(new JsonObject());
            body.add("dayInfos", Data.array(days));
            return Reply.ok(body);
        });
        server.handle(G + "accountCenter/dayOrCollect/query", (call, data) -> {
            JsonObject query = call.json();
            JsonObject day = data.find("soDayBills", "dayDate", Data.text(query, "dayDate"));
            if (day == null) {
                return Reply.ok(flagged(new JsonObject()));
            }
            JsonObject info = day.deepCopy();
            info.add("saleOrder", Data.array(Data.slice(data.where("soSaleOrders", query, "dayDate"), query)));
            JsonObject body = flagged(new JsonObject());
            body.add("dayInfo", info);
            return Reply.ok(body);
        });
        server.handle(G + "accountCenter/orderDetail/query", (call, data) -> {
            JsonObject order = data.find("soSaleOrders", "b2cOrderId", Data.text(call.json(), "b2cOrderId"));
            if (order == null) {
                return Reply.fail("order.not.exist", "订单不存在");
            }
            JsonObject body = flagged(new JsonObject());
            body.addProperty("payMethod", Data.text(order, "payMethod"));
            body.add("omsItem", Data.array(data.where("soOrderItems", call.json(), "b2cOrderId")));
            return Reply.ok(body);
        });
        server.handle(G + "accountCenter/orderSetInfos/query", (call, data) -> {
            JsonObject info = data.find("soOrderSetInfos", "orderItemId", Data.text(call.json(), "orderItemId"));
            return info == null ? Reply.fail("item.not.exist", "商品不存在") : Reply.ok(info);
        });

        // Receivable data by range and type, the day's summary and its order, compensation and
        // penalty lists (paged, totalCount as text).
        server.handle(G + "receivableData/getStoreReceivableData/query", (call, data) -> {
            JsonObject query = call.json();
            return Reply.ok(receivables(data, Data.text(query, "sendTimeBegin"), Data.text(query, "sendTimeEnd"), Data.text(query, "operType")));
        });
        server.handle(G + "receivableData/getDailyDataSummary/query", (call, data) -> {
            JsonObject day = data.find("soDailySummaries", "queryTime", Data.text(call.json(), "queryTime"));
            return day == null ? Reply.fail("day.no.data", "当日无应收数据") : Reply.ok(flagged(day));
        });
        server.handle(G + "receivableData/getOrderDailyDetail/query", (call, data) -> dayPage(call, data, "soDailyOrders", "orderList"));
        server.handle(G + "receivableData/xdAdvanceCompensation/query", (call, data) -> dayPage(call, data, "soAdvances", "dataList"));
        server.handle(G + "receivableData/xdViolationPunish/query", (call, data) -> dayPage(call, data, "soViolations", "dataList"));
    }

    /** The store's activity pages in their sort order. */
    private static List<JsonObject> pages(Data data, String storeCode) {
        List<JsonObject> pages = new ArrayList<>();
        for (JsonObject page : data.rows("soActivityPages")) {
            if (storeCode.isEmpty() || Data.text(page, "storeCode").equals(storeCode)) {
                pages.add(page);
            }
        }
        pages.sort((a, b) -> Integer.parseInt(Data.text(a, "pageNo")) - Integer.parseInt(Data.text(b, "pageNo")));
        return pages;
    }

    /** The store's row of a one-row-a-store table, made when missing. */
    private static JsonObject row(Data data, String table, JsonObject query) {
        String storeCode = Data.text(query, "storeCode");
        JsonObject row = data.find(table, "storeCode", storeCode);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("storeCode", storeCode);
            data.insert(table, row);
        }
        return row;
    }

    private static void copy(JsonObject from, JsonObject to, String... fields) {
        for (String field : fields) {
            to.addProperty(field, Data.text(from, field));
        }
    }

    /** A copy with returnFlag "Y" (the app checks the flag of each block). */
    private static JsonObject flagged(JsonObject object) {
        JsonObject copy = object.deepCopy();
        copy.addProperty("returnFlag", "Y");
        return copy;
    }

    private static JsonObject list(List<JsonObject> rows) {
        JsonObject body = flagged(new JsonObject());
        body.add("list", Data.array(rows));
        return body;
    }

    /** The goods ranking as kpiVal rows (the today ranking's amntNum). */
    private static JsonObject goodsRanks(Data data) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject rank : data.rows("soRankInfo")) {
            JsonObject row = rank.deepCopy();
            row.addProperty("kpiVal", Data.text(rank, "amntNum"));
            rows.add(row);
        }
        return list(rows);
    }

    /** {returnFlag, dataList:[{countDate, amount}], totalAmount} of one type within the dates (yyyy-MM-dd). */
    private static JsonObject receivables(Data data, String begin, String end, String operType) {
        List<JsonObject> rows = new ArrayList<>();
        double total = 0;
        for (JsonObject row : data.rows("soReceivables")) {
            String day = Data.text(row, "countDate");
            if (Data.text(row, "operType").equals(operType.isEmpty() ? "1" : operType)
                    && (begin.isEmpty() || day.compareTo(begin.substring(0, Math.min(10, begin.length()))) >= 0)
                    && (end.isEmpty() || day.compareTo(end.substring(0, Math.min(10, end.length()))) <= 0)) {
                rows.add(row);
                total += Double.parseDouble(Data.text(row, "amount"));
            }
        }
        JsonObject body = flagged(new JsonObject());
        body.add("dataList", Data.array(rows));
        body.addProperty("totalAmount", String.format("%.2f", total));
        return body;
    }

    private static Reply dayPage(Call call, Data data, String table, String listKey) {
        JsonObject query = call.json();
        JsonObject page = Data.page(data.where(table, query, "queryTime"), query, listKey);
        page.addProperty("returnFlag", "Y");
        return Reply.ok(page);
    }
}
