package app.payment

import app.account.AppGlobals
import kit.app.pay.PayChannel

fun findAliChannel(channels: List<PayChannel>): PayChannel? = channels.find { it.code == "alipayh5" }

fun findWechatChannel(channels: List<PayChannel>): PayChannel? = channels.find { it.code == "wxpayh5" }

fun findPayfubaoChannel(channels: List<PayChannel>): PayChannel? = channels.find { it.code == "beifubao" }

/** The easy-recharge (beifubao) channel all three buttons of the VIP dialog pay through. */
fun List<PayChannel>.easyRechargeChannel(): PayChannel? = findPayfubaoChannel(this)

/** Keeps when the VIP ends (epoch millis). */
fun saveVipExpireTime(time: Long) {
    AppGlobals.configPrefs?.edit()?.putLong("vip_expire_time", time)?.apply()
}

/** Stands for PayManager where the VIP page calls it by its channel's name. */
object AliPayManager {
    val instance get() = pub.fury.pay.PayManager
}
