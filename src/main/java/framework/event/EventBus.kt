package framework.event

/** The app's one event bus: named events ("login_interceptor", "vip_block_touch_off", ...) go to every listener. */
object EventBus {
    private val listeners = mutableListOf<(String, Any?) -> Unit>()

    fun subscribe(listener: (event: String, args: Any?) -> Unit) {
        listeners += listener
    }

    fun unsubscribe(listener: (event: String, args: Any?) -> Unit) {
        listeners -= listener
    }

    fun post(event: String, args: Any? = null) {
        listeners.toList().forEach { it(event, args) }
    }
}
