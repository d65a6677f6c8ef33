/*
 * Builds the family management screen around the activity-scoped AccountViewModel. It wires a
 * toolbar that pops this fragment and a family code label fed by LiveData, and sets the exit and
 * dissolve buttons from view-model flags. Each action view is made unclickable on tap, and the tap
 * is sent to its own conflated actor running on the main dispatcher in the view lifecycle scope.
 * That actor performs the action, waits 500 ms, then makes the view clickable again. The exit and
 * dissolve actions open confirmation dialogs whose positive listeners call the view model and then
 * either open HomeFragment or pop this fragment.
 */
package app.family

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import app.account.AccountViewModel
import app.R
import app.emergency.SelectEmergencyFragment
import common.intent.viewIntent
import app.util.showToast
import common.ext.startLogin
import app.feature.home.HomeFragment
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import lib.core.ui.fragment.BaseFragment
import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay

class FamilyManageFragment : BaseFragment() {
    override fun getLayoutId(): Int = R.layout.fragment_family_manage

    /**
     * activityViewModels resolves the AccountViewModel owned by the hosting activity, so
     * familyCode and the membership flags are shared with other fragments of that activity; it is
     * created on the first read of viewModel.
     */
    private val viewModelLazy: Lazy<AccountViewModel> = activityViewModels<AccountViewModel>()
    val viewModel: AccountViewModel
        get() = viewModelLazy.value

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<MaterialToolbar>(R.id.toolbar).setNavigationOnClickListener {
            dialogHost?.pop(this@FamilyManageFragment)
        }
        // Observing with viewLifecycleOwner stops updates once the view is destroyed; when the
        // code is null, let yields null and the label text is cleared.
        viewModel.familyCode.observe(viewLifecycleOwner) { code ->
            requireView().findViewById<TextView>(R.id.familyCodeTextView).text = code?.let { getString(R.string.family_code, it) }
        }
        requireView().findViewById<TextView>(R.id.createOrJoinFamily).setOnClickListener {
            // A null value counts as bound, so the toast also appears before notInFamily has been
            // set.
            if (viewModel.notInFamily.value != true) {
                showToast("您已归属于一个家庭")
            } else {
                dialogHost?.showFragment(FamilyFragment(), null)
            }
        }
        // 紧急联络人设置
        val setFamilyEmergencyContact = requireView().findViewById<TextView>(R.id.setFamilyEmergencyContact)

        setFamilyEmergencyContact?.let {
            // Conflated actor: clicks arriving while one is handled are collapsed into one
            val actor: SendChannel<TextView> = viewLifecycleOwner.lifecycleScope.actor<TextView>(Dispatchers.Main, Channel.CONFLATED) {
                for (v in channel) {
                    // Every handled click opens a new SelectEmergencyFragment through dialogHost;
                    // nothing is opened if dialogHost is null.
                    dialogHost?.showFragment(SelectEmergencyFragment())
                    // The pause keeps the view unclickable for 500 ms after the action, so each
                    // button fires at most about once per half second.
                    delay(500)
                    v.isClickable = true
                }
            }
            // Clearing isClickable before offering makes further taps do nothing until the actor
            // restores it, and the conflated channel holds at most one pending view, so offer
            // never waits.
            it.setOnClickListener { _ ->
                it.isClickable = false
                actor.offer(it)
            }
        }

        // 设置
        val manageFamily = requireView().findViewById<TextView>(R.id.manageFamily)
        manageFamily?.let {
            val actor = viewLifecycleOwner.lifecycleScope.actor<TextView>(Dispatchers.Main, Channel.CONFLATED) {
                for (v in channel) {
                    // hasFamilyFlag is read when the click is handled rather than when the
                    // listener is set; when it is true this action does nothing beyond the
                    // throttle.
                    val hasFamilyFlag = viewModel.hasFamilyFlag
                    if (!hasFamilyFlag) {
                        showToast("抱歉您没有权限")
                    }
                    delay(500)
                    v.isClickable = true
                }
            }
            it.setOnClickListener { _ ->
                it.isClickable = false
                actor.offer(it)
            }
        }

        // 邀请家庭成员
        val inviteFamilyMembers = requireView().findViewById<TextView>(R.id.inviteFamilyMembers)
        inviteFamilyMembers?.let {
            val actor = viewLifecycleOwner.lifecycleScope.actor<TextView>(Dispatchers.Main, Channel.CONFLATED) {
                for (v in channel) {
                    // Bound users get a view intent whose URI is the two string resources joined;
                    // everyone else is sent through startLogin with the current userId and mobile.
                    if (viewModel.isBound()) {
                        startActivity(viewIntent(getString(R.string.teacher_member_service_uri) + getString(R.string.teacher_member_service_uri_action)))
                    } else {
                        runWithContext {
                            startLogin(activity, dialogHost, viewModel.userId, viewModel.mobile, viewModel)
                        }
                    }
                    delay(500)
                    v.isClickable = true
                }
            }
            it.setOnClickListener { _ ->
                it.isClickable = false
                actor.offer(it)
            }
        }

