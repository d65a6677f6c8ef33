/*
 * Builds the exit-family Retrofit call for the given sid without executing it.
 */
package app.family

import core.base.net.api.ApiResponse
import retrofit2.Call

internal suspend fun FamilyManageFragment.exitFamilyCoroutine(sid: String): Call<ApiResponse<Unit>> {
    return FamilyApi.get().exitFamily(sid)
}
