package app.map2

import android.util.Log
import app.account.refreshCoroutine
import androidx.lifecycle.viewModelScope
import app.util.checkFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Launches a refresh (user info, unread notice count) in the view model's scope every 15 seconds, forever.
 */
suspend fun refreshJobCoroutine(
  fragment: MapFragment
) {
  Log.d(fragment.logTag, "refresh job start")
  // Ends only when the coroutine is cancelled or an exception is thrown.
  while (true) {
    checkFragment(fragment)
    val viewModel = fragment.mainViewModel
    // Not awaited, so a slow refresh can overlap the next one.
    viewModel.viewModelScope.launch {
      viewModel.getUserInfo()
      refreshCoroutine(viewModel)
    }
    delay(1000L * 15)
  }
}
