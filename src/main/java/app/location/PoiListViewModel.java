package app.location;

import java.util.List;

/**
 * Holds the current place list as observable data for observers.
 */
public final class PoiListViewModel extends v.p.z_2 {
    public final v.p.r<List<Place>> poiLiveData = new v.p.r<>();
}
