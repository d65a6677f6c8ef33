/*
 * ViewModel holding the latest location as LiveData, starting as null until a value is posted.
 */
package app.map2;

import com.tencent.map.geolocation.TencentLocation;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class LocationViewModel extends ViewModel {
    public final MutableLiveData<TencentLocation> location;

    public LocationViewModel() {
        this.location = new MutableLiveData<TencentLocation>(null);
    }
}
