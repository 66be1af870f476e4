/*
 * Maps integer attribute codes to kinds; getType returns NONE for any unknown code.
 */
package com.bravenia.client.product.seller.models

enum class AttributeTypes(val value: Int){
    NONE(-1),
    SINGLE(0),
    MULTIPLE(1),
    TEXT(2);


    companion object {
        fun getType(type: Int) = values().associateBy(AttributeTypes::value)[type] ?: NONE
    }
}
