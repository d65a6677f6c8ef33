/*
 * View model that exposes the LiveData list of saved places returned by getLocations as
 * poiLiveData, and adds nothing else.
 */
package app.location;

import java.util.List;

import androidx.lifecycle.MutableLiveData;
import app.location.check.LocationsViewModel;
import app.location.check.SavedPlace;

public final class PoiListViewModel extends LocationsViewModel {
    public final MutableLiveData<List<SavedPlace>> poiLiveData = getLocations();
}
