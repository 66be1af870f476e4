/*
 * Converts a UI attribute back into a server option, sending the ids of its values as the
 * variants.
 */
package com.bravenia.client.product.common.mappers

import com.bravenia.client.product.seller.models.ProductAttributeUi
import com.bravenia.core.data.model.product.Option

fun ProductAttributeUi.toOption() =
    Option(
        id = id,
        variants = values?.map { it.id }
    )
