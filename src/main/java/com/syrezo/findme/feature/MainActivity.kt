/*
 * Starts the app from its single activity. onCreate stores the two preference files in AppGlobals,
 * then launches signature verification on IO alongside initRoute. initRoute runs its startup steps
 * in a fixed order: splash, host setup, restoring or creating a session, config fetch, payment and
 * one-key login setup, user info, agreement and permission prompts, location, and finally the
 * first screen. Login state is kept both in the "login" preferences and in the AccountViewModel,
 * and setLogin, setLogout and reRegisterDeviceAndQuickRegister write to both. Most failures on the
 * way show a message and exit the app.
 */
package com.syrezo.findme.feature

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.whenStarted
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ProcessUtils
import com.findme.module.app.camouflage.CamouflageFragment
import app.payment.PurchaseNavigatorFactory
import app.payment.DetailNavigatorFactory
import app.payment.CheckoutNavigatorFactory
import com.findme.module.app.start.StartFragment
import com.syrezo.findme.BuildConfig
import com.syrezo.findme.R
import app.dialog.DeviceInfo
import com.syrezo.findme.data.Session
import com.syrezo.findme.data.SessionHolder
import app.account.AccountViewModel
import app.account.AppGlobals
import app.policy.dialog.PolicyDialog
import app.feature.home.HomeFragment
import app.location.LocationHolder
import com.syrezo.findme.main.permission.PermissionFragment
import common.permission.hasPermissions
import app.splash.SplashFragment
import com.syrezo.findme.main.verifySignature
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.tencent.map.geolocation.TencentLocationManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import pub.fury.auth.onekey.OneKeyLoginHelper
import pub.fury.device.DeviceIdProvider
import pub.fury.framework.config.AppConfigLoader
import pub.fury.framework.config.ConfigRepository
import core.ui.BaseActivity
import pub.fury.framework.host.HostModule
import core.base.data.result.ApiResult.ApiResultError
import core.base.data.result.ApiResult.ApiResultSuccess
import pub.fury.im.common.base.ScopedApp
import app.util.showToast
import app.util.showError
import pub.fury.pay.PayManager
import pub.fury.service.ServiceModule
import app.util.exitApp
import core.base.data.result.catchError

class MainActivity : BaseActivity() {
    /**
     * Activity-scoped view model whose sid, authCode, user id and LiveData the other methods read
     * and reset.
     */
    private val viewModel: AccountViewModel by viewModels();
    override val containerId: Int
        get() = R.id.container
    private val TAG = "Main"

    /**
     * HostModule gets lambdas rather than values, so it reads the sid current at call time and can
     * trigger setLogout later. Must finish before initRoute makes any network call.
     */
    suspend fun initHostConfig(){
        val hosts = BuildConfig.bootHosts;

        HostModule.init(
            application as ScopedApp,
            AppUtils.getAppPackageName(),
            ProcessUtils.getCurrentProcessName(),
            hosts,
            { viewModel.sid },
            { setLogout() }
        )
        AppConfigLoader.load(this)
    }

