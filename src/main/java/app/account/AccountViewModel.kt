/*
 * Holds the signed-in user's account and family state for the UI and runs the registration and
 * login flow against the account, family and profile APIs. registerDevice fills userId, mobile and
 * authCode. quickRegister and bindMobile need those fields, and on success they replace userId and
 * store the returned token in sid. getUserInfo posts the user, VIP and family state to LiveData
 * and calls getFamilyCode when the user has a family. The two family-removal methods block the
 * calling thread with runBlocking and call getUserInfo after a successful call.
 */
package app.account

import android.os.Build
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dialog.DeviceInfo
import app.family.FamilyApi
import app.family2.FamilyCodeResp
import app.me.ui.MeApi
import app.me.ui.UserDetailResult
import app.me.ui.UserInfo
import app.me.ui.VipInfo
import core.account.AccountApi
import core.account.DeviceRegistration
import core.account.LoginResult
import core.account.QuickRegisterResult
import app.util.apiCall
import app.util.apiCallNoSid
import com.syrezo.findme.data.SessionHolder
import core.base.data.result.UnknownFailure
import core.base.data.result.ApiException
import core.base.data.result.ApiResult
import core.base.data.result.ApiResult.ApiResultError
import core.base.data.result.ApiResult.ApiResultSuccess
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class AccountViewModel : ViewModel() {

    var userId: Long? = null
    /** The session id every call sends. */
    var sid: String? = null
    var uuid: String? = null
    var initialized = false
    var authCode: String? = null
    var hasFamilyFlag = false
    var isFamilyMember = false
    private var isVerified = false
    var mobile: String? = null

    /** True while the user belongs to no family (getUserInfo posts it). */
    val notInFamily = MutableLiveData(true)
    val isBound = MutableLiveData(false)

    /**
     * Holds the last fetched family code, or null once getUserInfo finds the user in no family.
     */
    var familyCode = MutableLiveData<String?>(null)

    val userInfo = MutableLiveData<UserInfo?>(null)
    val userDetail = MutableLiveData<VipInfo?>(null)

    var unreadNoticeCount = MutableLiveData(0)
    var pageIndex = MutableLiveData(0)
    var unreadChatCount = MutableLiveData(0)

    fun setUserId(newUserId: Long) {
        userId = newUserId
    }

    fun isBound(): Boolean {
        // A LiveData that holds no value counts as not bound.
        return isBound.value ?: false
    }

    /** isBound() for Java, where the isBound property's getter has the same name. */
    fun isLoggedIn() = isBound()

    fun isVip() = isVerified()

    /**
     * 是否认证vip
     */
    fun isVerified(): Boolean {
        val session = SessionHolder.current
        // Kotlin parses this as (session?.verified ?: false) || isVerified. Either the current
        // session's flag or the flag cached by the last getUserInfo makes the user verified, and a
        // null session counts as false.
        return session?.verified ?: false || isVerified
    }

    /**
     * 获取家庭码
     */
    suspend fun getFamilyCode(): ApiResult<FamilyCodeResp> {
        // apply returns the call's result unchanged. Only a success posts the code, so a failure
        // leaves the previous familyCode in place.
        return apiCall { token -> FamilyApi.get().fetchCode(token) }.apply {
            if (this is ApiResultSuccess) {
                familyCode.postValue(value.familyCode)
            }
        }
    }

    /**
     * 拉取用户信息
     */
    suspend fun getUserInfo(): ApiResult<UserDetailResult> {
        // Only userId is checked here, so a set userId is enough to attempt the call.
        if (userId == null) return ApiResultError(ApiException("haven't login"))
        val resp = apiCall { token -> MeApi.get().fetchDetail(token) }
        if (resp !is ApiResultSuccess) return resp
        val detail = resp.value
        userInfo.postValue(detail.user)
        userDetail.postValue(detail.vip)

        // These cached flags feed isVerified() and the family decision below.
        isVerified = detail.vip.verified
        isFamilyMember = detail.familyMember
        hasFamilyFlag = detail.familyFlag

        // The family code is fetched only for family members or flagged users; otherwise it is
        // cleared, and notInFamily stays true.
        val noFamily = !(isFamilyMember || hasFamilyFlag)
        if (!noFamily) {
            // This call suspends until the code fetch ends, and its result is ignored. For
            // example, isFamilyMember false and hasFamilyFlag true give noFamily false, so the
            // code is fetched and notInFamily is later posted as false.
            getFamilyCode()
        } else {
            familyCode.postValue(null)
        }

        // 更新状态
        notInFamily.postValue(noFamily)
        return resp
    }

    fun refresh() {
        // Fire-and-forget: the result is discarded, and the coroutine is cancelled when the
        // ViewModel is cleared.
        viewModelScope.launch { getUserInfo() }
    }

    suspend fun sendSmsCode(mobile: String, countryCode: Int) =
        apiCallNoSid { AccountApi.get().sendSmsCode(mobile, countryCode) }

    /** Dismisses the own family; true on success. */
    fun removeFamilyGroupReal(): Boolean =
        runBlocking { apiCall { FamilyApi.get().dismissFamily(it) }.also { if (it is ApiResultSuccess) getUserInfo() } } is ApiResultSuccess

    /** Leaves the family; 1 on success, 0 otherwise. */
    fun removeFamilyGroup(): Int =
        if (runBlocking { apiCall { FamilyApi.get().exitFamily(it) }.also { if (it is ApiResultSuccess) getUserInfo() } } is ApiResultSuccess) 1 else 0

    /**
     * 快速注册
     */
    suspend fun quickRegister(): ApiResult<QuickRegisterResult> {
        // All three fields come from a successful registerDevice. If any is null, an error is
        // returned before any network call.
        if (mobile == null || userId == null || authCode == null) {
            return ApiResultError(ApiException("wrong authcode"))
        }

        val result = apiCallNoSid {
            AccountApi.get().quickRegister(mobile!!, userId!!, authCode!!, 1, "")
        }

        // mobile and authCode are kept. Only the id and session token change.
        if (result is ApiResultSuccess) {
            userId = result.value.userId
            sid = result.value.token
        }

        return result
    }

    /**
     * 注册设备
     */
    suspend fun registerDevice(deviceInfo: DeviceInfo): ApiResult<DeviceRegistration> {
        // Null device identifiers and a missing authCode are sent as empty strings.
        val result = apiCallNoSid {
            AccountApi.get().registerDevice(
                authCode ?: "",
                deviceInfo.androidId ?: "",
                deviceInfo.macAddress ?: "",
                deviceInfo.oaid ?: "",
                deviceInfo.serial ?: "",
                deviceInfo.imei ?: "",
                Build.BRAND, Build.MODEL
            )
        }
        // These three fields are the preconditions that quickRegister and bindMobile check.
        if (result is ApiResultSuccess) {
            userId = result.value.userId
            mobile = result.value.mobile
            authCode = result.value.authCode
        }

        return result
    }

    /**
     * 绑定手机
     */
    suspend fun bindMobile(
        mobile: String, smsCode: String, countryCode: Int, type: Int,
        deviceInfo: DeviceInfo
    ): ApiResult<LoginResult> {
        // authCode must already be set, so registerDevice must have succeeded before this method
        // is called.
        if (authCode == null) return ApiResultError(ApiException("register failed"))

        // Registration runs only when mobile or userId is missing. The empty success branch falls
        // through so the fields can be read again below.
        if (this.mobile == null || userId == null) {
            when (registerDevice(deviceInfo)) {
                is ApiResultSuccess -> {
                }
                is ApiResultError -> return ApiResultError(ApiException("register failed"))
            }
        }

        val thisMobile = this.mobile ?: return ApiResultError(UnknownFailure("Unknown failure"))
        val thisUserId = userId ?: return ApiResultError(UnknownFailure("Unknown failure"))

        // The parameter mobile is the number being bound. thisMobile is the number stored from
        // registration.
        val resp = apiCallNoSid {
            AccountApi.get().bindMobile(
                mobile, smsCode, thisUserId, authCode!!,
                thisMobile, countryCode, type
            )
        }
        if (resp !is ApiResultSuccess) return resp

        val result = resp.value
        userId = result.userId
        sid = result.token

        // getUserInfo's result is ignored, so a failed profile fetch still marks the account as
        // bound.
        getUserInfo()
        // This uses setValue rather than postValue, so bindMobile must resume on the main thread.
        isBound.value = true

        return resp
    }
}
