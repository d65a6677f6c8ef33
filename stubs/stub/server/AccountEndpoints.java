// Part of the stub backend (stands in for the app's REST server): the account endpoints
// (device and quick registration, SMS code, mobile binding, one-key login), the own profile,
// announcements and the app configuration. No SMS service exists here: each code is logged.
package stub.server;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AccountEndpoints {
    private AccountEndpoints() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        server.openRoute("account/device_register", r -> {
            String authCode = r.optional("auth_code", store.androidIds.get(r.optional("android_id", "")));
            Long userId = authCode == null ? null : store.devices.get(authCode);
            if (userId == null || !store.users.containsKey(userId)) {
                authCode = store.token("A");
                userId = store.newUser().id;
                store.devices.put(authCode, userId);
                if (!r.optional("android_id", "").isEmpty()) store.androidIds.put(r.fields.get("android_id"), authCode);
            }
            return Map.of("userId", userId, "mobile", store.users.get(userId).mobile, "authCode", authCode);
        });
        server.openRoute("account/quick_register", r -> {
            Store.User user = deviceUser(store, r);
            return login(store, user);
        });
        server.openRoute("account/sms_code", r -> {
            String mobile = mobile(r.field("mobile"));
            String code = store.digits(4);
            store.smsCodes.put(mobile, code);
            StubServer.LOG.info("SMS to +" + r.optional("country_code", "86") + " " + mobile + ": code " + code);
            return null;
        });
        server.openRoute("account/bind_mobile", r -> {
            String mobile = mobile(r.field("mobile"));
            Store.User device = deviceUser(store, r);
            if (!r.field("sms_code").equals(store.smsCodes.get(mobile))) throw new StubServer.ApiError(400, "验证码错误");
            store.smsCodes.remove(mobile);
            return bind(store, device, mobile);
        });
        // The one-key login stand-in's token carries the SIM's number.
        server.openRoute("account/one_key_login", r -> bind(store, deviceUser(store, r), mobile(r.field("token"))));

        server.route("profile/detail", r -> {
            Map<String, Object> vip = new LinkedHashMap<>();
            vip.put("verified", r.user.vip);
            vip.put("isVip", r.user.vip);
            vip.put("title", r.user.vip ? "VIP" : null);
            vip.put("days", r.user.vipDays);
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("user", r.user.toJson(r.user));
            detail.put("vip", vip);
            detail.put("familyMember", r.user.familyId != 0);
            detail.put("familyFlag", r.user.familyOwner);
            return detail;
        });
        server.route("profile/nickname", r -> {
            r.user.nickname = r.field("nickname");
            return null;
        });
        server.route("profile/upload_photo", r -> {
            byte[] picture = r.files.get("file");
            if (picture == null || picture.length == 0) throw new StubServer.ApiError(400, "missing file");
            store.avatars.add(picture);
            return Map.of("avatarUrl", r.baseUrl + "/static/avatar/" + (store.avatars.size() - 1) + ".png");
        });
        server.fileRoute("static/avatar/", r -> {
            try {
                return store.avatars.get(Integer.parseInt(r.path.replaceAll("\\D", "")));
            } catch (RuntimeException e) {
                throw new StubServer.ApiError(404, "no such picture");
            }
        });
        server.route("profile/avatar", r -> {
            r.user.avatar = r.field("avatar_url");
            return null;
        });
        server.route("profile/delete", r -> {
            store.removeUser(r.user);
            return null;
        });
        server.route("profile/announcement", r -> Map.of("notices", List.copyOf(store.announcements)));
        server.route("app/config", r -> config(r.user));
    }

    /** The account the device registration made for user_id / auth_code. */
    private static Store.User deviceUser(Store store, StubServer.Request r) throws StubServer.ApiError {
        Long owner = store.devices.get(r.field("auth_code"));
        if (owner == null || owner != r.longField("user_id")) throw new StubServer.ApiError(400, "wrong authcode");
        return store.users.get(owner);
    }

    private static String mobile(String mobile) throws StubServer.ApiError {
        if (!mobile.matches("1\\d{10}")) throw new StubServer.ApiError(400, "手机号格式错误");
        return mobile;
    }

    /** Logs in as the mobile's owner, or gives the device's account the mobile. */
    private static Map<String, Object> bind(Store store, Store.User device, String mobile) {
        Store.User user = store.userByMobile(mobile);
        if (user == null) {
            user = device;
            user.mobile = mobile;
        }
        return login(store, user);
    }

    private static Map<String, Object> login(Store store, Store.User user) {
        String sid = store.openSession(user);
        return Map.of("userId", user.id, "token", sid, "sid", sid);
    }

    /** The VIP specs on sale (order/create reads their days). */
    static List<Map<String, Object>> specs() {
        return List.of(spec("vip_month", "月度会员", "30", 30, false), spec("vip_year", "年度会员", "198", 365, true));
    }

    private static Map<String, Object> config(Store.User user) {
        List<Map<String, Object>> specs = specs();
        Map<String, Object> config = new HashMap<>();
        config.put("enabled", true);
        config.put("isFree", false);
        config.put("authConfig", Map.of("secret", "stub-secret-" + user.id));
        config.put("serviceConfig", Map.of("customerService", Map.of("id", 9999)));
        config.put("paymentConfig", Map.of("pages", specs));
        config.put("channels", List.of(channel("alipayh5", "s-ali"), channel("wxpayh5", "s-wx"), channel("beifubao", "s-bfb")));
        config.put("data", Map.of("vipOptions", specs));
        config.put("magaConfig", Map.of("showTips", false));
        return config;
    }

    private static Map<String, Object> spec(String id, String title, String price, int days, boolean recommended) {
        Map<String, Object> spec = new HashMap<>();
        spec.put("id", id);
        spec.put("productId", id);
        spec.put("title", title);
        spec.put("price", price);
        spec.put("days", days);
        spec.put("selected", recommended);
        spec.put("recommended", recommended);
        return spec;
    }

    private static Map<String, Object> channel(String code, String sellerId) {
        return Map.of("code", code, "sellerId", sellerId);
    }
}