    suspend fun initRoute(savedInstanceState: Bundle?){
        val startTime = System.currentTimeMillis()
        // Missing preferences or a missing key read as false, so the splash shows by default.
        val isCamouflage = AppGlobals.configPrefs?.getBoolean("camouflage_enable",false)?:false;

        val showSplash = isCamouflage.not()

        if (showSplash){
            dialogHost.start(SplashFragment())
        }

        Log.d(TAG, "init route savedInstanceState ==$savedInstanceState")

        initHostConfig();

        val loggedIn = AppGlobals.loginPrefs?.getBoolean("isLogin", false) ?:false;
        viewModel.uuid = DeviceIdProvider.getUuid(this)
        val uid = AppGlobals.loginPrefs?.getLong("userId", -1L) ?:-1L
        val sid = AppGlobals.loginPrefs?.getString("sid", "") ?: "";
        val authCode = AppGlobals.loginPrefs?.getString("authCode", "") ?: "";

        // A stored session is reused only when all four values are valid; for example, isLogin
        // true with an empty authCode falls through to a fresh device registration.
        if (loggedIn && uid != -1L && sid.isNotEmpty() && authCode.isNotEmpty()) {
            viewModel.sid = sid
            viewModel.authCode = authCode;
            viewModel.setUserId(uid);
        } else {
            reRegisterDeviceAndQuickRegister()
        }
        // A null sid here means neither restoring nor registering produced a session.
        val currentSid = viewModel.sid ;
        if (currentSid==null){
            showToast("ERROR : -1");
            delay(1000);
            exitApp();
        };

        // Later steps read ConfigRepository.config, so a failed fetch ends startup.
        ConfigRepository.fetch(currentSid!!).catchError {
            showToast("ERROR : -1")
            delay(1000)
            exitApp()
        }

        // Each channel key is bound to a navigator factory tied to this activity.
        PayManager.register("alipay", DetailNavigatorFactory(this))
        PayManager.register("wxpay", CheckoutNavigatorFactory(this))
        PayManager.register("beifubao", PurchaseNavigatorFactory(this))

        // One-key login cannot be set up without the secret from the fetched config, so an empty
        // or null secret exits.
        val secret = ConfigRepository.config?.authConfig?.secret
        if (secret.isNullOrEmpty()) {
            showToast("\u7cfb\u7edf\u9519\u8bef")
            exitApp()
            return
        }
        delay(100)

        val context = this.applicationContext
        val config = AuthUIConfig.Builder()
            .setNavColor(Color.parseColor("#039BE5"))
            .setLogoImgPath("app_icon")
            .setLogoScaleType(ImageView.ScaleType.CENTER_CROP)
            .setLogBtnText(getString(R.string.login_by_one_key))
            .setLogBtnTextColor(Color.WHITE)
            .setAppPrivacyOne(getString(R.string.user_agreement), "https://docs.example/find_content/xieyi")
            .setAppPrivacyTwo(getString(R.string.privacy_policy), "https://docs.example/find_content/yinsi")
            .setAppPrivacyColor(Color.BLACK, Color.parseColor("#039BE5"))
            .setProtocolLayoutGravity(Gravity.CENTER)
            .setStatusBarColor(Color.BLACK)
            .setLightColor(false)
            .setPrivacyState(true)
            .create()
        OneKeyLoginHelper.init(context, secret, config)

        // For users who logged in by mobile earlier, setLogin saves the session again and starts
        // ServiceModule.
        val isMobileLogin = AppGlobals.loginPrefs?.getBoolean("isMobileLogin", false) ?: false
        if (isMobileLogin) {
            setLogin()
        }

        // If user info cannot be loaded, the app exits after one second.
        val userResult = viewModel.getUserInfo()
        if (userResult is ApiResultError) {
            showError(userResult.error)
            delay(1000)
            exitApp()
            return
        }

        val agreed = AppGlobals.configPrefs?.getBoolean("agreement_agreed", false) ?: false
        // The dialog appears only when the agreement has not been stored yet; declining it exits.
        if (!agreed && !showAgreementDialog()) {
            delay(100)
            exitApp()
            return
        }

        // The permission screen is skipped when back_request is set. Its result is only logged, so
        // startup goes on whether or not permission was granted.
        if (!hasPermissions(this)) {
            val backRequest = AppGlobals.configPrefs?.getBoolean("back_request", false) ?: false
            if (!backRequest) {
                val result = dialogHost.showForResult(PermissionFragment())
                Log.d(TAG, "get permission result -> $result")
            }
        }

        // Each userInfo emission rebuilds the global Session with the current sid; a null user
        // gives a null id and an inactive session.
        viewModel.userInfo.observe(this, Observer { userInfo ->
            SessionHolder.session = Session(viewModel.sid, userInfo?.id, userInfo?.active ?: false)
        })

        // LocationHolder needs its context and manager assigned before start.
        LocationHolder.context = applicationContext
        LocationHolder.locationManager = TencentLocationManager.getInstance(applicationContext)
        LocationHolder.start()

        // The timestamp is rewritten only when at least 3600000 ms have passed since the stored
        // value. A missing value reads as 0, so the first run always writes it.
        if (System.currentTimeMillis() - (AppGlobals.configPrefs?.getLong("first_enter_vip_page_time", 0L) ?: 0L) >= 3600000) {
            val now = System.currentTimeMillis()
            AppGlobals.configPrefs?.edit()?.apply { putLong("first_enter_vip_page_time", now) }?.commit()
        }

        // Keep the start screen for at least three seconds in total
        val remaining = 3000 - (System.currentTimeMillis() - startTime)
        val enabled = ConfigRepository.config?.enabled == true
        // When config is not enabled, camouflage mode opens CamouflageFragment at once with no
        // padding, and otherwise StartFragment opens after padding. Enabled config leads to
        // HomeFragment.
        if (!enabled) {
            if (isCamouflage) {
                dialogHost.start(CamouflageFragment())
                return
            }
            // Example: if startup took 1200 ms, remaining is 1800 and the delay pads the total to
            // 3000 ms. If it took 3500 ms, remaining is negative and there is no wait.
            if (remaining > 0) {
                delay(remaining)
            }
            dialogHost.start(StartFragment())
            return
        }
        if (remaining > 0) {
            delay(remaining)
        }
        dialogHost.start(HomeFragment())
    }

