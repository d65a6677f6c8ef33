// Part of the stub backend (stands in for the app's REST server and for the map vendor's search web
// service it answers for): position reports, the per-user point list, its traces (groups of points
// cut where more than 30 minutes pass between two reports) and their points, and the reverse geocoder
// and place search, answered from the small list of places in Store.
package stub.server;

import com.tencent.map.geolocation.TencentLocationUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PositionEndpoints {
    private PositionEndpoints() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        server.route("position/report", r -> {
            store.points.computeIfAbsent(r.user.id, id -> new ArrayList<>()).add(new Store.Point(number(r, "lat"), number(r, "lng"),
                    System.currentTimeMillis() / 1000, r.optional("address", "")));
            return null;
        });
        server.route("position/point/list", r -> {
            long userId = r.longField("user_id");
            if (!store.users.containsKey(userId)) throw new StubServer.ApiError(404, "no such user");
            long begin = r.longField("begin_time");
            long end = r.longField("end_time");
            List<Store.Point> points = new ArrayList<>();
            for (Store.Point point : store.points.getOrDefault(userId, List.of())) {
                if (point.time >= begin && point.time <= end) points.add(point);
            }
            return Map.of("points", points);
        });
        // A group is named by its user and first time; group ids are handed out as groups are listed,
        // newest first.
        List<long[]> groups = new ArrayList<>();
        server.route("position/group_list", r -> {
            long userId = r.longField("user_id");
            Store.User user = store.users.get(userId);
            if (user == null) throw new StubServer.ApiError(404, "no such user");
            List<Map<String, Object>> items = new ArrayList<>();
            for (List<Store.Point> trace : traces(store.points.getOrDefault(userId, List.of()))) {
                long begin = trace.get(0).time;
                int id = 0;
                while (id < groups.size() && !(groups.get(id)[0] == userId && groups.get(id)[1] == begin)) id++;
                if (id == groups.size()) groups.add(new long[]{userId, begin});
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("groupId", id + 1);
                item.put("name", user.nickname);
                item.put("phone", user.mobile);
                item.put("time", String.valueOf(begin));
                item.put("beginTime", begin);
                item.put("endTime", trace.get(trace.size() - 1).time);
                items.add(0, item);
            }
            return Map.of("items", items);
        });
        server.route("position/step_list", r -> {
            int id = (int) number(r, "group_id") - 1;
            if (id < 0 || id >= groups.size()) throw new StubServer.ApiError(404, "no such group");
            for (List<Store.Point> trace : traces(store.points.getOrDefault(groups.get(id)[0], List.of()))) {
                if (trace.get(0).time == groups.get(id)[1]) return Map.of("points", trace);
            }
            return Map.of("points", List.of());
        });
        // location=lat,lng&get_poi=0|1&poi_options=radius=<m>;policy=<n>: the nearest place's address
        // and, with get_poi=1, the places within radius, nearest first.
        server.webRoute("ws/geocoder/v1/", r -> {
            // The key parameter that the real web service requires is never read here, so any key,
            // or none, gets an answer. The address is taken from the nearest of the fixed places
            // however far away it is, whereas the real service describes the point itself.
            String[] at = r.field("location").split(",");
            double lat = parse(at[0]);
            double lng = parse(at.length > 1 ? at[1] : "");
            double radius = parse(r.optional("poi_options", "radius=1000").replaceAll(".*radius=(\\d+).*", "$1"));
            List<Store.Place> places = byDistance(store, lat, lng);
            List<Map<String, Object>> pois = new ArrayList<>();
            for (Store.Place place : "1".equals(r.optional("get_poi", "0")) ? places : List.<Store.Place>of()) {
                double distance = TencentLocationUtils.distanceBetween(lat, lng, place.lat, place.lng);
                if (distance <= radius) pois.add(poi(store, place, distance));
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("address", places.isEmpty() ? null : places.get(0).address);
            result.put("pois", pois);
            return answer(Map.of("result", result));
        });
        // boundary=region(<city>,0) (places in the city, title matches first) or
        // nearby(<lat>,<lng>,<metres>) (places within the radius, nearest first), keyword in title or
        // address; page_size / page_index (from 1) page through the matches.
        server.webRoute("ws/place/v1/search", r -> {
            String keyword = r.field("keyword");
            String boundary = r.field("boundary");
            String[] args = boundary.replaceAll("^\\w+\\((.*)\\)$", "$1").split(",");
            List<Store.Place> matches = new ArrayList<>();
            // Only region and nearby are handled. The real service also takes rectangle(...), and
            // nearby with a fourth auto-extend argument, and both end in the 310 error here. The
            // auto-extend flag after the city in region is ignored.
            if (boundary.startsWith("region(")) {
                String region = args[0].trim().replaceAll("[市省]$", "");
                for (Store.Place place : store.places) {
                    if (place.city.startsWith(region) && (place.title.contains(keyword) || place.address.contains(keyword))) matches.add(place);
                }
                matches.sort(Comparator.comparing(place -> !place.title.contains(keyword)));
            } else if (boundary.startsWith("nearby(") && args.length == 3) {
                double lat = parse(args[0]), lng = parse(args[1]), radius = parse(args[2]);
                for (Store.Place place : byDistance(store, lat, lng)) {
                    if (TencentLocationUtils.distanceBetween(lat, lng, place.lat, place.lng) <= radius
                            && (place.title.contains(keyword) || place.address.contains(keyword))) matches.add(place);
                }
            } else {
                throw new StubServer.ApiError(310, "bad boundary: " + boundary);
            }
            // page_size is taken as given, with no cap of 20 as in the real service.
            int size = (int) parse(r.optional("page_size", "10"));
            int from = Math.max(0, (int) parse(r.optional("page_index", "1")) - 1) * size;
            List<Map<String, Object>> data = new ArrayList<>();
            for (Store.Place place : matches.subList(Math.min(from, matches.size()), Math.min(from + size, matches.size()))) {
                data.add(poi(store, place, null));
            }
            return answer(Map.of("count", matches.size(), "data", data));
        });
    }

    /** The points in time order, cut into traces where more than 30 minutes pass between two. */
    static List<List<Store.Point>> traces(List<Store.Point> points) {
        List<Store.Point> sorted = new ArrayList<>(points);
        sorted.sort(Comparator.comparingLong(point -> point.time));
        List<List<Store.Point>> traces = new ArrayList<>();
        for (Store.Point point : sorted) {
            List<Store.Point> last = traces.isEmpty() ? null : traces.get(traces.size() - 1);
            if (last == null || point.time - last.get(last.size() - 1).time > 30 * 60) traces.add(last = new ArrayList<>());
            last.add(point);
        }
        return traces;
    }

    private static List<Store.Place> byDistance(Store store, double lat, double lng) {
        List<Store.Place> places = new ArrayList<>(store.places);
        places.sort(Comparator.comparingDouble(place -> TencentLocationUtils.distanceBetween(lat, lng, place.lat, place.lng)));
        return places;
    }

    private static Map<String, Object> poi(Store store, Store.Place place, Double distance) {
        Map<String, Object> poi = new LinkedHashMap<>();
        poi.put("id", String.valueOf(store.places.indexOf(place) + 1));
        poi.put("title", place.title);
        poi.put("address", place.address);
        poi.put("location", Map.of("lat", place.lat, "lng", place.lng));
        if (distance != null) poi.put("_distance", distance);
        return poi;
    }

    private static Map<String, Object> answer(Map<String, Object> fields) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", 0);
        answer.put("message", "query ok");
        answer.putAll(fields);
        return answer;
    }

    private static double number(StubServer.Request r, String name) throws StubServer.ApiError {
        return parse(r.field(name));
    }

    private static double parse(String text) throws StubServer.ApiError {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            throw new StubServer.ApiError(400, "bad number " + text);
        }
    }
}
