// Part of the stub backend (stands in for the app's REST server and the payment provider's H5 pay
// page): VIP orders. An order is created unpaid; only a confirmed visit to its pay page
// (pay/page?order_no=..&confirm=1, made by a test or a person, never by the app) pays it, and paying
// makes the buyer VIP for the spec's days.
package stub.server;

import java.util.HashMap;
import java.util.Map;

final class OrderEndpoints {
    private OrderEndpoints() {
    }

    static final class Order {
        final String orderNo;
        final long buyer;
        final String productId;
        final String payType;
        int status;

        Order(String orderNo, long buyer, String productId, String payType) {
            this.orderNo = orderNo;
            this.buyer = buyer;
            this.productId = productId;
            this.payType = payType;
        }
    }

    static void register(StubServer server) {
        Store store = server.store;
        Map<String, Order> orders = new HashMap<>();
        server.route("order/create", r -> {
            String productId = r.field("product_id");
            if (days(productId) == 0) throw new StubServer.ApiError(404, "no such product");
            Order order = new Order(store.token("order-"), r.user.id, productId, r.field("pay_type"));
            orders.put(order.orderNo, order);
            return Map.of("orderNo", order.orderNo, "orderId", r.optional("order_id", order.orderNo),
                    "url", r.baseUrl + "/pay/page?order_no=" + order.orderNo, "referer", r.baseUrl + "/");
        });
        server.route("order/query", r -> {
            Order order = orders.get(r.field("order_no"));
            if (order == null || order.buyer != r.user.id) throw new StubServer.ApiError(404, "no such order");
            return Map.of("orderNo", order.orderNo, "status", order.status);
        });
        // The pay page: without confirm=1 it only shows the order.
        server.webRoute("pay/page", r -> {
            Order order = orders.get(r.field("order_no"));
            if (order == null) throw new StubServer.ApiError(404, "no such order");
            if ("1".equals(r.optional("confirm", "")) && order.status == 0) {
                order.status = 1;
                Store.User buyer = store.users.get(order.buyer);
                buyer.vip = true;
                buyer.vipDays += days(order.productId);
            }
            return Map.of("orderNo", order.orderNo, "productId", order.productId, "payType", order.payType,
                    "status", order.status);
        });
    }

    private static long days(String productId) {
        for (Map<String, Object> spec : AccountEndpoints.specs()) {
            if (spec.get("productId").equals(productId)) return ((Number) spec.get("days")).longValue();
        }
        return 0;
    }
}
