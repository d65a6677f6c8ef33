package app.account

import android.os.Build
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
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
import core.error.UnknownFailure
import core.net.ApiException
import core.net.ApiResult
import core.net.ApiResult.ApiResultError
import core.net.ApiResult.ApiResultSuccess
import core.session.SessionHolder

class AccountViewModel : ViewModel() {

    var userId: Long? = null
    var sessionToken: String? = null
    var authCode: String? = null
    var hasFamilyFlag = false
    var isFamilyMember = false
    private var isVerified = false
    var mobile: String? = null

    val isLoading = MutableLiveData(true)
    val isBound = MutableLiveData(false)

    var familyCode = MutableLiveData<String?>(null)

    val userInfo = MutableLiveData<UserInfo?>(null)
    val userDetail = MutableLiveData<VipInfo?>(null)

    var stepIndex = MutableLiveData(0)
    var pageIndex = MutableLiveData(0)
    var retryCount = MutableLiveData(0)

    fun setUserId(newUserId: Long) {
        userId = newUserId
    }

    fun isBound(): Boolean {
        return isBound.value ?: false
    }

    /**
     * 是否认证vip
     */
    fun isVerified(): Boolean {
        val session = SessionHolder.current
        // Elvis binds tighter than ||, so this is true if the session is verified or the last
        // getUserInfo reported the VIP as verified.
        return session?.verified ?: false || isVerified
    }

    /**
     * 获取家庭码
     */
    suspend fun getFamilyCode(): ApiResult<FamilyCodeResp> {
        // Returns the same result; the code is posted only on success.
        return runCall { token -> FamilyApi.get().fetchCode(token) }.apply {
            if (this is ApiResultSuccess) {
                familyCode.postValue(value.familyCode)
            }
        }
    }

    /**
     * 拉取用户信息
     */
    suspend fun getUserInfo(): ApiResult<UserDetailResult> {
        // Without a userId, fails without a network call.
        if (userId == null) return ApiResultError(ApiException("haven't login"))
        val resp = runCall { token -> MeApi.get().fetchDetail(token) }
        if (resp !is ApiResultSuccess) return resp
        val detail = resp.value
        userInfo.postValue(detail.user)
        userDetail.postValue(detail.vip)

        isVerified = detail.vip.verified
        isFamilyMember = detail.familyMember
        hasFamilyFlag = detail.familyFlag

        // The family code is fetched only for family members or flagged users; otherwise it is
        // cleared, and isLoading stays true.
        val showLogin = !(isFamilyMember || hasFamilyFlag)
        if (!showLogin) {
            // The result is ignored, so a failed code fetch does not fail getUserInfo.
            getFamilyCode()
        } else {
            familyCode.postValue(null)
        }

        // 更新状态
        isLoading.postValue(showLogin)
        return resp
    }

    /**
     * 快速注册
     */
    suspend fun quickRegister(): ApiResult<QuickRegisterResult> {
        if (mobile == null || userId == null || authCode == null) {
            return ApiResultError(ApiException("wrong authcode"))
        }

        val result = runBlock {
            AccountApi.get().quickRegister(mobile!!, userId!!, authCode!!, 1, "")
        }

        // On success the returned userId replaces the one used for the request.
        if (result is ApiResultSuccess) {
            userId = result.value.userId
            sessionToken = result.value.token
        }

        return result
    }

    /**
     * 注册设备
     */
    suspend fun registerDevice(deviceInfo: DeviceInfo): ApiResult<DeviceRegistration> {
        val result = runBlock {
            AccountApi.get().registerDevice(
                authCode!!,
                deviceInfo.androidId ?: "",
                deviceInfo.macAddress ?: "",
                deviceInfo.oaid ?: "",
                deviceInfo.serial ?: "",
                deviceInfo.imei ?: "",
                Build.BRAND, Build.MODEL
            )
        }
        if (result is ApiResultSuccess) {
            userId = result.value.userId
            mobile = result.value.mobile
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
        if (authCode == null) return ApiResultError(ApiException("register failed"))

        if (this.mobile == null || userId == null) {
            // Fills in mobile and userId from device registration; any error stops the bind.
            when (registerDevice(deviceInfo)) {
                is ApiResultSuccess -> {
                }
                is ApiResultError -> return ApiResultError(ApiException("register failed"))
            }
        }

        // Guards against a successful registration that still left mobile or userId null.
        val thisMobile = this.mobile ?: return ApiResultError(UnknownFailure("Unknown failure"))
        val thisUserId = userId ?: return ApiResultError(UnknownFailure("Unknown failure"))

        val resp = runBlock {
            AccountApi.get().bindMobile(
                mobile, smsCode, thisUserId, authCode!!,
                thisMobile, countryCode, 1
            )
        }
        if (resp !is ApiResultSuccess) return resp

        val result = resp.value
        userId = result.userId
        sessionToken = result.token

        getUserInfo()
        // Unlike postValue, setting value must run on the main thread. It is set even if the
        // refresh above failed.
        isBound.value = true

        return resp
    }
}
