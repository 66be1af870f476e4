package com.bravenia.core.ext

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.fragment.findNavController

/**
 * Returns null instead of throwing when the fragment has no NavController.
 */
fun Fragment.findSafeNavController(): NavController? {
    var navController: NavController? = null
    try {
        navController = findNavController()
    } catch (e: IllegalStateException) {
    }
    return navController
}


/**
 * Navigates only if the action exists for the current destination and its target is in the graph.
 * */
fun NavController.navigateSafe(@IdRes resId: Int, arguments: Bundle? = null) {
    // With no current destination, the call does nothing.
    val currentDestination = currentDestination ?: return
    // An action not defined on the current destination is ignored silently.
    val action = currentDestination.getAction(resId) ?: run {
        return
    }
    //the destination fragment id
    val destinationId = action.destinationId
    //the graph holding the current destination
    val node = if (currentDestination is NavGraph) {
        currentDestination
    } else {
        // A plain destination is looked up through its enclosing graph.
        currentDestination.parent
    }
    //check if the destination fragment exist in the nav_graph
    if (destinationId != 0 && node != null && node.findNode(destinationId) != null)
        navigate(resId, arguments)
}
