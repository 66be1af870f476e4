package com.bravenia.core.ext

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.paging.CombinedLoadStates
import androidx.paging.PagingDataAdapter

/**
 * Adds the listener for the life of owner, usually a fragment's view: it is removed when owner is
 * destroyed, so an adapter that outlives the view does not keep listeners that touch its binding.
 */
fun PagingDataAdapter<*, *>.addLoadStateListener(
    owner: LifecycleOwner,
    listener: (CombinedLoadStates) -> Unit
) {
    addLoadStateListener(listener)
    owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) removeLoadStateListener(listener)
    })
}
