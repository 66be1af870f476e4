/*
 * Hosts the product screens in a navigation host and routes the launch intent into them. A seller
 * id extra opens the seller screen in place of the product home. A section extra goes to the home
 * and search view models before categories load. Each extra is removed once handled, so later
 * reads of the same intent skip it.
 */
package com.bravenia.client.product.base

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.bundleOf
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import com.bravenia.client.R
import com.bravenia.client.databinding.ActivityProdcutsBaseBinding
import com.bravenia.client.product.home.viewmodel.ProductHomeViewModel
import com.bravenia.client.product.search.viewmodel.SearchViewModel
import com.bravenia.core.BaseActivity
import com.bravenia.core.data.model.HomePageItemDomain
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProductActivity : BaseActivity() {

    companion object {
        const val RESULT_CREATED_PRODUCT_ORDER_ID = "CREATED_PRODUCT_ORDER_ID"
        const val EXTRA_SELLER = "SELLER"
        const val EXTRA_SECTION = "SECTION"
    }

    /**
     * NONE mode is enough because the binding is first touched in onCreate on the main thread.
     */
    private val bind by lazy(LazyThreadSafetyMode.NONE) {
        ActivityProdcutsBaseBinding.inflate(layoutInflater)
    }

    private val productViewModel: ProductHomeViewModel by viewModel()
    private val searchViewModel: SearchViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(R.style.Theme_BraveniaEU)
        setContentView(bind.root)
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

        intent?.let {
            // -1 marks an absent extra, so a passed seller id of -1 also counts as no seller.
            val sellerId = it.getLongExtra(EXTRA_SELLER, -1)
            if (sellerId != -1L) {
                val navController = findNavController(R.id.navHostFragment)
                // Popping productHomeFragment inclusively leaves the seller screen at the bottom
                // of the back stack, so back does not return to the home screen.
                navController.navigate(
                    R.id.action_productHomeFragment_to_sellerFragment,
                    bundleOf("EXTRA_SELLER_ID" to sellerId),
                    NavOptions.Builder().setPopUpTo(R.id.productHomeFragment, true).build()
                )
                intent?.removeExtra(EXTRA_SELLER)
            }
        }

        intent?.let {
            // API 33 offers a typed getter; older versions use the untyped one plus a safe cast,
            // which gives null for a wrong type.
            val section = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelableExtra(EXTRA_SECTION, HomePageItemDomain::class.java)
            } else {
                it.getParcelableExtra<Parcelable>(EXTRA_SECTION) as? HomePageItemDomain
            }
            if (section != null) {
                // Both view models receive the same section object.
                productViewModel.section = section
                searchViewModel.section = section
                productViewModel.getCategories()
                intent?.removeExtra(EXTRA_SECTION)
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        return findNavController(R.id.navHostFragment).navigateUp()
                || super.onSupportNavigateUp()
    }
}
