package com.bravenia.core.map

import android.content.Context

import androidx.core.content.ContextCompat

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import com.bravenia.core.R
import com.bravenia.core.data.LocationPoint
import com.bravenia.core.data.PointType
import com.bravenia.core.utils.ImageUtil

/**
 * Custom class for drawing markers on Google Map
 * Responsible for overriding location marker icon
 */
class CustomClusterRenderer(
    val context: Context,
    map: GoogleMap?,
    manager: ClusterManager<LocationPoint>?,
    private val isRoundTrip: Boolean
) :
    DefaultClusterRenderer<LocationPoint>(context, map, manager) {

    /**
     * Change icon for markers before rendering
     * @param item your LatLng and Icon
     * @param markerOptions Google marker options
     */
    override fun onBeforeClusterItemRendered(item: LocationPoint, markerOptions: MarkerOptions) {
        markerOptions.icon(item.icon)
        markerOptions.visible(true)
    }

    /**
     * Choose rendering
     * @param cluster List of clusters (markers with close coordinates between them)
     * @return if add cluster return TRUE
     */
    override fun shouldRenderAsCluster(cluster: Cluster<LocationPoint>): Boolean {
        // With a threshold of 2, any two nearby items merge into a cluster, and a lone item always
        // gets its own marker.
        return cluster.size >= MIN_MARKERS_COUNTS
    }

    /**
     * Return Google Maps Descriptor for this marker
     * If we draw a round trip route skip everything and return the round trip cluster icon
     * Otherwise check if this cluster contains pick up point icon to choose icon for marker
     * @param cluster list of markers with close coordinates between them
     * @return Google Maps Descriptor for this marker
     */
    override fun getDescriptorForCluster(cluster: Cluster<LocationPoint>): BitmapDescriptor {

        // Round trips always use one fixed icon with no count drawn on it, whatever the cluster
        // holds.
        if (isRoundTrip) {
            return ImageUtil.bitMapFromVector(context, R.drawable.ic_cluster_round_trip)
        }

        // Choose icon
        val containsPickUp = cluster.items.any { it.pointType == PointType.ORIGIN }
        // One ORIGIN point is enough to pick the pickup icon. Otherwise the drop-offs icon is
        // used. If the drawable lookup yields null, the same icon comes back from bitMapFromVector
        // without the count.
        val idIcon = if (containsPickUp) R.drawable.ic_cluster_with_pickup
        else R.drawable.ic_cluster_multiple_drop_offs

        // Convert icon drawable to BitmapDescriptor for this marker
        return ContextCompat.getDrawable(context, idIcon)
            ?.let { ImageUtil.addSymbolToImage(context, it, cluster.size.toString()) }
            ?.let { ImageUtil.getBitMapDescriptor(it) }
            ?: ImageUtil.bitMapFromVector(context, idIcon)

    }

    /**
     * Overriding this in order to remove number from the cluster
     *
     * @param bucket
     * @return empty string because the number is hidden
     */
    override fun getClusterText(bucket: Int): String {
        // Where a count is shown, getDescriptorForCluster draws it into the icon, so the default
        // text would show it twice.
        return ""
    }

    companion object {
        private const val MIN_MARKERS_COUNTS = 2
    }
}
