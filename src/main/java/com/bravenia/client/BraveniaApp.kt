/*
 * Supplies BaseApp with the client's version label and a Koin module that registers the screens'
 * view models and a notification manager. Startup runs BaseApp's onCreate first, then pauses the
 * calling thread.
 */
package com.bravenia.client

import com.bravenia.client.account.MyAccountViewModel
import com.bravenia.client.address.viewmodel.UserAddressViewModel
import com.bravenia.client.auth.viewModel.AuthorizationViewModel
import com.bravenia.client.common.ClientNotificationManager
import com.bravenia.client.delivery.address.viewmodel.SearchTerminalAddressViewModel
import com.bravenia.client.delivery.map.viewmodel.MapViewModel
import com.bravenia.client.delivery.viewmodel.OrderViewModel
import com.bravenia.client.history.viewmodel.ProductOrderViewModel
import com.bravenia.client.home.HomePageViewModel
import com.bravenia.client.main.MainViewModel
import com.bravenia.client.product.address.viewmodel.AddressViewModel
import com.bravenia.client.product.cart.viewmodel.ShoppingCartViewModel
import com.bravenia.client.product.home.viewmodel.ProductHomeViewModel
import com.bravenia.client.product.search.viewmodel.SearchViewModel
import com.bravenia.client.product.seller.viewmodel.SellerViewModel
import com.bravenia.client.settings.viewmodel.SettingsViewModel
import com.bravenia.core.BaseApp
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

class BraveniaApp : BaseApp() {

    override var appVersion: String = "Client, 2.4.6 (187)"

    /**
     * Each get() inside a definition asks Koin for a constructor argument by its parameter type,
     * so every argument type needs a definition Koin can reach when that view model is requested.
     */
    override val appModule = module {
        // A factory builds a new instance on every request, so two screens asking for the same
        // view model never share its state.
        factory { MainViewModel(get(), get(), get()) }
        factory { HomePageViewModel(get()) }
        factory { AuthorizationViewModel(get(), get(), get(), get()) }
        factory { SettingsViewModel(get(), get(), get()) }
        factory { OrderViewModel(get(), get()) }
        factory { MapViewModel(get()) }
        factory { MyAccountViewModel(get(), get()) }
        factory { SearchViewModel(get()) }
        factory { ProductHomeViewModel(get(), get(), get()) }
        factory { AddressViewModel(get(), get()) }
        factory { SellerViewModel(get(), get()) }
        factory { ShoppingCartViewModel(get(), get()) }
        factory { ProductOrderViewModel(get()) }
        // These two take no injected arguments, so they resolve even if no other module is loaded.
        factory { SearchTerminalAddressViewModel() }
        factory { UserAddressViewModel() }

        // A single is built once, on first request, and then shared by every caller. It gets the
        // Android context from the Koin setup.
        single { ClientNotificationManager(androidContext(), get()) }
    }

    override fun onCreate() {
        super.onCreate()
        // Blocks the thread running onCreate for 500 milliseconds after the base setup has
        // finished, which holds back the rest of application startup by that long.
        Thread.sleep(500)
    }
}
