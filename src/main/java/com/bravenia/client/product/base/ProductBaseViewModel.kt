/*
 * Base view model carrying an optional home page section, null until assigned.
 */
package com.bravenia.client.product.base

import com.bravenia.core.data.model.HomePageItemDomain
import com.bravenia.core.viewmodel.BaseViewModel

open class ProductBaseViewModel : BaseViewModel() {

    var section: HomePageItemDomain? = null
}