        // Read only once here, so the button visibility does not follow later flag changes while
        // this view exists. For example, with isFamilyMember true and hasFamilyFlag false,
        // exitFamily is shown and dismissFamily is hidden.
        val ownsFamily = viewModel.isFamilyMember && viewModel.hasFamilyFlag
        if (ownsFamily) {
            requireView().findViewById<Button>(R.id.exitFamily).run {
                visibility = View.GONE
            }
            requireView().findViewById<Button>(R.id.dismissFamily).run {
                visibility = View.VISIBLE
            }
        } else {
            requireView().findViewById<Button>(R.id.exitFamily).run {
                visibility = View.VISIBLE
            }
            requireView().findViewById<Button>(R.id.dismissFamily).run {
                visibility = View.GONE
            }
        }
        // 退出家庭
        val exitFamily = requireView().findViewById<Button>(R.id.exitFamily)
        exitFamily?.let {
            val actor = viewLifecycleOwner.lifecycleScope.actor<Button>(Dispatchers.Main, Channel.CONFLATED) {
                for (v in channel) {
                    // The dialog is only shown, not awaited, so the 500 ms delay starts as soon as
                    // it appears.
                    showExitDialog(this@FamilyManageFragment)
                    delay(500)
                    v.isClickable = true
                }
            }
            it.setOnClickListener { _ ->
                it.isClickable = false
                actor.offer(it)
            }
        }

        // 解散家庭
        val dismissFamily = requireView().findViewById<Button>(R.id.dismissFamily)
        dismissFamily?.let {
            val actor = viewLifecycleOwner.lifecycleScope.actor<Button>(Dispatchers.Main, Channel.CONFLATED) {
                for (v in channel) {
                    // Same throttle pattern as exit, but it leads to the dissolve confirmation.
                    showDissolveDialog(this@FamilyManageFragment)
                    delay(500)
                    v.isClickable = true
                }
            }
            it.setOnClickListener { _ ->
                it.isClickable = false
                actor.offer(it)
            }
        }
    }

    /**
     * It returns without showing anything when the fragment has no context, for example once
     * detached. The positive button runs DismissFamilyListener, and the negative button only
     * closes the dialog.
     */
    private fun showDissolveDialog(fragment: FamilyManageFragment) {
        val context = fragment.context ?: return
        val builder: MaterialAlertDialogBuilder = MaterialAlertDialogBuilder(context)
                .setTitle(R.string.user_disposal)
                .setMessage("您将要解散这个家庭，家庭内的其他成员将会退出这个家庭，确定要解散吗？")
                .setPositiveButton("解散", FamilyManageFragment.DismissFamilyListener(fragment))
                .setNegativeButton(R.string.cancel, FamilyManageFragment.DismissDialogListener.instance)
        val dialog: AlertDialog = builder.create()
        dialog.show()
    }

    /**
     * This mirrors showDissolveDialog, but the positive button runs ExitFamilyListener and the
     * negative button uses CancelDialogListener, which also only closes the dialog.
     */
    private fun showExitDialog(fragment: FamilyManageFragment) {
        val context = fragment.context ?: return
        val builder: MaterialAlertDialogBuilder = MaterialAlertDialogBuilder(context)
                .setTitle(R.string.user_disposal)
                .setMessage("您将要退出这个家庭，如果您是家庭的创建者，家庭内的其他成员也将退出，确定要退出吗？")
                .setPositiveButton("退出", FamilyManageFragment.ExitFamilyListener(fragment))
                .setNegativeButton(R.string.cancel, FamilyManageFragment.CancelDialogListener.instance)
        val dialog: AlertDialog = builder.create()
        dialog.show()
    }

    /**
     * It keeps a strong reference to the fragment for the dialog's lifetime. It closes the dialog
     * first, then calls removeFamilyGroupReal directly on the click thread, so navigation waits
     * for that call to return.
     */
    private class DismissFamilyListener(private val fragment: FamilyManageFragment) : DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            // The Boolean result picks the destination: true opens HomeFragment, false navigates
            // back.
            if (fragment.viewModel.removeFamilyGroupReal()) {
                fragment.dialogHost?.showFragment(HomeFragment(), null)
            } else {
                fragment.dialogHost?.pop(fragment)
            }
        }
    }

    /**
     * It takes the fragment in its constructor and stores it in a nullable property that the shown
     * code only reads. Its onClick closes the dialog before calling removeFamilyGroup.
     */
    private class ExitFamilyListener(fragment: FamilyManageFragment) : DialogInterface.OnClickListener {
        private var fragment: FamilyManageFragment? = fragment

        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            // Only a result of exactly 1 counts as success and opens HomeFragment; any other value
            // navigates back instead.
            if (1 == fragment!!.viewModel.removeFamilyGroup()) {
                fragment!!.dialogHost?.showFragment(HomeFragment(), null)
            } else {
                fragment!!.dialogHost?.pop(fragment!!)
            }
        }

    }

    /**
     * It is stateless, so the companion keeps one shared instance for every dissolve dialog;
     * clicking it only closes the dialog.
     */
    private class DismissDialogListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }

        companion object {
            val instance = FamilyManageFragment.DismissDialogListener()
        }
    }

    /**
     * It is stateless like DismissDialogListener and is shared through its companion instance by
     * every exit dialog.
     */
    private class CancelDialogListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }

        companion object {
            val instance = FamilyManageFragment.CancelDialogListener()
        }
    }
}
