/*
 * Polls an order's status once per second, emitting each query's paid flag to the collector until
 * it is paid or the attempts run out.
 */
package app.payment

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import app.util.apiCall

internal suspend fun QueryOrderDialog.QueryOrderPollTask(
    collector: FlowCollector<Boolean>,
    maxAttempts: Int,
    orderId: String
) {
    // queryCount belongs to the dialog and restarts here, so with maxAttempts at zero or below
    // nothing is queried or emitted.
    queryCount = 0
    var attempt = 0
    // Stops once the order is paid, or after maxAttempts queries
    while (attempt == 0 && queryCount < maxAttempts) {
        queryCount++
        val result = apiCall { token -> QueryOrderFetcher(token, orderId) }
        // Missing data counts as unpaid, just like any status other than 1.
        val paid = result.data?.status == 1
        val isPaid = paid
        if (isPaid) {
            attempt = 1
        }
        collector.emit(paid)
        if (attempt == 0) {
            // The wait also follows the final unpaid query, so three unpaid attempts emit false
            // three times and take about three seconds.
            delay(1000L)
        }
    }
}
