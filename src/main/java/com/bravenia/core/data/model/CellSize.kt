/*
 * Two cell sizes, looked up by their code string.
 */
package com.bravenia.core.data.model

enum class CellSize(var code: String) {
    S("S"),
    L("L");

    companion object {
        /**
         * Codes with no exact match, e.g. "M" or "s", yield S.
         */
        fun getCellSize(code: String) = values().associateBy(CellSize::code)[code] ?: S
    }
}
