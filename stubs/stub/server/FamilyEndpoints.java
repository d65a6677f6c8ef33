// Part of the stub backend (stands in for the app's REST server): families (create, join by code,
// exit, dismiss, members) and each user's SOS emergency contacts and alerts; an alert leaves a
// notice for each of the sender's contacts.
package stub.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class FamilyEndpoints {
    /** family id -> its code */
    private final Map<Long, String> codes = new HashMap<>();
    /** user id -> the ids of the user's emergency contacts, in the order added */
    private final Map<Long, Set<Long>> contacts = new HashMap<>();
    private final Store store;

    private FamilyEndpoints(Store store) {
        this.store = store;
    }

    static void register(StubServer server) {
        FamilyEndpoints family = new FamilyEndpoints(server.store);
        Store store = server.store;
        server.route("family/code", r -> Map.of("familyCode", family.codes.get(family.familyOf(r.user))));
        server.route("family/create", r -> {
            if (r.user.familyId != 0) throw new StubServer.ApiError(400, "您已归属于一个家庭");
            long id = store.newId();
            String code;
            do code = store.digits(6); while (family.codes.containsValue(code));
            family.codes.put(id, code);
            r.user.familyId = id;
            r.user.familyOwner = true;
            return null;
        });
        server.route("family/join", r -> {
            if (r.user.familyId != 0) throw new StubServer.ApiError(400, "您已归属于一个家庭");
            String code = r.field("code").trim();
            for (Map.Entry<Long, String> entry : family.codes.entrySet()) {
                if (entry.getValue().equals(code)) {
                    r.user.familyId = entry.getKey();
                    return null;
                }
            }
            throw new StubServer.ApiError(404, "家庭码不存在");
        });
        // An owner leaving dissolves the family, as dismiss does.
        server.route("family/exit", r -> {
            long id = family.familyOf(r.user);
            if (r.user.familyOwner) family.dissolve(id);
            r.user.familyId = 0;
            return null;
        });
        server.route("family/dismiss", r -> {
            long id = family.familyOf(r.user);
            if (!r.user.familyOwner) throw new StubServer.ApiError(403, "抱歉您没有权限");
            family.dissolve(id);
            return null;
        });
        server.route("family/members", r -> {
            long id = family.familyOf(r.user);
            List<Map<String, Object>> members = new ArrayList<>();
            for (Store.User user : store.users.values()) {
                if (user.familyId == id) members.add(family.withPosition(user, r.user));
            }
            return Map.of("members", members);
        });

        server.route("care/sos/contact/list", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (long id : family.contactsOf(r.user)) {
                Store.User contact = store.users.get(id);
                if (contact != null) list.add(contact.toJson(r.user));
            }
            return Map.of("contacts", list);
        });
        // By user_id, or else by the phone number of a registered user.
        server.route("care/sos/contact/add", r -> {
            Store.User contact = r.fields.containsKey("user_id") && !r.fields.get("user_id").isEmpty()
                    ? store.users.get(r.longField("user_id")) : store.userByMobile(r.field("phone"));
            if (contact == null) throw new StubServer.ApiError(404, "用户不存在");
            if (contact == r.user) throw new StubServer.ApiError(400, "不能添加自己");
            family.contactsOf(r.user).add(contact.id);
            return null;
        });
        server.route("care/sos/contact/del", r -> {
            if (!family.contactsOf(r.user).remove(r.longField("user_id"))) throw new StubServer.ApiError(404, "联系人不存在");
            return null;
        });
        server.route("care/sos", r -> {
            String content = r.user.nickname + "发出了紧急求救，位置：" + r.field("address")
                    + " (" + r.field("lat") + "," + r.field("lng") + ")";
            for (long id : family.contactsOf(r.user)) {
                Store.User contact = store.users.get(id);
                if (contact != null) store.notices.add(new Store.Notice(store.newId(), contact, 2, "紧急求救", content, r.user));
            }
            return null;
        });
    }

    private long familyOf(Store.User user) throws StubServer.ApiError {
        if (user.familyId == 0) throw new StubServer.ApiError(404, "您还没有家庭");
        return user.familyId;
    }

    private void dissolve(long id) {
        codes.remove(id);
        for (Store.User user : store.users.values()) {
            if (user.familyId == id) {
                user.familyId = 0;
                user.familyOwner = false;
            }
        }
    }

    private Set<Long> contactsOf(Store.User user) {
        return contacts.computeIfAbsent(user.id, id -> new LinkedHashSet<>());
    }

    /** The member as viewer sees it, with the last reported position. */
    private Map<String, Object> withPosition(Store.User user, Store.User viewer) {
        Map<String, Object> json = user.toJson(viewer);
        List<Store.Point> points = store.points.getOrDefault(user.id, List.of());
        if (!points.isEmpty()) {
            Store.Point last = points.get(points.size() - 1);
            json.put("lat", last.latitude);
            json.put("lng", last.longitude);
            json.put("latitude", last.latitude);
            json.put("longitude", last.longitude);
            json.put("location", last.address);
        }
        return json;
    }
}
