// Stand-in for the app's back-end: the goods part's endpoints (shop categories, products and their
// shelf state, audits, the new-goods category tree, brands, special codes, image upload). See
// BackendServer. Also the product H5 pages. Tables: shopCategories, goodsProducts, goodsAudits, goodsBrands, goodsSpecialCodes;
// objects goodsCategoryTree, goodsStore.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Answers the goods screens from in-memory Data instead of a real server: each handler reads or
 * changes the shopCategories, goodsProducts, goodsAudits, goodsBrands and goodsSpecialCodes tables
 * or the goodsStore and goodsCategoryTree objects, so a later query shows the change. children()
 * lists categories under a parent, sorted by numeric ptno; the category queries use it, and so
 * does adding a category, whose ptno becomes the sibling count plus one (two siblings give "3").
 * The product query takes a product's first-level category from its category's parentid. The shelf
 * update refuses to put on sale a product whose stock is "0" and reports it in failList.
 */
public final class GoodsEndpoints implements Endpoints {

    @Override
    public void register(BackendServer server) {
        // CategoryApi.queryFirstCategory: firstAssort={storeCode} -> first-level categories by ptno,
        // each with its children (secAssort), total and the display type pttype.
        server.handle("o2oweb/gateway/storeManage/firstAssort/query", (call, data) -> {
            List<JsonObject> firsts = children(data, "");
            JsonArray list = new JsonArray();
            for (JsonObject first : firsts) {
                JsonObject row = first.deepCopy();
                row.add("secAssort", Data.array(children(data, Data.text(first, "protypeid"))));
                list.add(row);
            }
            JsonObject reply = new JsonObject();
            reply.add("list", list);
            reply.addProperty("total", String.valueOf(firsts.size()));
            reply.addProperty("pttype", Data.text(data.object("goodsStore"), "pttype"));
            return Reply.ok(reply);
        });
        server.handle("o2oweb/gateway/storeManage/secAssort/query", (call, data) ->
                Reply.ok(secAssort(data, Data.text(call.json(), "protypeid"))));

        // manageAssort={operateType 1 add, 2 rename, 3 delete; parentid, protypeid, ptname}.
        server.handle("o2oweb/gateway/storeManage/manageAssort/modify", (call, data) -> {
            JsonObject query = call.json();
            String type = Data.text(query, "operateType");
            String ptname = Data.text(query, "ptname");
            if (!"3".equals(type) && ptname.trim().isEmpty()) {
                return Reply.fail("assort.name.empty", "分类名称不能为空");
            }
            JsonObject reply = new JsonObject();
            if ("1".equals(type)) {
                String parent = Data.text(query, "parentid");
                JsonObject row = new JsonObject();
                row.addProperty("protypeid", data.nextId("PT"));
                row.addProperty("ptname", ptname);
                row.addProperty("parentid", parent);
                row.addProperty("ptgrade", parent.isEmpty() ? "1" : "2");
                row.addProperty("ptno", String.valueOf(children(data, parent).size() + 1));
                row.addProperty("ptkind", "0");
                row.addProperty("isleaf", "Y");
                row.addProperty("existProduct", "N");
                data.insert("shopCategories", row);
                reply.addProperty("protypeid", Data.text(row, "protypeid"));
            } else {
                JsonObject row = data.find("shopCategories", "protypeid", Data.text(query, "protypeid"));
                if (row == null) {
                    return Reply.fail("assort.not.exist", "分类不存在");
                }
                if ("2".equals(type)) {
                    row.addProperty("ptname", ptname);
                } else {
                    data.remove("shopCategories", "parentid", Data.text(row, "protypeid"));
                    data.remove("shopCategories", "protypeid", Data.text(row, "protypeid"));
                }
                reply.addProperty("protypeid", Data.text(row, "protypeid"));
            }
            return Reply.ok(reply);
        });

        // sortAssort={operateType 4, list:[{protypeid, ptno}]}
        server.handle("o2oweb/gateway/storeManage/sortAssortLink/update", (call, data) -> {
            for (JsonElement item : call.json().getAsJsonArray("list")) {
                JsonObject row = data.find("shopCategories", "protypeid", Data.text(item.getAsJsonObject(), "protypeid"));
                if (row != null) {
                    row.addProperty("ptno", Data.text(item.getAsJsonObject(), "ptno"));
                }
            }
            return Reply.ok(new JsonObject());
        });

        // assortLink={storeCode, productCode}: the category screens pass a first-level protypeid and
        // read its children (secAssort); the product screen passes a productCode and reads the
        // category the product is linked to (assortLink).
        server.handle("o2oweb/gateway/storeManage/queryAssortLink/query", (call, data) -> {
            String code = Data.text(call.json(), "productCode");
            JsonObject link = new JsonObject();
            JsonObject product = data.find("goodsProducts", "productCode", code);
            link.addProperty("protypeid", product == null ? "" : Data.text(product, "protypeid"));
            return Reply.ok(link).put("secAssort", secAssort(data, code));
        });

        // manageAssortLink={storeCode, productCode, protypeid, prodCodeType}
        server.handle("o2oweb/gateway/storeManage/manageAssortLink/add", (call, data) -> {
            JsonObject query = call.json();
            JsonObject product = data.find("goodsProducts", "productCode", Data.text(query, "productCode"));
            if (product == null) {
                return Reply.fail("product.not.exist", "商品不存在");
            }
            product.addProperty("protypeid", Data.text(query, "protypeid"));
            JsonObject category = data.find("shopCategories", "protypeid", Data.text(query, "protypeid"));
            if (category != null) {
                category.addProperty("existProduct", "Y");
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("protypeid", Data.text(query, "protypeid"));
            return Reply.ok(reply);
        });

        // SasgAppConfig reads classifiedBtnShow at the top level.
        server.handle("o2oweb/contract/config/appConfig", (call, data) ->
                Reply.ok(null).put("classifiedBtnShow", new JsonPrimitive(Data.text(data.object("goodsStore"), "classifiedBtnShow"))));
        server.handle("o2oweb/gateway/storeManage/queryDisplay/query", (call, data) -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("pttype", Data.text(data.object("goodsStore"), "pttype"));
            return Reply.ok(reply);
        });
        server.handle("o2oweb/gateway/storeManage/updateDisplay/update", (call, data) -> {
            data.object("goodsStore").addProperty("pttype", Data.text(call.json(), "pttype"));
            JsonObject updated = new JsonObject();
            updated.addProperty("returnFlag", "Y");
            return Reply.ok(updated);
        });

        // productQuery={shopCode, classifyCode (shop category, first level), secondClassifyCode,
        // saleStatus (1 on shelf, 2 off shelf, empty all), productCode, productName, pageNo, pageSize}
        server.handle("o2oweb/gateway/product/product/query", (call, data) -> {
            JsonObject query = call.json();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject product : data.where("goodsProducts", query, "saleStatus", "productCode")) {
                String category = Data.text(product, "protypeid");
                JsonObject shopCategory = data.find("shopCategories", "protypeid", category);
                String first = shopCategory == null || Data.text(shopCategory, "parentid").isEmpty() ? category : Data.text(shopCategory, "parentid");
                if (!matches(query, "classifyCode", first) && !"0".equals(Data.text(query, "classifyCode"))
                        || !matches(query, "secondClassifyCode", category) && !"0".equals(Data.text(query, "secondClassifyCode"))
                        || !Data.text(product, "productName").contains(Data.text(query, "productName"))) {
                    continue;
                }
                JsonObject row = product.deepCopy();
                JsonObject button = new JsonObject();
                boolean on = "1".equals(Data.text(product, "saleStatus"));
                button.addProperty("btnCode", on ? "2" : "1");
                button.addProperty("btnDesc", on ? "下架" : "上架");
                JsonArray buttons = new JsonArray();
                buttons.add(button);
                row.add("operateBtn", buttons);
                rows.add(row);
            }
            return Reply.ok(Data.page(rows, query, "productList"));
        });

