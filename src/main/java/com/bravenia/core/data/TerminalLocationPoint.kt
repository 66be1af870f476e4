/*
 * Holds a terminal's map location as a clustering item: the cluster code reads position, title and
 * snippet through the ClusterItem getters, while icon, selection and marker stay mutable.
 */
package com.bravenia.core.data

import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.maps.android.clustering.ClusterItem

/**
 * As a data class, equality and hashCode include the mutable icon, isSelected and marker.
 */
data class TerminalLocationPoint(
    var icon: BitmapDescriptor?,
    val realPosition: LatLng,
    val address: String? = "",
    private val title: String? = "",
    private val snippet: String? = "",
    var isSelected: Boolean = false,
    var marker: Marker? = null
) : ClusterItem {
    override fun getPosition() = realPosition
    override fun getTitle() = title
    override fun getSnippet() = snippet
}
