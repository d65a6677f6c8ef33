package core.model

/** One VIP product on sale: a page of the VIP page and an option of the VIP dialog. */
data class VipSpec(
    val id: String = "",
    val productId: String = "",
    @JvmField val title: String = "",
    @JvmField val price: String = "",
    @JvmField val saveLabel: String? = null,
    @JvmField val forsaleInfo: String? = null,
    val selected: Boolean = false,
    val recommended: Boolean = false,
    val days: Int = 0
)