        // shelvesUpdate={shopCode, uniqueCode, dataList:[{productCode, operationType 1 on, 2 off}]}
        server.handle("o2oweb/gateway/product/shelves/update", (call, data) -> {
            JsonArray failList = new JsonArray();
            for (JsonElement item : call.json().getAsJsonArray("dataList")) {
                JsonObject change = item.getAsJsonObject();
                JsonObject product = data.find("goodsProducts", "productCode", Data.text(change, "productCode"));
                if (product == null || "1".equals(Data.text(change, "operationType")) && "0".equals(Data.text(product, "stock"))) {
                    JsonObject fail = new JsonObject();
                    fail.addProperty("failProductCode", Data.text(change, "productCode"));
                    fail.addProperty("failProductName", product == null ? "" : Data.text(product, "productName"));
                    failList.add(fail);
                } else {
                    product.addProperty("saleStatus", Data.text(change, "operationType"));
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("failList", failList);
            return Reply.ok(reply);
        });

        // cmAuditList={shopCode, auditStatus, auditType, pageNo, pageSize}
        server.handle("o2oweb/gateway/product/cmAuditList/query", (call, data) ->
                Reply.ok(Data.page(data.where("goodsAudits", call.json(), "auditStatus"), call.json(), "auditList")));

        // productEditInfoQuery={shopCode, productCode, applyCode}
        server.handle("o2oweb/gateway/product/editInfo/query", (call, data) -> {
            JsonObject audit = data.find("goodsAudits", "applyCode", Data.text(call.json(), "applyCode"));
            if (audit == null) {
                return Reply.fail("audit.not.exist", "审核记录不存在");
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("productName", Data.text(audit, "productName"));
            reply.addProperty("picUrl", Data.text(audit, "picUrl"));
            reply.add("proEditInfo", audit.get("proEditInfo"));
            return Reply.ok(reply);
        });

        // categoryQuery={shopCode} -> the four-level category tree for new goods
        server.handle("o2oweb/gateway/product/category/query", (call, data) -> Reply.ok(data.object("goodsCategoryTree")));

        // brandQuery={brandName}: brands whose name contains the keyword
        server.handle("o2oweb/gateway/product/brand/query", (call, data) -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject brand : data.rows("goodsBrands")) {
                if (Data.text(brand, "brandName").contains(Data.text(call.json(), "brandName"))) {
                    found.add(brand);
                }
            }
            JsonObject resultInfo = new JsonObject();
            resultInfo.add("dataList", Data.array(found));
            JsonObject reply = new JsonObject();
            reply.add("resultInfo", resultInfo);
            return Reply.ok(reply);
        });

        // specialCodeQuery={categoryCode} -> the service brands of a fourth-level category
        server.handle("o2oweb/gateway/product/specialCode/query", (call, data) -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("returnFlag", "Y");
            reply.add("returnList", Data.array(data.where("goodsSpecialCodes", call.json(), "categoryCode")));
            return Reply.ok(reply);
        });

