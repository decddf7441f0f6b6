// Stand-in for the app's back-end: the orders part's endpoints (goods orders and their card
// operations, refunds and returns, service orders and their operations, refund audits, advance
// payment claims, complaints, reviews, voice reminders, image uploads). See BackendServer.
// Tables: goodsOrders (keyed orderCode; orderDealStatus = list tab "01".."06", orderStatus = filter
// type "01".."03"), refundReasons (by queryType: 01 refund, 02 reject return, 03 reject refund),
// serviceOrders (keyed asomOrderItemId; orderStatus "1".."5"),
// serviceRefunds (keyed returnQuestId), technicians, chargeItems, payforClaims (keyed claimCode),
// complaints (keyed complainCode), reviews, voiceReminds; object orderConfig {currentDate, head_auth}.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class OrderEndpoints implements Endpoints {
    private static final String G = "o2oweb/gateway/order/";
    private static final String C = "o2oweb/gateway/comment/";

    @Override
    public void register(BackendServer server) {
        // Goods order tabs: orderList={orderDealStatus, supplierShopCode, pageNo, pageSize}.
        server.handle(G + "QuerySideSnDealOrder/query", (call, data) -> goodsPage(call, data,
                data.where("goodsOrders", call.json(), "orderDealStatus")));
        // Search and date filter: orderList={orderStatus ("04" all), b2corderId, mobphoneNum, startTime, endTime}.
        server.handle(G + "QuerySideSnOrderList/query", (call, data) -> {
            JsonObject q = call.json();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : data.rows("goodsOrders")) {
                String status = Data.text(q, "orderStatus");
                String day = Data.text(row, "orderTime").length() >= 10 ? Data.text(row, "orderTime").substring(0, 10) : "";
                if ((status.isEmpty() || "04".equals(status) || status.equals(Data.text(row, "orderStatus")))
                        && matches(q, "b2corderId", Data.text(row, "orderCode"))
                        && matches(q, "mobphoneNum", Data.text(row, "mobphoneNum"))
                        && (Data.text(q, "startTime").isEmpty() || day.compareTo(Data.text(q, "startTime")) >= 0)
                        && (Data.text(q, "endTime").isEmpty() || day.compareTo(Data.text(q, "endTime")) <= 0)) {
                    rows.add(row);
                }
            }
            return goodsPage(call, data, rows);
        });
        server.handle("o2oweb/contract/queryDate/queryCurrentDate", (call, data) ->
                Reply.ok(null).put("currentDate", data.object("orderConfig").get("currentDate")));

        // Accept (C01): the order moves from the new tab "01" to "02" (to deliver).
        server.handle(G + "confirmReceiveOrder/update", (call, data) -> goodsOp(call, data, "orderCode", "02", "待配送"));
        server.handle(G + "receiveOrderRemind/query", (call, data) -> goodsOp(call, data, "orderCode", null, null));
        server.handle(G + "finishStock/query", (call, data) -> goodsOp(call, data, "orderId", null, "已备货"));
        server.handle(G + "maxRefund/query", (call, data) -> {
            JsonObject order = goodsOrder(call, data, "orderNo");
            if (order == null) {
                return Reply.fail("order.not.exist", "订单不存在");
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("orderNo", Data.text(order, "orderCode"));
            JsonArray items = new JsonArray();
            for (JsonElement e : order.getAsJsonArray("orderItems")) {
                JsonObject goods = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.addProperty("itemNo", Data.text(goods, "orderItemId"));
                item.addProperty("canMaxReturnMoney", Data.text(goods, "totalAmount"));
                item.addProperty("commodityProperty", "01");
                items.add(item);
            }
            reply.add("itemNoItems", items);
            return Reply.ok(reply);
        });
        // Refund all items = cancel (tab "05"); some items = refund (tab "06").
        server.handle(G + "applyRefund/create", (call, data) -> {
            JsonObject order = goodsOrder(call, data, "orderNo");
            if (order == null) {
                return Reply.fail("order.not.exist", "订单不存在");
            }
            JsonArray items = call.json().getAsJsonArray("itemNoItems");
            if (items == null || items.size() == 0) {
                return Reply.fail("refund.item.empty", "请选择退款商品");
            }
            boolean all = items.size() >= order.getAsJsonArray("orderItems").size();
            setGoodsState(order, all ? "05" : "06", all ? "已取消" : "退款中");
            order.addProperty("returnQuestId", data.nextId("RQ"));
            order.addProperty("refundAmt", Data.text(call.json(), "totalRefundAmt"));
            order.addProperty("reasonCode", Data.text(call.json(), "returnReasonCode"));
            order.addProperty("reasonDes", Data.text(call.json(), "returnReasonDesc"));
            return done();
        });
        server.handle(G + "agreeRefundTrial/update", (call, data) -> {
            JsonObject order = goodsOrder(call, data, "orderNo");
            if (order == null) {
                return Reply.fail("order.not.exist", "订单不存在");
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("orderNo", Data.text(order, "orderCode"));
            reply.addProperty("dealPayMoney", Data.text(order, "payAmount"));
            reply.addProperty("couponTotalMoney", Data.text(order, "voucherTotalMoney"));
            reply.addProperty("canMaxReturnTotalMoney", Data.text(order, "payAmount"));
            return Reply.ok(reply);
        });
        server.handle(G + "agreeRefund/confirm", (call, data) -> goodsOp(call, data, "orderNo", "05", "已退款"));
        server.handle(G + "applyRegectRefund/confirm", (call, data) -> goodsOp(call, data, "orderNo", "02", "拒绝退款"));
        server.handle(G + "applyRegectReturn/modify", (call, data) -> goodsOp(call, data, "orderNo", "02", "拒绝退货"));
        server.handle(G + "agreeReturn/modify", (call, data) -> goodsOp(call, data, "orderNo", null, "同意退货"));
        server.handle(G + "getRefundReason/get", (call, data) -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("returnFlag", "Y");
            reply.add("ruleList", Data.array(data.where("refundReasons", call.json(), "queryType")));
            return Reply.ok(reply);
        });
        server.handle(G + "SideRefundRecord/query", (call, data) -> {
            JsonObject order = goodsOrder(call, data, "orderNo");
            JsonObject reply = new JsonObject();
            reply.add("recordItems", order != null && order.has("consultRecords") ? order.get("consultRecords") : new JsonArray());
            return Reply.ok(reply);
        });

        // Service orders: orderList={orderStatus, merchantCode, asomOrderItemId, sourceOrderItemId, mobPhoneNum, bp1Phone, startTime, endTime}.
        server.handle(G + "orderService/query", (call, data) -> {
            JsonObject q = call.json();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : data.where("serviceOrders", q, "orderStatus", "asomOrderItemId", "sourceOrderItemId", "mobPhoneNum", "bp1Phone")) {
                JsonObject source = new JsonObject();
                for (String f : new String[]{"sourceOrderItemId", "merchantName", "saleTime", "memCardId", "orderId"}) {
                    source.add(f, row.get(f));
                }
                JsonArray lines = new JsonArray();
                lines.add(row);
                source.add("orderDetail", lines);
                rows.add(source);
            }
            JsonObject page = new JsonObject();
            page.addProperty("totalCount", String.valueOf(rows.size()));
            page.add("data", Data.array(Data.slice(rows, q)));
            return Reply.ok(page).put("head_auth", data.object("orderConfig").get("head_auth"));
        });
        server.handle(G + "serveOrderDetail/query", (call, data) -> {
            JsonObject row = data.find("serviceOrders", "asomOrderItemId", Data.text(call.json(), "asomOrderItemId"));
            if (row == null) {
                return Reply.fail("order.not.exist", "服务单不存在");
            }
            JsonObject reply = new JsonObject();
            reply.add("data", row);
            return Reply.ok(reply).put("head_auth", data.object("orderConfig").get("head_auth"));
        });
        server.handle(G + "technicianInfo/query", (call, data) -> {
            JsonObject reply = new JsonObject();
            reply.add("subList", data.table("technicians"));
            return Reply.ok(reply);
        });
        server.handle(G + "dispatch/confirm", (call, data) -> {
            JsonObject row = serviceOrder(call, data);
            if (row == null) {
                return Reply.fail("order.not.exist", "服务单不存在");
            }
            row.addProperty("bp1Name", Data.text(call.json(), "bp1Name"));
            row.addProperty("bp1Phone", Data.text(call.json(), "bp1Phone"));
            return setServiceState(row, "2", "已派工", "MSNASC02C02", "MSNASC02C03", "MSNASC02C04");
        });
        server.handle(G + "signIn/update", (call, data) -> {
            JsonObject row = serviceOrder(call, data);
            if (row == null) {
                return Reply.fail("order.not.exist", "服务单不存在");
            }
            if (!Data.text(row, "validateCode").equals(Data.text(call.json(), "validateCode"))) {
                return Reply.fail("validate.code.error", "验证码错误");
            }
            return setServiceState(row, "3", "已签到", "MSNASC02C05", "MSNASC02C09");
        });
        server.handle(G + "oderComplete/confirm", (call, data) -> {
            JsonObject row = serviceOrder(call, data);
            return row == null ? Reply.fail("order.not.exist", "服务单不存在") : setServiceState(row, "4", "已完成");
        });
        server.handle(G + "reSendMsg/resend", (call, data) ->
                serviceOrder(call, data) == null ? Reply.fail("order.not.exist", "服务单不存在") : done());
        server.handle(G + "cancelSecondSale/cancel", (call, data) -> {
            JsonObject row = data.find("serviceOrders", "orderId", Data.text(call.json(), "orderId"));
            if (row == null) {
                return Reply.fail("order.not.exist", "服务单不存在");
            }
            row.add("secondSaleItemList", new JsonArray());
            return Reply.ok(null);
        });
        server.handle(G + "chargeItem/query", (call, data) -> {
            JsonObject reply = new JsonObject();
            reply.add("data", data.table("chargeItems"));
            return Reply.ok(reply);
        });
        server.handle(G + "createSecondSale/create", (call, data) -> Reply.ok(null));
        // Unanswered service orders are goods-style orders of the new tab.
        server.handle(G + "orderSearchList/query", (call, data) -> {
            JsonObject q = call.json().deepCopy();
            q.addProperty("orderDealStatus", "01");
            return goodsPage(call, data, data.where("goodsOrders", q, "orderDealStatus", "mobphoneNum"))
                    .put("head_auth", data.object("orderConfig").get("head_auth"));
        });
        server.handle(G + "confirmReceiveOrder/query", (call, data) -> goodsOp(call, data, "orderCode", "02", "待配送"));
        // Refund audits: auditOrderList={serviceStatus, merchantCode}.
        server.handle(G + "refundOrderAudit/query", (call, data) -> {
            JsonObject page = Data.page(data.where("serviceRefunds", call.json(), "serviceStatus"), call.json(), "data");
            return Reply.ok(page).put("head_auth", data.object("orderConfig").get("head_auth"));
        });
        server.handle(G + "refundOrderDetails/query", (call, data) -> {
            JsonObject reply = new JsonObject();
            reply.add("data", Data.array(data.where("serviceRefunds", call.json(), "orderNo")));
            return Reply.ok(reply);
        });
        server.handle(G + "refundOrderCount/get", (call, data) -> {
            JsonObject refund = data.find("serviceRefunds", "returnQuestId", Data.text(call.json(), "returnQuestId"));
            JsonObject reply = new JsonObject();
            reply.add("data", refund == null ? new JsonObject() : refund.get("count"));
            return Reply.ok(reply);
        });
        // Audit decision: request={auditStatus, auditComment, sourceOrderItemList:[{returnQuestId}]}.
        server.handle(G + "refundAudit/permit", (call, data) -> {
            JsonArray list = call.json().getAsJsonArray("sourceOrderItemList");
            if (list == null || list.size() == 0) {
                return Reply.fail("audit.item.empty", "请选择退款商品");
            }
            JsonObject refund = data.find("serviceRefunds", "returnQuestId", Data.text(list.get(0).getAsJsonObject(), "returnQuestId"));
            if (refund == null) {
                return Reply.fail("refund.not.exist", "退款单不存在");
            }
            refund.addProperty("serviceStatus", Data.text(call.json(), "auditStatus"));
            return done();
        });

        // Advance payment claims: complain={busiStatus, shopCode, claimCode?, o2oOrderNo?}.
        server.handle("o2oweb/gateway/coupon/payforList/query", (call, data) -> {
            JsonObject q = call.json();
            List<JsonObject> rows = data.where("payforClaims", q, "busiStatus", "claimCode", "o2oOrderNo");
            JsonObject page = Data.page(rows, q, "complainOrders");
            return Reply.ok(page);
        });
        server.handle(C + "payforDetail/query", (call, data) -> {
            JsonObject claim = data.find("payforClaims", "claimCode", Data.text(call.json(), "claimCode"));
            if (claim == null) {
                return Reply.fail("claim.not.exist", "理赔单不存在");
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("claimCode", Data.text(claim, "claimCode"));
            reply.add("recordInfos", claim.has("recordInfos") ? claim.get("recordInfos") : new JsonArray());
            return Reply.ok(reply);
        });
        // complain={claimCode, busiStatus (D004 agree 同意赔付, D002 refuse and appeal 拒绝并申诉, D013 reapply),
        // busiExcuse, busiAgreeAmount, busiPic}. An agreed claim reads as the seed's handled CL4002 does;
        // an appealed one 申诉处理中 ("04"). Either way the card's first status leaves D001 (处理, 请尽快处理).
        // The reply's track record carries its time, its title (the button's words) and the pictures' addresses.
        server.handle(C + "payfor/add", (call, data) -> {
            JsonObject claim = data.find("payforClaims", "claimCode", Data.text(call.json(), "claimCode"));
            if (claim == null) {
                return Reply.fail("claim.not.exist", "理赔单不存在");
            }
            claim.addProperty("busiStatus", "02");
            String busiStatus = Data.text(call.json(), "busiStatus");
            boolean agreed = "D004".equals(busiStatus);
            boolean appealed = "D002".equals(busiStatus);
            if (agreed || appealed) {
                JsonObject status = new JsonObject();
                status.addProperty("claimStatus", agreed ? "D011" : "D002");
                status.addProperty("claimStatusDesc", agreed ? "已处理" : "申诉处理中");
                JsonArray statuses = new JsonArray();
                statuses.add(status);
                claim.add("claimStatusList", statuses);
                claim.addProperty("busiClaimStatus", agreed ? "06" : "04");
                claim.addProperty("remainTime", "0");
            }
            JsonObject record = new JsonObject();
            record.addProperty("operateTime", Data.now());
            record.addProperty("status", busiStatus);
            record.addProperty("statusDesc", agreed ? "同意赔付" : appealed ? "拒绝并申诉" : "");
            record.addProperty("explain", Data.text(call.json(), "busiExcuse"));
            record.addProperty("totalAmount", Data.text(call.json(), "busiAgreeAmount"));
            record.addProperty("picId", call.imageUrls(Data.text(call.json(), "busiPic")));
            if (!claim.has("recordInfos")) {
                claim.add("recordInfos", new JsonArray());
            }
            claim.getAsJsonArray("recordInfos").add(record);
            return done();
        });

        // Complaints: complain={solveStatus, shopCode, orderNo?}.
        server.handle(C + "complainList/query", (call, data) ->
                Reply.ok(Data.page(data.where("complaints", call.json(), "solveStatus", "orderNo"), call.json(), "complainOrders")));
        server.handle(C + "complain/query", (call, data) -> {
            JsonObject complaint = data.find("complaints", "complainCode", Data.text(call.json(), "complainCode"));
            JsonObject reply = new JsonObject();
            reply.add("recordInfos", complaint != null && complaint.has("recordInfos") ? complaint.get("recordInfos") : new JsonArray());
            return Reply.ok(reply);
        });
        server.handle(C + "complainReply/add", (call, data) -> {
            JsonObject complaint = data.find("complaints", "complainCode", Data.text(call.json(), "complainCode"));
            if (complaint == null) {
                return Reply.fail("complain.not.exist", "投诉单不存在");
            }
            complaint.addProperty("solveStatus", "02");
            complaint.addProperty("complainStatus", "CS05");
            JsonObject record = new JsonObject();
            record.addProperty("operateTime", Data.now());
            record.addProperty("complainStatus", "CS05");
            record.addProperty("operateDesc", Data.text(call.json(), "replyDesc"));
            record.addProperty("imgeUrl", call.imageUrls(Data.text(call.json(), "imgeId")));
            if (!complaint.has("recordInfos")) {
                complaint.add("recordInfos", new JsonArray());
            }
            complaint.getAsJsonArray("recordInfos").add(record);
            return done();
        });

        // Reviews: reviewList={shopId, reviewType (4 all), b2cOrderId?}.
        server.handle(C + "queryReviewList/query", (call, data) -> {
            JsonObject q = call.json().deepCopy();
            if ("4".equals(Data.text(q, "reviewType"))) {
                q.remove("reviewType");
            }
            JsonObject page = Data.page(data.where("reviews", q, "reviewType", "b2cOrderId"), q, "reviewLists");
            return Reply.ok(page);
        });

        // Voice reminders: path ends with the store code.
        server.handle("o2oweb/contract/orderVoice/queryOrderVoiceRemind/", (call, data) ->
                Reply.ok("remindList", data.table("voiceReminds")));

        // Photo uploads (multipart img, typeCode): the image is kept and its id and url returned.
        for (String path : new String[]{"msopweb/contract/uploadservice/uploadimg", "msopweb/contract/uimg/upload"}) {
            server.handle(path, (call, data) -> {
                if (call.file("img") == null) {
                    return Reply.fail("upload.img.empty", "请选择图片");
                }
                JsonObject image = new JsonObject();
                image.addProperty("imgId", data.nextId("img"));
                image.addProperty("imgUrl", call.imageUrls(Data.text(image, "imgId")));
                image.addProperty("typeCode", call.param("typeCode"));
                image.addProperty("size", call.file("img").length);
                data.insert("orderImages", image);
                return Reply.ok(null).put("imgId", image.get("imgId")).put("imgUrl", image.get("imgUrl"));
            });
        }
    }

    /** {"returnFlag":"Y","head_auth":..,"&lt;formKey&gt;":{"totalCount":..,"orders":[..]}} */
    private static Reply goodsPage(Call call, Data data, List<JsonObject> rows) {
        return Reply.ok(Data.page(rows, call.json(), "orders")).put("head_auth", data.object("orderConfig").get("head_auth"));
    }

    private static JsonObject goodsOrder(Call call, Data data, String field) {
        return data.find("goodsOrders", "orderCode", Data.text(call.json(), field));
    }

    /** An operation on one goods order: optionally moves it to a tab; answers {"&lt;formKey&gt;":{"returnFlag":"Y"}}. */
    private static Reply goodsOp(Call call, Data data, String field, String dealStatus, String desc) {
        JsonObject order = goodsOrder(call, data, field);
        if (order == null) {
            return Reply.fail("order.not.exist", "订单不存在");
        }
        if (dealStatus != null) {
            setGoodsState(order, dealStatus, desc);
        } else if (desc != null) {
            order.addProperty("orderStatusDesc", desc);
        }
        return done();
    }

    private static void setGoodsState(JsonObject order, String dealStatus, String desc) {
        order.addProperty("orderDealStatus", dealStatus);
        order.addProperty("orderStatusDesc", desc);
        order.addProperty("receiveOrderRemainderTime", "");
        order.add("operationBtnList", new JsonArray());
    }

    private static JsonObject serviceOrder(Call call, Data data) {
        return data.find("serviceOrders", "asomOrderItemId", Data.text(call.json(), "asomOrderItemId"));
    }

    private static Reply setServiceState(JsonObject row, String status, String desc, String... buttons) {
        row.addProperty("orderStatus", status);
        row.addProperty("orderStatusDesc", desc);
        JsonArray btns = new JsonArray();
        for (String code : buttons) {
            JsonObject btn = new JsonObject();
            btn.addProperty("btnCode", code);
            btns.add(btn);
        }
        row.add("operateBtn", btns);
        return done();
    }

    /** {"returnFlag":"Y","&lt;formKey&gt;":{"returnFlag":"Y"}}: the nested flag the operation screens check. */
    private static Reply done() {
        JsonObject inner = new JsonObject();
        inner.addProperty("returnFlag", "Y");
        return Reply.ok(inner);
    }

    private static boolean matches(JsonObject query, String field, String value) {
        String wanted = Data.text(query, field);
        return wanted.isEmpty() || wanted.equals(value);
    }
}
