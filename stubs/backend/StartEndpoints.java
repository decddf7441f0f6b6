// Stand-in for the app's back-end: the start part's endpoint, the store list of the choose-store screen
// (StoreApi.queryBigCategory). See BackendServer. Rows: table manageStores; the main category of the
// seller's stores: object storeBigCategory.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

public final class StartEndpoints implements Endpoints {

    @Override
    public void register(BackendServer server) {
        // BIG_CATEGORY_URL + "{pageNo}_{pageSize}", no form key: the reply's members stand beside returnFlag
        // (ChooseStoreListResult: storeList, totalCount, pageNo, pageSize, bigCateCode, bigCateName, bizType,
        // isArtificer).
        server.handle("o2oweb/gateway/storeManage/bigCategory/query/", (call, data) -> {
            String[] page = call.rest().split("_");
            JsonObject query = new JsonObject();
            query.addProperty("pageNo", page[0]);
            query.addProperty("pageSize", page.length > 1 ? page[1] : "");
            JsonObject reply = Data.page(data.rows("manageStores"), query, "storeList");
            reply.addProperty("pageNo", page[0]);
            reply.addProperty("pageSize", page.length > 1 ? page[1] : "");
            for (Map.Entry<String, JsonElement> entry : data.object("storeBigCategory").entrySet()) {
                reply.add(entry.getKey(), entry.getValue());
            }
            return Reply.ok(reply);
        });
    }
}
