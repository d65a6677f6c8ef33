package app.payment

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import core.ui.BaseDialogFragment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.lastOrNull

/**
 * Asks the backend once a second whether the order (argument "order_no") is paid, at most
 * maxAttempts times, and answers its host true once paid, false otherwise.
 */
class QueryOrderDialog : BaseDialogFragment() {
    var queryCount = 0
    var maxAttempts = 60

    override fun getLayoutId(): Int = R.layout.dialog_query_order

    /** One value per query: whether the order was paid by then. */
    fun poll(orderNo: String): Flow<Boolean> = flow { QueryOrderPollTask(this, maxAttempts, orderNo) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = false
        launchWithContext {
            val paid = poll(requireArguments().getString("order_no", "")).lastOrNull() == true
            dialogHost?.onResult(paid)
        }
    }

    companion object {
        fun newInstance(orderNo: String) = QueryOrderDialog().apply { arguments = bundleOf("order_no" to orderNo) }
    }
}
