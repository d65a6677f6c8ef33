/*
 * Supplies the hosting activity's ViewModelStore; requireActivity throws when the fragment is not
 * attached.
 */
package app.account2

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
