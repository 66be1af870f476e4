/*
 * Map marker data for Google Maps clustering, which separates the drawn position from the true
 * coordinate and tags each point by type.
 */
package com.bravenia.core.data

import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem

data class LocationPoint(
    val offsetPosition: LatLng,
    var icon: BitmapDescriptor?,
    var pointType: PointType = PointType.DESTINATION,
    val realPosition: LatLng,
    private val title: String? = "",
    private val snippet: String? = ""
) : ClusterItem {
    /**
     * Clustering places the marker at offsetPosition, so realPosition keeps the true coordinate
     * for other uses.
     */
    override fun getPosition(): LatLng = offsetPosition

    override fun getTitle(): String? = title

    override fun getSnippet(): String? = snippet
}
