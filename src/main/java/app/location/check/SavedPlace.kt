package app.location.check

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

/** A saved place (geofence) of withUserId; placeId is id. */
class SavedPlace(
    @JvmField var id: Long = 0,
    @JvmField var name: String = "",
    @JvmField var address: String = "",
    @JvmField var lat: Double = 0.0,
    @JvmField var lng: Double = 0.0,
    @JvmField var radius: Int = 0,
    @JvmField var type: Int = 0,
    @JvmField var withUserId: Long = 0
) : Parcelable {
    @JvmField var placeId: Long? = id

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    companion object CREATOR : Parcelable.Creator<SavedPlace> {
        override fun createFromParcel(source: Parcel): SavedPlace = Gson().fromJson(source.readString(), SavedPlace::class.java)
        override fun newArray(size: Int) = arrayOfNulls<SavedPlace>(size)
    }
}

/** The places after a change; placeId is the one added, changed or removed. */
class LocationResponse(val places: List<SavedPlace>? = null, val placeId: Long? = null)
