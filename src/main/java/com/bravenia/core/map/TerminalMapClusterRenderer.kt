package com.bravenia.core.map

import android.content.Context

import androidx.core.content.ContextCompat

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import com.bravenia.core.R
import com.bravenia.core.data.TerminalLocationPoint
import com.bravenia.core.utils.ImageUtil

class TerminalMapClusterRenderer(
    val context: Context, map: GoogleMap?,
    manager: ClusterManager<TerminalLocationPoint>?
) :
    DefaultClusterRenderer<TerminalLocationPoint>(context, map, manager) {

    override fun onClusterItemRendered(item: TerminalLocationPoint, marker: Marker) {
        super.onClusterItemRendered(item, marker)
        // Keeps the rendered marker on the item so updateRenderedMarker can swap its icon in
        // place. This must run after super, once the marker exists.
        item.marker = marker
    }

    /**
     * Change icon for markers before rendering
     * @param item your LatLng and Icon
     * @param markerOptions Google marker options
     */
    override fun onBeforeClusterItemRendered(
        item: TerminalLocationPoint,
        markerOptions: MarkerOptions
    ) {
        // Being selected overrides the item's own icon. Keep this choice the same as in
        // updateRenderedMarker, or a re-render will undo a later update.
        markerOptions.icon(
            if (item.isSelected)
                ImageUtil.bitMapFromVector(context, R.drawable.ic_map_terminal_selected)
            else
                item.icon
        )
        // Centered anchor, also set on cluster markers, so items and clusters sit centered on
        // their position rather than at the default bottom-center.
        markerOptions.anchor(0.5f, 0.5f)
        markerOptions.visible(true)
    }


    override fun shouldRenderAsCluster(cluster: Cluster<TerminalLocationPoint>): Boolean {
        return cluster.size >= MIN_MARKERS_COUNTS
    }

    override fun onClusterRendered(cluster: Cluster<TerminalLocationPoint>, marker: Marker) {
        marker.setAnchor(0.5f, 0.5f)
        super.onClusterRendered(cluster, marker)
    }

    /**
     * Return Google Maps Descriptor for this cluster
     * Draws the number of markers in the cluster on the center of a circle icon
     * @param cluster list of markers with close coordinates between them
     * @return Google Maps Descriptor for this cluster
     */
    override fun getDescriptorForCluster(cluster: Cluster<TerminalLocationPoint>): BitmapDescriptor {
        return ContextCompat.getDrawable(context, R.drawable.ic_violet_circle)
            ?.let { ImageUtil.addSymbolToCenter(context, it, cluster.size.toString(), 12) }
            .let { ImageUtil.getBitMapDescriptor(it!!) }
    }

    /**
     * Does nothing for a null item or one that has no rendered marker yet, for example while it is
     * hidden inside a cluster.
     */
    fun updateRenderedMarker(item: TerminalLocationPoint?) {
        item?.marker?.let {
            it.setIcon(
                if (item.isSelected)
                    ImageUtil.bitMapFromVector(context, R.drawable.ic_map_terminal_selected)
                else
                    item.icon
            )
        }
    }

    /**
     * The count is drawn in the center of the cluster icon, so the default text is suppressed.
     */
    override fun getClusterText(bucket: Int): String {
        return ""
    }

    companion object {
        private const val MIN_MARKERS_COUNTS = 2
    }
}
