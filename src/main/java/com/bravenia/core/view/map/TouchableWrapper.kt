/*
 * A touch layer over a map that turns short taps with little movement into clicks on clusters or
 * on single terminal points. It measures the screen distance between the tap and each cluster
 * position the cluster algorithm returns at the current zoom. ACTION_DOWN records the point and
 * the time, and ACTION_UP checks for a tap, then tests multi-item clusters and then single items.
 * A matched tap is consumed; every other event still reaches the map. Nothing is detected until
 * setGoogleMapAndClusterManager has been given both objects.
 */
package com.bravenia.core.view.map

import android.content.Context
import android.graphics.Point
import android.view.MotionEvent
import android.widget.FrameLayout
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.Projection
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.bravenia.core.data.TerminalLocationPoint
import com.bravenia.core.ext.dp
import kotlin.math.pow
import kotlin.math.sqrt

class TouchableWrapper(context: Context) : FrameLayout(context) {
    /**
     * Stays null until the first ACTION_DOWN; after that it holds the most recent down point.
     */
    private var initialTouchPoint: Point? = null
    private var touchDownTime: Long = 0
    private var googleMap: GoogleMap? = null
    private var clusterManager: ClusterManager<TerminalLocationPoint>? = null
    var onItemClicked: (TerminalLocationPoint) -> Unit = { }
    var onClusterClicked: (Cluster<TerminalLocationPoint>) -> Unit = { }

    companion object {
        /**
         * Movement and click radius are converted with dp, and the tap duration is in
         * milliseconds.
         */
        private const val MAX_MOVEMENT_DISTANCE_ON_SCREEN = 20
        private const val MAX_TAP_DURATION = 300
        private const val CLICK_RADIUS_IN_PIXELS = 15
        /**
         * This zoom is used only when the camera zoom cannot be read.
         */
        private const val DEFAULT_ZOOM = 14f
    }

    fun setGoogleMapAndClusterManager(
        googleMap: GoogleMap?,
        clusterManager: ClusterManager<TerminalLocationPoint>?
    ) {
        this.googleMap = googleMap
        this.clusterManager = clusterManager
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (googleMap == null || clusterManager == null) return super.dispatchTouchEvent(ev)
        // The raw action is compared, so pointer and move events fall through untouched.
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                initialTouchPoint = Point(ev.x.toInt(), ev.y.toInt())
                touchDownTime = System.currentTimeMillis()
            }

            MotionEvent.ACTION_UP -> {
                val finalPoint = Point(ev.x.toInt(), ev.y.toInt())
                val duration = System.currentTimeMillis() - touchDownTime
                // Clusters are tested first, so a tap within range of both a cluster and a single
                // point fires only onClusterClicked.
                if (isTapGesture(initialTouchPoint, finalPoint, duration)) {
                    val projection = googleMap!!.projection
                    val touchedCluster = isTouchNearCluster(finalPoint, projection)
                    if (touchedCluster != null) {
                        onClusterClicked.invoke(touchedCluster)
                        // Returning true keeps ACTION_UP from the map; the map still received the
                        // earlier ACTION_DOWN.
                        return true
                    }
                    val touchedMarker = isTouchNearMarker(finalPoint, projection)
                    if (touchedMarker != null) {
                        onItemClicked.invoke(touchedMarker)
                        return true
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun isTapGesture(
        initialPoint: Point?, finalPoint: Point, duration: Long
    ): Boolean {
        // With no recorded down event, the release is never treated as a tap.
        if (initialPoint == null) return false
        // For example, down at (100,100) and up at (106,108) give a distance of 10, which counts
        // as a tap if 10 is within the converted 20 and at most 300 ms have passed.
        return distanceBetweenPoints(
            initialPoint, finalPoint
        ) <= MAX_MOVEMENT_DISTANCE_ON_SCREEN.dp && duration <= MAX_TAP_DURATION

    }

    private fun isTouchNearCluster(
        touchPoint: Point,
        projection: Projection
    ): Cluster<TerminalLocationPoint>? {
        val currentZoom = googleMap?.cameraPosition?.zoom ?: DEFAULT_ZOOM
        val clusters = clusterManager?.algorithm?.getClusters(currentZoom)
        clusters?.forEach { cluster ->
            if (cluster.size > 1) {
                val clusterScreenLocation = projection.toScreenLocation(cluster.position)
                val distance = distanceBetweenPoints(touchPoint, clusterScreenLocation)
                if (distance <= CLICK_RADIUS_IN_PIXELS.dp) {
                    // This return leaves the whole function, so the first cluster within range in
                    // the algorithm's order wins, not the nearest one.
                    return cluster
                }
            }
        }
        return null
    }

    private fun isTouchNearMarker(
        touchPoint: Point, projection: Projection
    ): TerminalLocationPoint? {
        val currentZoom = googleMap?.cameraPosition?.zoom ?: DEFAULT_ZOOM
        val clusters = clusterManager?.algorithm?.getClusters(currentZoom)
        clusters?.forEach { cluster ->
            if (cluster.size == 1) {
                // A cluster of size one holds exactly one item, which is taken as the tapped
                // point.
                val markerPosition: TerminalLocationPoint = cluster.items.iterator().next()
                val markerScreenLocation = projection.toScreenLocation(markerPosition.position)
                val distance = distanceBetweenPoints(touchPoint, markerScreenLocation)
                if (distance <= CLICK_RADIUS_IN_PIXELS.dp) {
                    return markerPosition
                }
            }
        }
        return null
    }

    /**
     * The Euclidean distance is truncated to Int, so (0,0) to (3,4) gives 5 and (0,0) to (1,1)
     * gives 1, not 1.41.
     */
    private fun distanceBetweenPoints(firstPoint: Point, secondPoint: Point): Int {
        return sqrt(
            (firstPoint.x - secondPoint.x).toDouble().pow(2.0) + (firstPoint.y - secondPoint.y)
                .toDouble().pow(2.0)
        ).toInt()
    }
}