        // The product pages (newProduct.htm, detail.htm, edit.htm): a small form that calls the
        // methods the app's bridge (window.snaroundseller, ProductJSInterfaceBridge) registers and
        // takes back the javascript: callbacks the app loads.
        server.handle("o2oweb/msnas/product/", (call, data) -> Reply.text("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<title>" + call.rest() + "</title></head><body><form id=\"product\">"
                + "<p id=\"category\"></p><p id=\"init\"></p><p id=\"brand\"></p><p id=\"shopCategory\"></p><p id=\"images\"></p>"
                + "<button type=\"button\" onclick=\"app.selectBrand('')\">品牌</button>"
                + "<button type=\"button\" onclick=\"app.selectShopCategory('')\">店内分类</button>"
                + "<button type=\"button\" onclick=\"app.getProductImage(JSON.stringify({picture:images}))\">图片</button>"
                + "<button type=\"button\" onclick=\"app.gotoSaveResult(JSON.stringify({returnFlag:'Y',productName:'新商品'}))\">保存</button>"
                + "</form><script>var app=window.snaroundseller,images='';"
                + "function show(id,text){document.getElementById(id).textContent=text;}"
                + "function onCategory(v){show('category',v);} function onInit(v){show('init',JSON.stringify(v.initInfo));}"
                + "function callbackSelectBrand(code,name){show('brand',code+' '+name);}"
                + "function callbackSelectCategory(c,n,sc,sn){show('shopCategory',n+' '+(sn||''));}"
                + "function callbackSelectProductImage(list){images=list;show('images',list);}"
                + "if(app){app.getSelectCategory(JSON.stringify({callbackJs:'onCategory'}));app.getProductInit(JSON.stringify({callbackJs:'onInit'}));}"
                + "</script></body></html>").header("Content-Type", "text/html; charset=utf-8"));

        // Multipart type, brand, img: the stored image id; the app shows domainName + imgId.
        server.handle("o2oweb/contract/upload/uploadImgCommodity", (call, data) -> {
            if (call.file("img") == null) {
                return Reply.fail("upload.img.empty", "请选择图片");
            }
            String imgId = data.nextId("img") + ".jpg";
            String domain = "http://" + call.header("Host") + "/img/";
            return Reply.ok(null).put("domainName", new JsonPrimitive(domain)).put("imgId", new JsonPrimitive(imgId))
                    .put("imgUrl", new JsonPrimitive(domain + imgId));
        });
    }

    /** Categories with that parent ("" for first level), by ptno. */
    private static List<JsonObject> children(Data data, String parent) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : data.rows("shopCategories")) {
            if (Data.text(row, "parentid").equals(parent)) {
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparingInt(row -> Integer.parseInt(Data.text(row, "ptno").isEmpty() ? "0" : Data.text(row, "ptno"))));
        return rows;
    }

    private static JsonObject secAssort(Data data, String parent) {
        JsonObject reply = new JsonObject();
        reply.addProperty("returnFlag", "Y");
        List<JsonObject> rows = children(data, parent);
        reply.add("list", Data.array(rows));
        reply.addProperty("total", String.valueOf(rows.size()));
        reply.addProperty("pttype", Data.text(data.object("goodsStore"), "pttype"));
        return reply;
    }

    private static boolean matches(JsonObject query, String field, String value) {
        String wanted = Data.text(query, field);
        return wanted.isEmpty() || wanted.equals(value);
    }
}
