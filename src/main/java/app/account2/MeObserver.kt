/*
 * Redraws part of the account page from one LiveData value, with the branch chosen by the index
 * given at construction: 0 the unread red dot, 1 bound-state visibility, 2 avatar, phone, name and
 * id, and any other index the VIP details. Each branch casts the value to the type it expects, so
 * each observer must be attached to a source of that type. All views come from the owner's
 * findCachedView.
 */
package app.account2

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import app.config.ResourceIds
import com.syrezo.findme.R
import app.me.ui.UserInfo
import app.me.ui.VipInfo
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import common.display.dp
import app.account.DateUtils
import pub.fury.framework.config.ConfigRepository

class MeObserver<T>(private val index: Int, private val owner: MeFragment) : Observer<T> {
    override fun onChanged(value: T) {
        when (index) {
            1 -> {
                val bound = value as Boolean
                owner.findCachedView(ResourceIds.userInfoContainer)!!.visibility = if (bound) View.VISIBLE else View.GONE
                owner.findCachedView(ResourceIds.userIdText)!!.visibility = if (bound) View.VISIBLE else View.GONE
                // Quick login is shown only when unbound, the inverse of the user info views.
                owner.findCachedView(ResourceIds.loginQuick)!!.visibility = if (!bound) View.VISIBLE else View.GONE
                owner.findCachedView(ResourceIds.modifyNickname)!!.visibility = if (!bound) View.GONE else View.VISIBLE
                // Unbound hides both VIP containers; when bound, their visibility is left to the
                // VIP branch.
                if (!bound) {
                    owner.findCachedView(ResourceIds.vipChargeContainer)!!.visibility = View.GONE
                    owner.findCachedView(ResourceIds.vipInfoContainer)!!.visibility = View.GONE
                }
            }

            2 -> {
                val userInfo = value as UserInfo?
                val avatar = userInfo?.avatar
                if (avatar != null) {
                    // The avatar is center-cropped and rounded with a dp(16) radius, and the load
                    // is tied to the fragment.
                    Glide.with(owner).asBitmap()
                        .load(avatar)
                        .transform(CenterCrop(), RoundedCorners(dp(16)))
                        .into(owner.findCachedView(ResourceIds.avatar) as ImageView)
                } else {
                    (owner.findCachedView(ResourceIds.avatar) as ImageView).setImageResource(R.drawable.ic_avatar_default)
                }

                val phoneNumber = userInfo?.mobile ?: ""

                val phoneText = owner.findCachedView(ResourceIds.phoneNumber) as TextView
                // replaceRange(3, 7) replaces characters 3 through 6, so 12345678901 becomes
                // 123****8901. A non-empty number shorter than 7 characters makes replaceRange
                // throw.
                if (phoneNumber.isNotEmpty()) {
                    // Mask the middle digits of the phone number
                    phoneText.text = phoneNumber.replaceRange(3, 7, "****").toString()
                } else {
                    phoneText.text = ""
                }
                // INVISIBLE keeps the row's space in the layout when there is no number.
                owner.findCachedView(ResourceIds.phoneNumber)!!.visibility =
                    if (phoneNumber.isEmpty()) View.INVISIBLE else View.VISIBLE

                (owner.findCachedView(ResourceIds.userName) as TextView).text = userInfo?.name ?: ""

                val id = userInfo?.id?.toString()
                // A null user or a null id leaves the id text blank.
                if (id.isNullOrEmpty()) {
                    (owner.findCachedView(ResourceIds.userIdText) as TextView).text = ""
                } else {
                    (owner.findCachedView(ResourceIds.userIdText) as TextView).text = "$id"
                }
            }

            0 -> {
                // Counts of 0 or below hide the dot, counts from 1 to 9 show as digits, and 10 or
                // more show 9+; for example, 12 shows 9+.
                val count = value as Int
                (owner.findCachedView(ResourceIds.csRedDot) as TextView).visibility =
                    if (count <= 0) View.GONE else View.VISIBLE
                (owner.findCachedView(ResourceIds.csRedDot) as TextView).text =
                    if (count <= 9) count.toString() else "9+"
            }

            else -> {
                val vipInfo = value as VipInfo?
                val isVip = vipInfo?.isVip ?: false
                // A free configuration hides every VIP view whatever the VIP status, but the title
                // and expiry below are still filled for a VIP.
                if (ConfigRepository.config?.isFree == true) {
                    owner.findCachedView(ResourceIds.vipInfoContainer)!!.visibility = View.GONE
                    owner.findCachedView(ResourceIds.vipChargeContainer)!!.visibility = View.GONE
                    owner.findCachedView(ResourceIds.vipTag)!!.visibility = View.GONE
                } else {
                    owner.findCachedView(ResourceIds.vipInfoContainer)!!.visibility =
                        if (isVip) View.VISIBLE else View.GONE
                    owner.findCachedView(ResourceIds.vipChargeContainer)!!.visibility =
                        if (!isVip) View.VISIBLE else View.GONE
                    owner.findCachedView(ResourceIds.vipTag)!!.visibility =
                        if (isVip) View.VISIBLE else View.GONE
                }

                // Non-VIP values stop here, so title and expiry keep whatever an earlier VIP value
                // wrote.
                if (!isVip) {
                    return
                }

                val title = vipInfo?.title ?: ""

                val vipTitleText = owner.findCachedView(ResourceIds.vipTitle) as TextView
                if (title.isEmpty()) {
                    vipTitleText.text = ""
                } else {
                    vipTitleText.text = vipInfo?.title
                }

                val days = vipInfo?.days
                if (days != null) {
                    // Expiry is the current time plus the days converted to milliseconds; for
                    // example, 3 days adds 3 × 86,400,000 = 259,200,000 ms, so the shown date
                    // shifts with each update.
                    val millis = days * 24 * 60 * 60 * 1000L + System.currentTimeMillis()
                    val expireTime = DateUtils.formatDate(millis)
                    val remindText = owner.findCachedView(ResourceIds.vipRemindTimes) as TextView
                    remindText.text = "$expireTime"
                    remindText.visibility = View.VISIBLE
                } else {
                    // Without a day count, the expiry text is hidden.
                    owner.findCachedView(ResourceIds.vipRemindTimes)!!.visibility = View.GONE
                }
            }
        }
    }
}
