package app.emergency

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.me.ui.UserInfo

/** Rows of users (nickname and phone); a tap hands [key] of the row's user to [onItemClick]. */
open class UserRowsAdapter<T>(var items: List<UserInfo>, private val key: (UserInfo) -> T) :
    RecyclerView.Adapter<UserRowsAdapter.Holder>() {
    var onItemClick: ((T) -> Unit)? = null

    class Holder(val name: TextView) : RecyclerView.ViewHolder(name)

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_user, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val user = items[position]
        holder.name.text = listOfNotNull(user.nickname, user.mobile?.takeIf { it.isNotEmpty() }).joinToString("  ")
        holder.name.setOnClickListener { onItemClick?.invoke(key(user)) }
    }
}

/** The emergency contacts; a tap gives the contact. */
class UserListAdapter(items: List<UserInfo>) : UserRowsAdapter<UserInfo>(items, { it })

/** Members to pick from; a tap gives the member's user id. */
class MemberIdListAdapter(items: List<UserInfo>) : UserRowsAdapter<Long>(items, { it.userId })
