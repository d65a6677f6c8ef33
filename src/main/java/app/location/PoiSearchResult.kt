package app.location

/** A place search answer (not enveloped): status 0 is ok. */
class PoiSearchResult(val status: Int = 0, val message: String? = null, val count: Int = 0, val data: List<Poi>? = null)

class Poi(val id: String? = null, val title: String = "", val address: String = "", val location: PoiLatLng = PoiLatLng())

class PoiLatLng(val lat: Double = 0.0, val lng: Double = 0.0)
