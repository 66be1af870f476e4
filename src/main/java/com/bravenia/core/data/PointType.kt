/*
 * Tags a LocationPoint as an origin or a destination marker.
 */
package com.bravenia.core.data

enum class PointType {
    ORIGIN,
    DESTINATION;
}
