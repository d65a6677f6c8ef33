package app.location.check2

import android.Manifest
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import app.R
import app.account.AccountViewModel
import app.event.TrackData
import app.event.InterceptData
import app.payment.VipDialog
import app.util.createShareIntent
import app.util.asApiResult
import app.util.runOnIo
import app.util.setVisible
import app.util.showError
import app.util.showToast
import common.ext.startLogin
import com.airbnb.epoxy.EpoxyRecyclerView
import com.valvivex.gpsapp.feature.location.check.ContactController
import android.provider.ContactsContract.CommonDataKinds.Phone
import core.base.data.result.ApiResult
import common.permission.PermissionRequester
import lib.core.ui.fragment.BaseFragment
import framework.event.EventBus
import com.google.android.material.textfield.TextInputEditText
import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay

class CheckLocationFragment : BaseFragment() {
    private val viewModel: AccountViewModel by activityViewModels()

    private var popupWindow: PopupWindow? = null
    private lateinit var permissionHelper: PermissionRequester

    override fun getLayoutId(): Int
        = R.layout.fragment_check_location

    private val logTag = "CHECK_LOCATION"

    override fun onBackPressed(): Boolean {
        return super.onBackPressed()
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 533) {
            permissionHelper.handleResult(requestCode, permissions, grantResults)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ImageView>(R.id.back).setOnClickListener {
            popupWindow?.dismiss()
            dialogHost?.pop(this)
        }

        permissionHelper = PermissionRequester(
            activityOrFragment = this,
            context = requireContext(),
            permissionTips = "\u9700\u8981\u901a\u8baf\u5f55\u6743\u9650",
            permissions = listOf(Manifest.permission.READ_CONTACTS),
            onAllPermissionGranted = {
                Log.d(logTag, "All permission is grant!")
                launchWithContext {
                    onAllPermissionsGranted(this@CheckLocationFragment)
                }
            },
            onPermissionInsufficient = {
                Log.d(logTag, "some or all permission is insufficient!")
                showToast(R.string.permission_denied)
            },
            requestCode = 533
        )

        requireView().findViewById<Button>(R.id.fromContact)
            .setOnClickListener {
                permissionHelper.request()
            }

        requireView().findViewById<Button>(R.id.shareTo)
            .setOnClickListener {
                if (viewModel.isBound()) {
                    if (!viewModel.isVerified()) {
                        dialogHost?.apply {
                            showDialog(
                                VipDialog()
                            )
                        }
                        launchWithContext {
                            EventBus.post(
                                "vip_block_touch_off", TrackData(
                                    eventName = "wx_share_to",
                                    eventPage = "check_location_page"
                                )
                            )
                        }
                        return@setOnClickListener
                    }
                    val intent = createShareIntent(getString(R.string.share_text) + getString(R.string.weixin_official_id))
                    startActivity(intent)
                } else {
                    launchWithContext {
                        startLogin(
                            activity,
                            dialogHost,
                            viewModel.userId,
                            viewModel.mobile,
                            viewModel
                        )
                    }
                    launchWithContext {
                        EventBus.post(
                            "login_interceptor",
                            InterceptData("", "")
                        )
                    }
                }
            }

        requireView().findViewById<Button>(R.id.checkLocation)?.also { button ->
            val sender = viewLifecycleOwner.lifecycleScope.actor<View>(Dispatchers.Main, capacity = Channel.CONFLATED) {
                for (event in channel) {
                    if (!viewModel.isVerified()) {
                        dialogHost?.apply {
                            showDialog(
                                VipDialog()
                            )
                        }
                        EventBus.post(
                            "vip_block_touch_off", TrackData(
                                eventName = "check_some_one_location",
                                eventPage = "check_location_page"
                            )
                        )
                    } else {
                        val mobile = requireView().findViewById<TextInputEditText>(
                            R.id.phoneEditText
                        ).text?.toString()?.trim()
                        if (!mobile.isNullOrEmpty() && mobile.length >= 11 && mobile.startsWith("1")) {
                            checkSomebodyLocation(mobile)
                        } else {
                            requireView().findViewById<TextView>(R.id.errorTips)
                                ?.apply {
                                    setVisible(true)
                                }
                            requireView().findViewById<TextView>(R.id.errorTips)
                                ?.apply {
                                    text = getString(R.string.no_auth_both_error_message)
                                }
                        }
                    }
                    delay(500)
                    button.isClickable = true
                }
            }
            button.setOnClickListener {
                button.isClickable = false
                sender.offer(button)
            }
        }

        requireView().findViewById<Button>(R.id.requestAnotherAgree)
            ?.also { button ->
                val sender = viewLifecycleOwner.lifecycleScope.actor<View>(Dispatchers.Main, capacity = Channel.CONFLATED) {
                    for (event in channel) {
                        requireView().findViewById<Button>(R.id.shareTo)?.performClick()
                        delay(500)
                        button.isClickable = true
                    }
                }
                button.setOnClickListener {
                    button.isClickable = false
                    sender.offer(button)
                }
            }

        requireView().findViewById<TextInputEditText>(
            R.id.phoneEditText
        ).apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    text: CharSequence?, start: Int, count: Int, after: Int
                ) {
                }

                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(editable: Editable?) {
                    if (!viewModel.isVerified()) {
                        return
                    }
                    val mobile = editable?.toString()
                    if ((mobile?.length ?: 0) >= 11) {
                        launchWithContext {
                            if (mobile == null) {
                                return@launchWithContext
                            }
                            when (val result = runOnIo {
                                loadCareStatus(
                                    mobile
                                ).asApiResult()
                            }) {
                                is ApiResult.Success -> {
                                    when (result.data.code) {
                                        0 -> {
                                            requireView().findViewById<TextView>(R.id.errorTips)
                                                ?.apply {
                                                    setVisible(false)
                                                }
                                            requireView().findViewById<TextView>(R.id.errorTips)
                                                ?.apply {
                                                    text =
                                                        if (result.data.message.isNullOrEmpty()) getString(
                                                            R.string.no_auth_both_error_message
                                                        ) else result.data.message
                                                }
                                            requireView().findViewById<Button>(R.id.checkLocation)
                                                ?.apply {
                                                    setVisible(true)
                                                }
                                            requireView().findViewById<Button>(R.id.requestAnotherAgree)
                                                ?.apply {
                                                    setVisible(false)
                                                }
                                        }
                                        1 -> {
                                            if (viewModel.isVerified()) {
                                                requireView().findViewById<TextView>(
                                                    R.id.errorTips
                                                )
                                                    ?.apply {
                                                        setVisible(false)
                                                    }
                                                requireView().findViewById<TextView>(
                                                    R.id.errorTips
                                                )
                                                    ?.apply {
                                                        text =
                                                            getString(R.string.i_authorization_you_error_message)
                                                    }
                                                requireView().findViewById<Button>(
                                                    R.id.requestAnotherAgree
                                                )
                                                    ?.apply {
                                                        setVisible(true)
                                                    }
                                                requireView().findViewById<Button>(
                                                    R.id.checkLocation
                                                )
                                                    ?.apply {
                                                        setVisible(false)
                                                    }
                                            }
                                        }
                                        else -> {
                                            requireView().findViewById<TextView>(R.id.errorTips)
                                                ?.apply {
                                                    setVisible(true)
                                                }
                                            requireView().findViewById<Button>(R.id.checkLocation)
                                                ?.apply {
                                                    setVisible(true)
                                                }
                                            requireView().findViewById<Button>(R.id.requestAnotherAgree)
                                                ?.apply {
                                                    setVisible(false)
                                                }
                                        }
                                    }
                                }
                                is ApiResult.Error -> {
                                    showError(result.error)
                                }
                            }
                        }
                    } else {
                        requireView().findViewById<TextView>(R.id.errorTips)?.apply {
                            setVisible(true)
                        }
                        requireView().findViewById<Button>(R.id.checkLocation).visibility =
                            View.VISIBLE
                        requireView().findViewById<Button>(
                            R.id.requestAnotherAgree
                        ).visibility = View.GONE
                    }
                }
            })
        }

    }

    /** Lists the phone book; choosing a contact fills in the number. */
    private suspend fun onAllPermissionsGranted(host: Any) {
        val contacts = runOnIo {
            requireContext().contentResolver.query(Phone.CONTENT_URI, arrayOf(Phone.DISPLAY_NAME, Phone.NUMBER), null, null, Phone.DISPLAY_NAME)?.use { c ->
                generateSequence { if (c.moveToNext()) ContactItem(c.getString(0), c.getString(1)?.filter { it.isDigit() }?.takeLast(11)) else null }.toList()
            }.orEmpty()
        }
        val list = requireView().findViewById<EpoxyRecyclerView>(R.id.contactRecyclerView)
        list.setController(ContactController().apply {
            setAddLocationClick { item ->
                requireView().findViewById<TextInputEditText>(R.id.phoneEditText).setText(item.phone)
                list.setVisible(false)
            }
            setData(contacts)
        })
        list.setVisible(true)
    }

    suspend fun checkSomebodyLocation(mobile: String) {
        if (!viewModel.isVerified()) {
            dialogHost?.apply {
                showDialog(
                    VipDialog()
                )
            }
            EventBus.post(
                "vip_block_touch_off", TrackData(
                    eventName = "check_some_one_location",
                    eventPage = "check_location_page"
                )
            )
            return
        }
        when (
            val result = runOnIo { requestLocationSharing(mobile).asApiResult() }
        ) {
            is ApiResult.Success -> {
                showToast(R.string.message_submit_success)
                dialogHost?.pop(this@CheckLocationFragment)
            }
            is ApiResult.Error -> {
                showError(result.error)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
