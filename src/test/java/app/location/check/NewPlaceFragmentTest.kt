/*
 * Edits and deletes one saved place through the UI of a bound VIP family owner, and checks the
 * result in the raw place list JSON. Setup binds a phone, creates a family, buys VIP, and adds a
 * place named 家 for the user itself through the API. placeList walks from Me through location
 * alert and the only member to the place list. editor opens the first row's editor from there.
 */
package app.location.check

import android.view.View
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.account.AccountViewModel
import app.account2.MeFragment
import app.config.ResourceIds
import app.location.PlaceListFragment
import app.location.SelectUserAddLocation
import com.syrezo.findme.feature.MainActivity
import com.syrezo.findme.feature.bindPhone
import com.syrezo.findme.feature.buyVip
import com.syrezo.findme.feature.callAs
import com.syrezo.findme.feature.confirmDialog
import com.syrezo.findme.feature.shown
import com.syrezo.findme.feature.startHome
import com.syrezo.findme.feature.tab
import com.syrezo.findme.feature.waitFor
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A saved place of a bound VIP family owner: Me → 位置提醒 → the member → the place list → the place. */
@RunWith(RobolectricTestRunner::class)
class NewPlaceFragmentTest {
    private val activity: MainActivity = startHome().apply { bindPhone() }
    private val viewModel = ViewModelProvider(activity)[AccountViewModel::class.java]
    private val sid = viewModel.sid!!

    init {
        callAs(sid, "family/create")
        activity.buyVip()
        // The place is added straight through the API, so the UI starts with it already saved.
        callAs(sid, "position/place/add", "with_user_id" to viewModel.userId!!, "name" to "家", "address" to "东长安街", "lat" to 39.9, "lng" to 116.4)
    }

    /**
     * Returns the raw JSON text of the user's place list, which the tests check by substring.
     */
    private fun places() = callAs(sid, "position/place/list", "user_id" to viewModel.userId!!)

    /** The member's place list, with the place's row laid out. */
    private fun placeList(): RecyclerView {
        activity.tab(com.syrezo.findme.R.id.viewMeMenu, MeFragment::class.java).requireView().requireViewById<View>(ResourceIds.locationAlert).performClick()
        // Rows exist only after the list is measured and laid out, hence the fixed 500 by 2000
        // layout before getChildAt(0).
        waitFor { activity.shown(SelectUserAddLocation::class.java)?.view?.findViewById<RecyclerView>(R.id.usersEpoxyRecyclerView)?.takeIf { it.adapter?.itemCount == 1 } }
            .apply { measure(0, 0); layout(0, 0, 500, 2000) }.getChildAt(0).requireViewById<View>(R.id.setLocation).performClick()
        // With one saved place the adapter is awaited at two items. The row delete test below
        // waits for this to drop to one.
        return waitFor { activity.shown(PlaceListFragment::class.java)?.view?.findViewById<RecyclerView>(ResourceIds.locationEpoxyRecyclerView)?.takeIf { it.adapter?.itemCount == 2 } }
            .apply { measure(0, 0); layout(0, 0, 500, 2000) }
    }

    /** The place's editor, opened from its row. */
    private fun editor(): View {
        // The first child is the saved place's row, and clicking it opens NewPlaceFragment.
        placeList().getChildAt(0).performClick()
        return waitFor { activity.shown(NewPlaceFragment::class.java)?.view }
    }

    @Test
    fun theEditorRenamesThePlace() {
        val page = editor()
        page.requireViewById<EditText>(R.id.placeNameInputEditText).setText("公司")
        page.requireViewById<View>(R.id.save).performClick()
        // Waits until the list names 公司 and no longer names 家, so the save renamed the place
        // rather than adding a new one.
        waitFor { places().takeIf { "\"name\":\"公司\"" in it && "\"name\":\"家\"" !in it } }
    }

    @Test
    fun theRowsDeleteButtonDeletesThePlaceAndTheListDropsIt() {
        val list = placeList()
        list.getChildAt(0).requireViewById<View>(R.id.delete).performClick()
        // The row's delete needs no confirm. The adapter drops to one item, and the server no
        // longer lists 家.
        waitFor { list.takeIf { it.adapter?.itemCount == 1 } }
        assertFalse("\"name\":\"家\"" in places())
    }

    @Test
    fun theEditorDeletesThePlaceAfterAConfirm() {
        // The editor's delete, unlike the row's, first shows a confirm dialog.
        editor().requireViewById<View>(R.id.delete).performClick()
        confirmDialog()
        waitFor { places().takeIf { "\"name\":\"家\"" !in it } }
    }
}
