// Part of the stub backend (stands in for the app's REST server): care relations between users
// (request by mobile, invite answer, status, remark, removal, place sync) and each user's notices
// (invites, messages, system notices; read state and unread count).
package stub.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CareEndpoints {
    /** A request from one user to see another; its id is also the id of the target's invite notice. */
    static final class Relation {
        final int id;
        final Store.User from;
        final Store.User to;
        /** 0 pending, 1 agreed */
        int status;
        String fromRemark;
        String toRemark;
        boolean placesEnabled;
        final long addTime = System.currentTimeMillis() / 1000;

        Relation(int id, Store.User from, Store.User to) {
            this.id = id;
            this.from = from;
            this.to = to;
        }

        Store.User other(Store.User user) {
            return user == from ? to : from;
        }
    }

    final List<Relation> relations = new ArrayList<>();
    private final Store store;

    private CareEndpoints(Store store) {
        this.store = store;
    }

    static void register(StubServer server) {
        CareEndpoints care = new CareEndpoints(server.store);
        server.route("care/list", r -> {
            List<Map<String, Object>> items = new ArrayList<>();
            for (Relation relation : care.relations) {
                if (relation.from == r.user || relation.to == r.user) items.add(care.item(relation, r.user));
            }
            return Map.of("items", items);
        });
        server.route("care/invite/answer", r -> {
            Relation relation = care.relation((int) r.longField("id"));
            if (relation == null || relation.to != r.user || relation.status != 0) throw new StubServer.ApiError(404, "邀请不存在");
            boolean agree = "1".equals(r.field("status"));
            for (Store.Notice notice : care.store.notices) {
                if (notice.id == relation.id) notice.status = agree ? 1 : 2;
            }
            if (agree) relation.status = 1;
            else care.relations.remove(relation);
            care.notify(relation.from, 2, agree ? "对方同意了你的请求" : "对方拒绝了你的请求", r.user.nickname, r.user);
            return null;
        });
        server.route("care/status", r -> {
            Store.User target = care.target(r);
            Relation relation = target == null ? null : care.between(r.user, target);
            if (relation != null && relation.status == 1) return status(0, null);
            if (relation != null && relation.from == r.user) return status(1, null);
            return status(2, target == null ? "该手机号尚未注册" : "对方尚未授权，无法查看位置");
        });
        server.route("care/request", r -> {
            Store.User target = care.target(r);
            if (target == null) throw new StubServer.ApiError(404, "该手机号尚未注册");
            if (target == r.user) throw new StubServer.ApiError(400, "不能添加自己");
            Relation relation = care.between(r.user, target);
            if (relation != null && relation.status == 1) return null;
            if (relation == null) {
                relation = new Relation((int) care.store.newId(), r.user, target);
                care.relations.add(relation);
            }
            // Asking again renews the target's invite notice.
            int id = relation.id;
            care.store.notices.removeIf(n -> n.id == id);
            care.store.notices.add(new Store.Notice(id, relation.to, 1, "关心请求", relation.from.nickname + "请求查看你的位置", relation.from));
            return null;
        });
        server.route("care/place/sync", r -> {
            Relation relation = care.relation((int) r.longField("user_id"));
            if (relation == null || relation.from != r.user && relation.to != r.user) throw new StubServer.ApiError(404, "关系不存在");
            relation.placesEnabled = Boolean.parseBoolean(r.field("enabled"));
            return null;
        });
        server.route("care/remark", r -> {
            Relation relation = care.withUser(r);
            if (relation.from == r.user) relation.fromRemark = r.optional("remark", null);
            else relation.toRemark = r.optional("remark", null);
            return null;
        });
        server.route("care/remove", r -> {
            Relation relation = care.withUser(r);
            care.relations.remove(relation);
            care.notify(relation.other(r.user), 3, "关心关系已解除", r.user.nickname + "解除了与你的关心关系", r.user);
            return null;
        });
        server.route("notice/list", r -> Map.of("items", care.notices(r.user, false)));
        server.route("notice/system_list", r -> Map.of("items", care.notices(r.user, true)));
        server.route("notice/read", r -> {
            int id = (int) r.longField("msg_id");
            for (Store.Notice notice : care.store.notices) {
                if (notice.id == id && notice.owner == r.user) notice.read = true;
            }
            return null;
        });
        server.route("notice/unread_count", r -> {
            int count = 0;
            for (Store.Notice notice : care.store.notices) {
                if (notice.owner == r.user && !notice.read) count++;
            }
            return Map.of("count", count);
        });
    }

    private Relation relation(int id) {
        for (Relation relation : relations) {
            if (relation.id == id) return relation;
        }
        return null;
    }

    private Relation between(Store.User a, Store.User b) {
        for (Relation relation : relations) {
            if (relation.from == a && relation.to == b || relation.from == b && relation.to == a) return relation;
        }
        return null;
    }

    private Store.User target(StubServer.Request r) throws StubServer.ApiError {
        return store.userByMobile(r.field("mobile"));
    }

    /** The caller's relation with user_id. */
    private Relation withUser(StubServer.Request r) throws StubServer.ApiError {
        Relation relation = between(r.user, store.users.get(r.longField("user_id")));
        if (relation == null) throw new StubServer.ApiError(404, "关系不存在");
        return relation;
    }

    private void notify(Store.User owner, int type, String title, String content, Store.User from) {
        store.notices.add(new Store.Notice(store.newId(), owner, type, title, content, from));
    }

    /** The caller's notices, newest first: invites and messages, or system notices. */
    private List<Map<String, Object>> notices(Store.User user, boolean system) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Store.Notice notice : store.notices) {
            if (notice.owner != user || (notice.type == 3) != system) continue;
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("id", notice.id);
            json.put("type", notice.type);
            json.put("title", notice.title);
            json.put("content", notice.content);
            json.put("time", notice.time);
            json.put("read", notice.read);
            json.put("status", notice.status);
            json.put("fromUser", notice.fromUser == null ? null : notice.fromUser.toJson(user));
            items.add(0, json);
        }
        return items;
    }

    /**
     * The viewer's row for the other user: "care" once agreed, "request" while the viewer's request
     * waits, "invited" while the other's waits for the viewer. The position shows only when agreed.
     */
    private Map<String, Object> item(Relation relation, Store.User viewer) {
        Store.User other = relation.other(viewer);
        String remark = viewer == relation.from ? relation.fromRemark : relation.toRemark;
        boolean shared = relation.status == 1;
        List<Store.Point> points = store.points.getOrDefault(other.id, List.of());
        Store.Point last = shared && !points.isEmpty() ? points.get(points.size() - 1) : null;
        Map<String, Object> user = other.toJson(viewer);
        user.put("remark", remark);
        if (last != null) {
            user.put("lat", last.latitude);
            user.put("latitude", last.latitude);
            user.put("lng", last.longitude);
            user.put("longitude", last.longitude);
            user.put("location", last.address);
        }
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", relation.id);
        item.put("status", shared ? "care" : viewer == relation.from ? "request" : "invited");
        item.put("name", remark == null || remark.isEmpty() ? other.nickname : remark);
        item.put("latitude", last == null ? 0.0 : last.latitude);
        item.put("longitude", last == null ? 0.0 : last.longitude);
        item.put("locationTime", last == null ? 0L : last.time);
        item.put("location", last == null ? "" : last.address);
        item.put("userInfo", user);
        item.put("user", user);
        item.put("stateCode", shared ? 1 : 0);
        item.put("addTime", relation.addTime);
        item.put("locationShared", shared);
        item.put("nickname", remark);
        item.put("isNotice", false);
        return item;
    }

    private static Map<String, Object> status(int code, String message) {
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("code", code);
        status.put("message", message);
        return status;
    }
}
