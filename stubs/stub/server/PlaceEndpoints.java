// Part of the stub backend (stands in for the app's REST server): the saved places (geofences) a user
// keeps for a member (with_user_id), listed, added, updated and deleted per caller.
package stub.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PlaceEndpoints {
    /** One saved place, sent as it is (placeId = id). */
    static final class SavedPlace {
        final long id;
        final Long placeId;
        final transient long owner;
        String name, address;
        double lat, lng;
        int radius, type;
        final long withUserId;

        SavedPlace(long id, long owner, long withUserId) {
            this.id = id;
            this.placeId = id;
            this.owner = owner;
            this.withUserId = withUserId;
        }
    }

    private final List<SavedPlace> places = new ArrayList<>();

    private PlaceEndpoints() {
    }

    static void register(StubServer server) {
        PlaceEndpoints state = new PlaceEndpoints();
        server.route("position/place/list", r -> state.answer(r.user.id, r.longField("user_id"), null));
        server.route("position/place/add", r -> {
            long member = r.longField("with_user_id");
            if (!server.store.users.containsKey(member)) throw new StubServer.ApiError(404, "no such user");
            SavedPlace place = new SavedPlace(server.store.newId(), r.user.id, member);
            place.radius = (int) number(r.optional("radius", "300"));
            state.fill(place, r);
            synchronized (state) {
                state.places.add(place);
            }
            return state.answer(r.user.id, member, place.id);
        });
        server.route("position/place/update", r -> {
            SavedPlace place = state.find(r);
            state.fill(place, r);
            return state.answer(r.user.id, place.withUserId, place.id);
        });
        server.route("position/place/del", r -> {
            SavedPlace place = state.find(r);
            synchronized (state) {
                state.places.remove(place);
            }
            return state.answer(r.user.id, place.withUserId, place.id);
        });
    }

    private void fill(SavedPlace place, StubServer.Request r) throws StubServer.ApiError {
        place.name = r.field("name");
        place.address = r.optional("address", "");
        place.lat = number(r.field("lat"));
        place.lng = number(r.field("lng"));
        place.type = (int) number(r.optional("type", String.valueOf(place.type)));
    }

    private synchronized SavedPlace find(StubServer.Request r) throws StubServer.ApiError {
        long id = r.longField("place_id");
        for (SavedPlace place : places) {
            if (place.id == id && place.owner == r.user.id) return place;
        }
        throw new StubServer.ApiError(404, "no such place");
    }

    private synchronized Map<String, Object> answer(long owner, long member, Long placeId) {
        List<SavedPlace> list = new ArrayList<>();
        for (SavedPlace place : places) {
            if (place.owner == owner && place.withUserId == member) list.add(place);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("placeId", placeId);
        answer.put("places", list);
        return answer;
    }

    private static double number(String text) throws StubServer.ApiError {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            throw new StubServer.ApiError(400, "bad number " + text);
        }
    }
}
