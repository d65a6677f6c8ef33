package e.a.a.a.history

/** One position of a trace; time in Unix seconds. */
class TracePoint(val latitude: Double = 0.0, val longitude: Double = 0.0, val time: Long = 0)

class PositionListResponse(val points: List<TracePoint>? = null)

/** One trace of a day; time is its start in Unix seconds, as text. */
class GroupItem(
    @JvmField val groupId: Int = 0,
    @JvmField val name: String? = null,
    @JvmField val phone: String? = null,
    @JvmField val time: String = "0",
    @JvmField val beginTime: Long = 0,
    @JvmField val endTime: Long = 0
)

class GroupListResponse(val items: List<GroupItem>? = null)
