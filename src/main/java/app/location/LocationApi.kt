/*
 * Declares the Retrofit endpoints for reporting the device position, adding and deleting saved
 * places, and searching places. It also holds one shared instance in its companion object. Callers
 * go through get(), which suspends until the service hub is ready, polling every 50 ms. It then
 * takes the implementation from the hub's services map and caches it in api, so later calls return
 * at once.
 */
package app.location

import app.location.check.LocationResponse
import kotlinx.coroutines.delay
import core.base.net.api.ApiResponse
import core.base.net.api.ServiceHub
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface LocationApi {
    @POST("position/report")
    @FormUrlEncoded
    fun reportPosition(@Field("sid") sid: String,
                       @Field("lat") lat: Double,
                       @Field("lng") lng: Double,
                       @Field("province") province: String,
                       @Field("city") city: String,
                       @Field("street") street: String,
                       @Field("address") address: String):Call<ApiResponse<Unit>>

    /**
     * The request target comes entirely from url, so the caller picks the host and path. Paging,
     * ordering and the key are sent as query parameters.
     */
    @GET
    fun searchPlaces(@Url url:String,@Query("boundary")boundary:String,@Query("keyword")keyword:String,@Query("page_size")pageSize:Int,@Query("page_index")pageIndex:Int,@Query("order_by")orderBy:String,@Query("key")key:String):Call<PoiSearchResult>


    /**
     * radius and with_user_id are form fields alongside the coordinates, name and address.
     */
    @POST("position/place/add")
    @FormUrlEncoded
    fun addPlace(@Field("sid")sid:String,
                 @Field("lat")lat:Double,
                 @Field("lng")lng:Double,
                 @Field("radius")radius:Int,
                 @Field("name")name:String,
                 @Field("address")address:String,
                 @Field("with_user_id")withUserId:Long):Call<ApiResponse<Unit>>

    @POST("position/place/del")
    @FormUrlEncoded
    fun deletePlace(@Field("sid")sid:String,@Field("place_id")placeId:Long):Call<ApiResponse<LocationResponse>>

    /** Place search by region and keyword, answered by the backend's search service. */
    @GET("ws/place/v1/search")
    fun queryPlaces(@Query("boundary") boundary: String, @Query("keyword") keyword: String,
                    @Query("page_size") pageSize: Int = 20, @Query("page_index") pageIndex: Int = 1): Call<PoiSearchResult>

    companion object  {
        lateinit var api:LocationApi
        suspend fun get():LocationApi{
            // Once api is set, the readiness loop and the lookup are skipped on every later call.
            if(!::api.isInitialized) {
                val serviceHub=ServiceHub.instance
                // Wait until the service hub has been set up.
                while (!serviceHub.isReady){
                    delay(50)
                }
                api = serviceHub.services()[LocationApi::class.java]
            }
            return api
        }

        suspend fun getApi() = get()
    }
}
