/*
 * Builds the "my location" map marker from a pulsing-dot layout. If fragment.loadAvatar() returns
 * a file, that image is decoded, cut to a circle and shown in the layout's icon first. The view is
 * turned into the marker icon, added to the fragment's map and stored in fragment.locationMarker.
 */
package app.map2

import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.widget.ImageView
import app.R
import app.util.toCircleBitmap
import com.tencent.map.geolocation.TencentLocation
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions

/**
 * MyLocationMarkerCoroutine
 *
 */
suspend fun myLocationMarkerCoroutine(
  fragment: MapFragment,
  location: TencentLocation
) {
  val latLng = LatLng(location.latitude, location.longitude)
  // The layout is inflated with no parent because it is only drawn into a bitmap by fromView and
  // never attached.
  val view = LayoutInflater.from(fragment.context)
    .inflate(R.layout.user_marker_dot_pulse, null)
  val markerOptions: MarkerOptions

  //查询地图用户头像
  fragment.loadAvatar().let {
    if (it == null) {
      markerOptions = MarkerOptions(latLng).icon(BitmapDescriptorFactory.fromView(view))
    } else {
      view.findViewById<ImageView>(R.id.icon).run {
        // The avatar must be set before fromView captures the view, or the marker would show the
        // plain dot.
        setImageBitmap(BitmapFactory.decodeFile(it.path)
          .toCircleBitmap())
      }
      markerOptions = MarkerOptions(latLng).icon(BitmapDescriptorFactory.fromView(view))
    }
    fragment.locationMarker = fragment.map.addMarker(markerOptions)
  }
}