    /**
     * The dialog host gets the back press first. If it doesn't handle it, the task goes to the
     * background instead of the activity finishing.
     */
    override fun onBackPressed() {
        if (dialogHost.handleBackPress().not()) {
            moveTaskToBack(true)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        AppGlobals.context  = applicationContext
        // These must be set before the initRoute coroutine below reads them.
        AppGlobals.loginPrefs = AppGlobals.context?.getSharedPreferences("login", Context.MODE_PRIVATE)
        AppGlobals.configPrefs = AppGlobals.context?.getSharedPreferences("config", Context.MODE_PRIVATE)


        // Runs in parallel on IO; initRoute does not wait for it.
        launch(Dispatchers.IO) {
            verifySignature(this@MainActivity)
        }
        launch {
            initRoute(savedInstanceState)
        }


    }

    /**
     * Returns the base context unchanged.
     */
    override fun wrapBaseContext(newBase: Context): Context {
        return newBase
    }


    override fun onDestroy() {
        // Callbacks are cleared first, then location is stopped and destroyed before
        // super.onDestroy.
        LocationHolder.callbacks.clear();
        Log.d("LOCATION_HOLDER", "remove all callback !!!");

        LocationHolder.stop();
        LocationHolder.destroy()

        super.onDestroy()
    }

    fun setLogin(){
        Log.d(TAG, "user -> login")
        val sid = viewModel.sid
        val uid = viewModel.userId
        // A null userId is stored as 0.
        AppGlobals.loginPrefs?.edit()?.apply { this.putBoolean("isLogin", true);this.putBoolean("isMobileLogin", true); this.putString("sid", sid); this.putLong("userId", uid?:0L) }?.commit();

        // Starts ServiceModule in its own coroutine, so setLogin returns before it finishes.
        launch {
            ServiceModule().initialize(application as ScopedApp, AppUtils.getAppPackageName(), ProcessUtils.getCurrentProcessName())
        }

        // postValue delivers the change to observers later on the main thread.
        viewModel.isBound.postValue(true);
    }

    /**
     * Reached through the logout lambda given to HostModule. Clears the login flags but leaves the
     * stored sid and userId in place, then resets the view model.
     */
    suspend fun setLogout(){
        Log.d(TAG, "user -> logout")
        AppGlobals.loginPrefs?.edit()?.apply { this.putBoolean("isLogin", false);this.putBoolean("isMobileLogin", false);}?.commit();

        viewModel.userInfo.value = null
        viewModel.userInfo.value = null
        viewModel.isBound.value = false
        viewModel.initialized = false
        viewModel.authCode = null
        viewModel.userDetail.value = null
        viewModel.sid = null

        // Location is paused while a new session is registered and restarted afterward.
        LocationHolder.stop();

        reRegisterDeviceAndQuickRegister();
        LocationHolder.start();
    }

    // 重新登录到服务器
    suspend fun reRegisterDeviceAndQuickRegister(){
        // Step one: device registration. On success the authCode and userId are stored; on error
        // the app shows it and exits after one second.
        val data = viewModel.registerDevice(DeviceInfo.mobileDeviceInfo);

        when (data) {
            is ApiResultSuccess -> data.data.apply {
                val deviceInfoDTO = this
                AppGlobals.loginPrefs?.edit()?.apply {
                    putString("authCode", deviceInfoDTO.authCode)
                    putLong("userId", deviceInfoDTO.userId)
                    commit()
                }
            }
            else -> {}
        }
        // The success write above always happens before this error check, so an early return
        // leaves no partial state from a success.
        when (data) {
            is ApiResultError -> {
                showError(data.error)
                delay(1000);
                exitApp();
                return;
            }
            else -> null
        }

        // Step two: this runs only after device registration succeeded. It stores the sid, userId
        // and isLogin flag, with the same exit on error.
        val quickResult = viewModel.quickRegister();
        when (quickResult) {
            is ApiResultSuccess -> quickResult.data.apply {
                val sidInfo = this
                AppGlobals.loginPrefs?.edit()?.apply {
                    putString("sid", sidInfo.sid)
                    putLong("userId", sidInfo.userId)
                    putBoolean("isLogin", true)
                    commit()
                }
            }
            else -> {}
        }

        when (quickResult) {
            is ApiResultError -> {
                showError(quickResult.error)
                delay(1000);
                exitApp();
                return;
            }
            else -> {}
        }
        // Refreshes user info; the result is not checked here.
        viewModel.getUserInfo();
    }

    suspend fun showAgreementDialog():Boolean{
        // A start sent to the background asks once it is back: no dialog shows while the state is saved.
        val isStateSaved = supportFragmentManager.isStateSaved
        // whenStarted suspends until the lifecycle is at least STARTED, so the dialog waits until
        // the activity is back in the foreground.
        if (isStateSaved){
            whenStarted {}
        }
        val agree = dialogHost.showForResult(PolicyDialog())
        // Only an explicit true counts as agreement; any other result, such as null, is a refusal.
        if (agree == true) {
            AppGlobals.configPrefs?.edit()?.apply {
                putBoolean("agreement_agreed", true)
                commit();
                commit();
            }
            return true;
        }
        return false;
    }

    override fun onResume() {
        // Location restarts on every resume, paired with the stop in onDestroy.
        super.onResume()
        LocationHolder.start();
    }
}
