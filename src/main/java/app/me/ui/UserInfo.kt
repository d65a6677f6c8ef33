/*
 * Models a backend user as a Parcelable whose synonym fields start as copies of the constructor
 * arguments. Parceling goes through Gson: writeToParcel turns the whole object into one JSON
 * string and createFromParcel parses it back, so the two must stay paired.
 */
package app.me.ui

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

/**
 * A user as the backend sends it. Synonyms (id/userId/user_id, name/nickname, avatar/avatarUrl/
 * headImg, mobile/phone, lat/latitude, lng/longitude) are all sent; the constructor fills them
 * from the first ten arguments.
 */
class UserInfo(
    @JvmField var id: Long = 0,
    @JvmField var name: String? = null,
    @JvmField var headImg: String? = null,
    @JvmField var remark: String? = null,
    @JvmField var isVip: Boolean = false,
    @JvmField var enabled: Boolean = false,
    @JvmField var extra: String? = null,
    @JvmField var accuracy: Long = 0,
    @JvmField var lat: Double? = null,
    @JvmField var lng: Double? = null
) : Parcelable {
    /**
     * Copied once at construction; later writes to id do not reach userId or user_id, nor the
     * reverse.
     */
    @JvmField var userId: Long = id
    @JvmField var user_id: Long = id
    @JvmField var nickname: String? = name
    @JvmField var displayName: String? = null
    @JvmField var account: String? = null
    @JvmField var avatar: String? = headImg
    @JvmField var avatarUrl: String? = headImg
    @JvmField var mobile: String? = null
    @JvmField var phone: String? = null
    @JvmField var isSelf: Boolean = false
    @JvmField var isFreeUser: Boolean = false
    @JvmField var active: Boolean = false
    @JvmField var latitude: Double? = lat
    @JvmField var longitude: Double? = lng
    @JvmField var location: String? = null
    @JvmField var buyerId: String? = null

    override fun describeContents() = 0

    /**
     * The object travels as a single JSON string, so every field Gson can serialise is kept.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    companion object CREATOR : Parcelable.Creator<UserInfo> {
        // Reads back the one string writeToParcel wrote; a parcel written any other way will not
        // parse.
        override fun createFromParcel(source: Parcel): UserInfo = Gson().fromJson(source.readString(), UserInfo::class.java)
        override fun newArray(size: Int) = arrayOfNulls<UserInfo>(size)
    }
}
