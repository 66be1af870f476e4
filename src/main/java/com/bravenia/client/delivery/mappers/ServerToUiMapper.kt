/*
 * Converts a server-side OrderCategory into a CategoryUi, choosing the display name that fits the
 * language of the given locale.
 */
package com.bravenia.client.delivery.mappers

import com.bravenia.client.delivery.models.CategoryUi
import com.bravenia.client.settings.viewmodel.SettingsViewModel
import com.bravenia.core.data.model.category.OrderCategory
import java.util.Locale

fun OrderCategory.toCategoryUi(locale: Locale): CategoryUi {
    val item = this

    return CategoryUi().apply {
        code = item.enum
        icon = item.icon
        // Only the Russian and Latvian language codes get their own name; any other language falls
        // back to nameEn.
        name = when (locale.language) {
            SettingsViewModel.Languages.RUSSIAN.shortName -> item.nameRu
            SettingsViewModel.Languages.LATVIAN.shortName -> item.nameLv
            else -> item.nameEn
        }
    }
}
