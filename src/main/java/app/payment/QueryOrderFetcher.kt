/*
 * Queries one order by number through the shared client instance.
 */
package app.payment

import app.order.QueryOrderClient

internal suspend fun QueryOrderFetcher(
    token: String?,
    orderNo: String
) = QueryOrderClient.getInstance().query(token, orderNo)
