package app.location.check

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import app.R
import app.location.LocationHolder
import app.me.ui.UserInfo
import app.util.setVisible
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import lib.core.ui.fragment.BaseFragment

/** Edits a saved place of the member "userInfo" (name and address), or deletes it after a confirm. */
class NewPlaceFragment : BaseFragment() {
    val userInfo = lazy { arguments?.getParcelable<UserInfo>("userInfo") }
    val viewModel by activityViewModels<LocationsViewModel>()
    var selectedLatLng: LatLng? = null

    fun place(): SavedPlace? = arguments?.getParcelable("place")

    fun isNew() = place() == null

    override fun getLayoutId() = R.layout.fragment_new_place

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val place = place()
        val name = view.findViewById<EditText>(R.id.placeNameInputEditText)
        val address = view.findViewById<EditText>(R.id.placeInputEditText)
        name.setText(place?.name)
        address.setText(place?.address)
        selectedLatLng = place?.let { LatLng(it.lat, it.lng) }
            ?: LocationHolder.lastLocation?.let { LatLng(it.latitude, it.longitude) }
        view.findViewById<Button>(R.id.save).setOnClickListener {
            val at = selectedLatLng ?: return@setOnClickListener showToast(R.string.place_location_empty)
            if (name.text.isBlank()) return@setOnClickListener showToast(R.string.place_name_empty)
            launchWithContext {
                SaveLocationAction(this@NewPlaceFragment, place ?: SavedPlace(), at.latitude, at.longitude,
                    name.text.trim().toString(), address.text.trim().toString(), place?.type ?: 0)(this)
            }
        }
        view.findViewById<Button>(R.id.delete).apply {
            setVisible(arguments?.getBoolean("deletable") == true)
            setOnClickListener {
                AlertDialog.Builder(context).setMessage(R.string.place_delete_confirm)
                    .setPositiveButton(R.string.confirm, DeleteConfirmListener(this@NewPlaceFragment))
                    .setNegativeButton(R.string.cancel, null).show()
            }
        }
    }

    companion object {
        /** deletable shows the delete button; a null place makes a new one for userInfo. */
        fun newInstance(userInfo: UserInfo, deletable: Boolean, place: SavedPlace?) = NewPlaceFragment().apply {
            arguments = Bundle().apply {
                putParcelable("userInfo", userInfo)
                putBoolean("deletable", deletable)
                putParcelable("place", place)
            }
        }
    }
}

/** A place list on screen: the page its actions open editors over, and the view model with its places. */
interface PlaceListHost {
    val dialogHost: lib.base.framework.host.DialogHost?
    val viewModel: LocationsViewModel
}

/** The place list and the member whose place is opened in the editor. */
class PlaceEditTarget(@JvmField val list: PlaceListHost, @JvmField val member: UserInfo)

/** The place list a delete runs for. */
class PlaceDeleteHost(@JvmField val list: PlaceListHost)
