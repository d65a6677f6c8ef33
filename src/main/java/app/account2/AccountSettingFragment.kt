/*
 * Shows and edits the signed-in user's profile from the activity-scoped AccountViewModel; on view
 * creation it fills the nickname field and the circle-cropped avatar from userInfo if that is
 * already loaded. Picking an image goes through the GetContent launcher, which copies the picture
 * to a cache file and hands its path to uploadAvatar. Saving a non-empty nickname and confirming
 * the deletion dialog each launch a coroutine calling saveData or removeUser.
 */
package app.account2

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import app.account.AccountViewModel
import app.config.ResourceIds
import com.bumptech.glide.Glide
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.syrezo.findme.R
import lib.core.ui.fragment.BaseFragment
import java.io.File

/** The own profile: avatar (pick, upload, save), nickname (edit, save) and deleting the account. */
class AccountSettingFragment : BaseFragment() {

    /**
     * Scoped to the activity, so the same AccountViewModel instance is shared with the activity's
     * other fragments.
     */
    val viewModelDelegate: Lazy<AccountViewModel> = activityViewModels()
    val logTag = "AccountSetting"

    /**
     * Registered at construction, before the fragment is created, as the Activity Result API
     * requires; the callback gets null when the user leaves the picker without choosing.
     */
    private val pickAvatar = registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        val context = context ?: return@registerForActivityResult
        if (uri == null) return@registerForActivityResult
        // The upload reads a file: the picked picture is copied next to the cache first.
        val file = File(context.cacheDir, "avatar_upload")
        context.contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
        launchWithContext { uploadAvatar(this, file.path) }
    }

    override fun getLayoutId(): Int = R.layout.fragment_account_setting

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val nickname = view.findViewById<EditText>(ResourceIds.nicknameEditText)
        // userInfo is read once here, so if it is still null both views stay empty and are not
        // filled in later.
        viewModelDelegate.value.userInfo.value?.let {
            nickname.setText(it.nickname)
            Glide.with(this).load(it.avatar).circleCrop().into(view.findViewById<ImageView>(ResourceIds.avatar))
        }
        view.findViewById<MaterialToolbar>(ResourceIds.toolbar).setNavigationOnClickListener { dialogHost?.pop(this) }
        view.findViewById<View>(ResourceIds.changeAvatar).setOnClickListener { pickAvatar.launch("image/*") }
        view.findViewById<View>(ResourceIds.save).setOnClickListener {
            val name = nickname.text.toString().trim()
            // The text is trimmed first, so a name of only spaces counts as empty and just shows
            // the hint toast.
            if (name.isEmpty()) showToast(R.string.nickname_hint) else launchWithContext { saveData(this, name) }
        }
        view.findViewById<View>(ResourceIds.logoutForever).setOnClickListener {
            MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.destruct_account)
                .setMessage(R.string.confirm_destruct_account)
                .setPositiveButton(R.string.yes) { _, _ -> launchWithContext { removeUser(this) } }
                .setNegativeButton(R.string.no, null)
                .show()
        }
    }
}
