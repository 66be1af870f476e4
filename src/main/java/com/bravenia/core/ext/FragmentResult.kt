/*
 * Passes one value between fragments with the FragmentManager result API. postResult stores the
 * value under one fixed bundle key on the parent manager. Each onResult variant listens on the
 * same request key, reads that bundle key back and passes the value to the callback. Any exception
 * from the cast or the callback is logged, not thrown.
 */
package com.bravenia.core.ext

import android.os.Parcelable
import android.util.Log
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import java.io.Serializable

private const val RESULT_KEY = "RESULT_KEY"


fun <T> Fragment.onResult(
    requestKey: String,
    block: (T) -> Unit
) {
    // viewLifecycleOwner is only available while the fragment has a view, so register from
    // onViewCreated or later.
    parentFragmentManager.setFragmentResultListener(requestKey, viewLifecycleOwner) { _, bundle ->
        try {
            @Suppress("UNCHECKED_CAST")
            block(bundle.get(RESULT_KEY) as T)
        } catch (e: Exception) {
            Log.w("onResult", "Result for $requestKey was not handled", e)
        }
    }
}

/**
 * Listens on the activity's manager, which holds results posted by fragments it hosts directly.
 */
fun <T> FragmentActivity.onResult(
    requestKey: String,
    block: (T) -> Unit
) {
    supportFragmentManager.setFragmentResultListener(requestKey, this) { _, bundle ->
        try {
            @Suppress("UNCHECKED_CAST")
            block(bundle.get(RESULT_KEY) as T)
        } catch (e: Exception) {
            Log.w("onResult", "Result for $requestKey was not handled", e)
        }
    }
}

fun <T : Parcelable> Fragment.onParcelableResult(
    requestKey: String,
    block: (T) -> Unit
) {
    parentFragmentManager.setFragmentResultListener(requestKey, viewLifecycleOwner) { _, bundle ->
        try {
            val result = bundle.getParcelable<Parcelable>(RESULT_KEY)
            // A missing or null value skips the callback; the Serializable variant below has no
            // such check.
            if (result != null)
                block(result as T)
        } catch (e: Exception) {
            Log.w("onResult", "Result for $requestKey was not handled", e)
        }
    }
}

fun <T : Serializable> Fragment.onSerializableResult(
    requestKey: String,
    block: (T) -> Unit
) {
    parentFragmentManager.setFragmentResultListener(requestKey, viewLifecycleOwner) { _, bundle ->
        try {
            val result = bundle.getSerializable(RESULT_KEY)
            block(result as T)
        } catch (e: Exception) {
            Log.w("onResult", "Result for $requestKey was not handled", e)
        }
    }
}

fun <T> Fragment.postResult(
    requestKey: String,
    result: T
) {
    parentFragmentManager.setFragmentResult(requestKey, bundleOf(RESULT_KEY to result))
}
