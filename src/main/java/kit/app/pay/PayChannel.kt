package kit.app.pay

import core.model.VipSpec

/** A payment channel of the app configuration: code "alipayh5", "wxpayh5" or "beifubao". */
class PayChannel(val code: String = "", val sellerId: String? = null)

class PaymentConfig(val pages: List<VipSpec>? = null)

class PayData(val vipOptions: List<VipSpec>? = null)

class MagaConfig(val showTips: Boolean = false)
