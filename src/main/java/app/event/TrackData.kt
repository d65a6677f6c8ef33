package app.event

/** Arguments of "vip_block_touch_off": which feature hit the VIP block, on which page. */
data class TrackData(val eventName: String, val eventPage: String)
