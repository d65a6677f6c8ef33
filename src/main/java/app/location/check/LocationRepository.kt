/*
 * Wraps the backend's place endpoints: list, add, update and delete are form-encoded POSTs that
 * each carry the session id and answer with a LocationResponse envelope. Each public method sends
 * its call through valueOrThrow and returns what that gives; instance builds a repository over the
 * Api service held by ServiceHub.
 */
package app.location.check

import app.util.valueOrThrow
import core.base.net.api.ApiResponse
import core.base.net.api.ServiceHub
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The places of a member; each call returns the value or throws the backend's error. */
class LocationRepository private constructor(private val api: Api) {

    interface Api {
        @FormUrlEncoded
        @POST("position/place/list")
        fun list(@Field("sid") sid: String, @Field("user_id") userId: Long): Call<ApiResponse<LocationResponse>>

        /**
         * withUserId is the member the new place is added for; address is the only nullable field.
         */
        @FormUrlEncoded
        @POST("position/place/add")
        fun add(
            @Field("sid") sid: String, @Field("lat") lat: Double, @Field("lng") lng: Double, @Field("type") type: Int,
            @Field("address") address: String?, @Field("name") name: String, @Field("with_user_id") withUserId: Long
        ): Call<ApiResponse<LocationResponse>>

        @FormUrlEncoded
        @POST("position/place/update")
        fun update(
            @Field("sid") sid: String, @Field("place_id") placeId: Long, @Field("lat") lat: Double, @Field("lng") lng: Double,
            @Field("type") type: Int, @Field("address") address: String?, @Field("name") name: String
        ): Call<ApiResponse<LocationResponse>>

        @FormUrlEncoded
        @POST("position/place/del")
        fun delete(@Field("sid") sid: String, @Field("place_id") placeId: Long): Call<ApiResponse<LocationResponse>>
    }

    fun fetch(sid: String, userId: Long) = api.list(sid, userId).valueOrThrow()

    fun create(sid: String, lat: Double, lng: Double, type: Int, address: String?, name: String, withUserId: Long) =
        api.add(sid, lat, lng, type, address, name, withUserId).valueOrThrow()

    fun save(sid: String, placeId: Long, lat: Double, lng: Double, type: Int, address: String?, name: String) =
        api.update(sid, placeId, lat, lng, type, address, name).valueOrThrow()

    fun delete(sid: String, placeId: Long) = api.delete(sid, placeId).valueOrThrow()

    /**
     * Looks up the Api implementation in ServiceHub.services() and wraps it in a new repository on
     * each call.
     */
    companion object {
        fun instance() = LocationRepository(ServiceHub.services()[Api::class.java])
    }
}
