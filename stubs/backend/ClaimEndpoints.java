// Stand-in for the app's back-end: the claims part's endpoints (claim list, reason check, image
// upload, claim submit). See BackendServer. Table claims (supplierClaimFlag "0" not yet claimed,
// "1" claimed); object claimReasons (the acceptCheck reason tree).
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public final class ClaimEndpoints implements Endpoints {

    @Override
    public void register(BackendServer server) {
        // claimSelect={orderNo, shopCode, claimStatus, supplierClaimFlag, pageNo, pageSize, recordSource}
        server.handle("o2oweb/gateway/claimManagement/claimSelect/query", (call, data) ->
                Reply.ok(Data.page(data.where("claims", call.json(), "supplierClaimFlag", "orderNo", "shopCode"),
                        call.json(), "claimList")));

        // acceptCheck={status, compType, shopCode, orderNo}: the reason tree, for an order still
        // open to a claim.
        server.handle("o2oweb/gateway/claimManagement/claimAcceptCheck/query", (call, data) -> {
            JsonObject claim = data.find("claims", "orderNo", Data.text(call.json(), "orderNo"));
            if (claim == null || !"0".equals(Data.text(claim, "supplierClaimFlag"))) {
                return Reply.fail("claim.accept.refused", "该订单不可申请索赔");
            }
            JsonObject reasons = data.object("claimReasons").deepCopy();
            reasons.addProperty("returnFlag", "Y");
            return Reply.ok(reasons);
        });

        // Multipart typeCode, img -> {imgUrl, imgId}
        server.handle("msopweb/contract/uploadservice/uploadimg", (call, data) -> {
            if (call.file("img") == null) {
                return Reply.fail("upload.img.empty", "请选择图片");
            }
            String imgId = data.nextId("cimg");
            return Reply.ok(null).put("imgId", new JsonPrimitive(imgId))
                    .put("imgUrl", new JsonPrimitive(call.imageUrls(imgId)));
        });

        // claimSubmit={shopCode, compType, orderNo, initiator, status, describe, applyExplain,
        // applyAmount, bizTypeCode, storeDeliveryMode, picIds, applyTel}: the order moves to the
        // claimed tab.
        server.handle("o2oweb/gateway/claimManagement/claimSubmit/modify", (call, data) -> {
            JsonObject request = call.json();
            JsonObject claim = data.find("claims", "orderNo", Data.text(request, "orderNo"));
            if (claim == null || !"0".equals(Data.text(claim, "supplierClaimFlag"))) {
                return Reply.fail("claim.submit.refused", "该订单不可申请索赔");
            }
            if (Data.text(request, "bizTypeCode").isEmpty() || Data.text(request, "applyAmount").isEmpty()) {
                return Reply.fail("claim.submit.incomplete", "请填写索赔原因和金额");
            }
            claim.addProperty("supplierClaimFlag", "1");
            claim.addProperty("statusCode", "CS01");
            claim.addProperty("statusCodeDesc", "索赔申请中");
            claim.addProperty("operateBtn", "0");
            claim.addProperty("bizTypeCode", Data.text(request, "bizTypeCode"));
            claim.addProperty("describe", Data.text(request, "describe"));
            claim.addProperty("applyClaimAmount", Data.text(request, "applyAmount"));
            claim.addProperty("complainComment", Data.text(request, "applyExplain"));
            claim.addProperty("claimUrl", call.imageUrls(Data.text(request, "picIds")));
            return Reply.ok(null);
        });
    }
}
