/*
 * A map fragment that wraps the map's own view in a TouchableWrapper, so touches reach the wrapper
 * before they reach the map. The wrapper is exposed through touchView for callers to set up, while
 * getView still returns the inner map view.
 */
package com.bravenia.core.view.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.maps.SupportMapFragment

class TouchableMapFragment : SupportMapFragment() {
    private var originalContentView: View? = null
    var touchView: TouchableWrapper? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Kept so that getView can hand back the map view instead of the wrapper.
        originalContentView = super.onCreateView(inflater, parent, savedInstanceState)

        // requireActivity throws if the fragment is not attached, and each call to onCreateView
        // builds a new wrapper.
        touchView = TouchableWrapper(requireActivity()).apply {
            addView(originalContentView)
        }

        return touchView
    }

    override fun getView(): View? = originalContentView
}
