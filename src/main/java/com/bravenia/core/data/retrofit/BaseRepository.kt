package com.bravenia.core.data.retrofit

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** Minimal base class for repositories: gives access to the ready-made
 * [RetrofitProvider] via Koin. */
open class BaseRepository : KoinComponent {

    /**
     * Lazy: resolved from Koin on first access, not at construction.
     */
    val provider: RetrofitProvider by inject()

}
