// Part of the stub backend (stands in for the app's REST server): the in-memory state the
// endpoints read and change. Ids, sids, auth codes and SMS codes are made here per request.
package stub.server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Store {
    private final SecureRandom random = new SecureRandom();
    private long nextId = 10001;

    public final Map<Long, User> users = new LinkedHashMap<>();
    /** sid -> user id */
    public final Map<String, Long> sessions = new HashMap<>();
    /** device auth code -> user id */
    public final Map<String, Long> devices = new HashMap<>();
    /** android id -> device auth code */
    public final Map<String, String> androidIds = new HashMap<>();
    /** mobile -> the last SMS code sent to it */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** uploaded pictures, served under static/avatar/<index>.png */
    public final List<byte[]> avatars = new ArrayList<>();
    /** announcements every user sees (profile/announcement) */
    public final List<Map<String, Object>> announcements = new ArrayList<>();
    /** user id -> the positions the user reported, oldest first */
    public final Map<Long, List<Point>> points = new HashMap<>();
    /** each user's notices (care invites and messages, SOS alerts), oldest first */
    public final List<Notice> notices = new ArrayList<>();
    /** the places the search web service knows (ws/geocoder, ws/place) */
    public final List<Place> places = new ArrayList<>(List.of(
            new Place("天安门", "北京市", "北京市东城区东长安街", 39.9087, 116.3975),
            new Place("故宫博物院", "北京市", "北京市东城区景山前街4号", 39.9163, 116.3972),
            new Place("王府井百货大楼", "北京市", "北京市东城区王府井大街255号", 39.9139, 116.4104),
            new Place("北京站", "北京市", "北京市东城区毛家湾胡同甲13号", 39.9029, 116.4270),
            new Place("东方明珠", "上海市", "上海市浦东新区世纪大道1号", 31.2397, 121.4998),
            new Place("上海虹桥站", "上海市", "上海市闵行区申贵路1500号", 31.1942, 121.3204)));

    public static final class User {
        public final long id;
        public String mobile = "";
        public String nickname;
        public String avatar;
        public boolean vip;
        public long vipDays;
        /** the family the user belongs to (0: none), and whether the user created it */
        public long familyId;
        public boolean familyOwner;

        User(long id) {
            this.id = id;
            this.nickname = "用户" + id;
        }

        public boolean bound() {
            return !mobile.isEmpty();
        }

        /** The UserInfo JSON, with every synonym key the app reads, as seen by viewer. */
        public Map<String, Object> toJson(User viewer) {
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("id", id);
            json.put("userId", id);
            json.put("user_id", id);
            json.put("name", nickname);
            json.put("nickname", nickname);
            json.put("account", bound() ? mobile : String.valueOf(id));
            json.put("avatar", avatar);
            json.put("avatarUrl", avatar);
            json.put("headImg", avatar);
            json.put("mobile", mobile);
            json.put("phone", mobile);
            json.put("isSelf", viewer == this);
            json.put("isVip", vip);
            // A free (体验) user tries the app on a device account, without a bound phone; active: VIP in force.
            json.put("isFreeUser", !bound());
            json.put("active", vip);
            json.put("enabled", vip);
            return json;
        }
    }

    /** One reported position; time in seconds since the epoch. */
    public static final class Point {
        public final double latitude;
        public final double longitude;
        public final long time;
        public final transient String address;

        public Point(double latitude, double longitude, long time, String address) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.time = time;
            this.address = address;
        }
    }

    /** A notice to owner; type 1 invite, 2 message, 3 system; status 0 pending, 1 agreed, 2 refused (invites only). */
    public static final class Notice {
        public final long id;
        public final User owner;
        public final int type;
        public final String title;
        public final String content;
        public final User fromUser;
        public final long time = System.currentTimeMillis() / 1000;
        public boolean read;
        public int status;

        public Notice(long id, User owner, int type, String title, String content, User fromUser) {
            this.id = id;
            this.owner = owner;
            this.type = type;
            this.title = title;
            this.content = content;
            this.fromUser = fromUser;
        }
    }

    public static final class Place {
        public final String title;
        public final String city;
        public final String address;
        public final double lat;
        public final double lng;

        Place(String title, String city, String address, double lat, double lng) {
            this.title = title;
            this.city = city;
            this.address = address;
            this.lat = lat;
            this.lng = lng;
        }
    }

    public long newId() {
        return nextId++;
    }

    public String token(String prefix) {
        return prefix + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
    }

    public String digits(int count) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < count; i++) code.append(random.nextInt(10));
        return code.toString();
    }

    public User newUser() {
        User user = new User(newId());
        users.put(user.id, user);
        return user;
    }

    public String openSession(User user) {
        String sid = token("S");
        sessions.put(sid, user.id);
        return sid;
    }

    public synchronized User userOfSession(String sid) {
        Long id = sid == null ? null : sessions.get(sid);
        return id == null ? null : users.get(id);
    }

    public User userByMobile(String mobile) {
        for (User user : users.values()) {
            if (mobile.equals(user.mobile)) return user;
        }
        return null;
    }

    public void removeUser(User user) {
        users.remove(user.id);
        points.remove(user.id);
        sessions.values().removeIf(id -> id == user.id);
        devices.values().removeIf(id -> id == user.id);
    }
}
