// Stand-in for the app's back-end: the hook by which each part adds its endpoints (see BackendServer).
package backend;

/**
 * One class a part: every non-abstract class of package backend implementing this (with a no-arg
 * constructor) is registered when a BackendServer is made, e.g.
 * <pre>
 * public final class OrderEndpoints implements Endpoints {
 *     public void register(BackendServer server) {
 *         server.handle("o2oweb/gateway/order/orderService/query", (call, data) -&gt;
 *                 Reply.ok(Data.page(data.where("orders", call.json(), "orderStatus"), call.json(), "orderList")));
 *     }
 * }
 * </pre>
 */
public interface Endpoints {
    void register(BackendServer server);
}
