/*
 * Hosts the navigation drawer and swaps the navigation graph between the auth and main flows,
 * following the screen value the view model emits. onCreate applies the theme and inflates the
 * binding, then wires the drawer to the NavController, subscribes to the view-model flows and
 * finally registers listeners. The active order count drives both the burger badge and the
 * orders-history menu badge, while the customer and the selected trading point fill the drawer
 * header. The hasTradingPoints flag is written by the customer collector and read by the header
 * tap listener.
 */
package com.bravenia.client.main

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.findNavController
import androidx.navigation.ui.setupWithNavController

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bravenia.client.R
import com.bravenia.client.databinding.ActivityNavigationMainBinding
import com.bravenia.client.delivery.fragments.MerchantsDialogFragment
import com.bravenia.core.ext.checkUpdate
import com.bravenia.core.ext.collect
import com.bravenia.core.ext.scaleClickAnimation
import com.bravenia.core.notification.NotificationPermissionDialog
import com.bravenia.core.ui.MenuBurgerActivity
import com.bravenia.core.utils.PermissionsUtil

import kotlin.LazyThreadSafetyMode

import org.koin.androidx.viewmodel.ext.android.viewModel

class MainActivity : MenuBurgerActivity() {
    /**
     * NONE skips locking, so the first access must come from a single thread, as it does from
     * onCreate.
     */
    private val bind by lazy(LazyThreadSafetyMode.NONE) {
        ActivityNavigationMainBinding.inflate(layoutInflater)
    }
    private val viewModel: MainViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is applied after super.onCreate but before setContentView, so the inflated
        // views pick up its attributes.
        setTheme(R.style.Theme_BraveniaEU)
        setContentView(bind.root)
        setupViews()
        setupViewModel()
        setupListeners()
        checkUpdate()
    }

    override fun onResume() {
        super.onResume()
        // Screen detection runs on every resume as well as at the end of setupViewModel, so the
        // current flow is checked again after the activity comes back to the foreground.
        viewModel.detectScreen()
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.navHostFragment)
        // The NavController pops its own back stack first, and the superclass handles up only when
        // there is nothing left to pop.
        return navController.navigateUp() || super.onSupportNavigateUp()
    }

    /**
     * Override of the base activity hook: tapping the burger container opens the drawer, and the
     * badge follows the active order count.
     */
    override fun setupMenuBurgerButton(container: View, badge: View) {
        container.setOnClickListener { bind.drawerLayout.open() }

        collect(viewModel.activeOrderCount) {
            // Null counts are ignored, so the badge keeps whatever state it already had.
            it ?: return@collect
            // A positive count starts the alpha animation on the badge, and zero or less stops it;
            // the visibility line below then shows or hides the badge to match.
            if (it >= 1) {
                badge.startAnimation(
                    AnimationUtils.loadAnimation(
                        this,
                        R.anim.infine_alpha
                    )
                )
            } else {
                badge.clearAnimation()
            }

            badge.visibility = if (it < 1) View.GONE else View.VISIBLE
        }
    }

    private fun setupViewModel() {
        collect(viewModel.activeOrderCount) {
            it ?: return@collect
            // Counts above nine collapse to a fixed label: 12 shows "9+", while 3 shows "3".
            val count = if (it > 9) "9+" else it.toString()
            // The badge lives in the history item's action view, so if that item has no action
            // view the update is skipped.
            menuItem(Menu.ORDERS_HISTORY).actionView?.apply {
                visibility = if (it > 0) View.VISIBLE else View.GONE
                findViewById<TextView>(R.id.searchBadgeTitle).text = count
            }
        }

        collect(viewModel.customer) { customer ->
            header().findViewById<TextView>(R.id.userFullName).text = customer?.fullName
            customer?.avatar?.let(::setupAvatar)

            // A null customer or a null list counts as zero trading points, and that clears the
            // flag.
            val tradingPoints = customer?.tradingPoints?.size ?: 0
            viewModel.hasTradingPoints = tradingPoints > 0

            // The account label is violet when there are trading points to pick from and gray
            // otherwise.
            header().findViewById<TextView>(R.id.selectedAccount).setTextColor(
                ContextCompat.getColor(
                    this,
                    if (viewModel.hasTradingPoints) R.color.button_violet else R.color.home_gray
                )
            )

            header().findViewById<View>(R.id.dropDownArrow).visibility =
                if (!viewModel.hasTradingPoints) View.GONE else View.VISIBLE
            header().findViewById<ImageView>(R.id.dropDownArrow).setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_arrow_down_purple
                )
            )
        }

        collect(viewModel.selectedTradingPoint) {
            // Falls back to the generic client label when no trading point is selected.
            header().findViewById<TextView>(R.id.selectedAccount).text =
                it?.name ?: getString(R.string.client)
        }
        collect(viewModel.screen) {
            // Any other screen value leaves the current graph as it is.
            when (it) {
                MainViewModel.Screen.LOGIN -> login()
                MainViewModel.Screen.HOME -> home()
                else -> Unit
            }
        }
        collect(viewModel.showErrorScreen) { show ->
            bind.errorScreen.isVisible = show
        }
        // This first detection runs only after every collector above has been registered.
        viewModel.detectScreen()
    }

    private fun setupViews() {
        val navController = findNavController(R.id.navHostFragment)
        bind.navigationView.setupWithNavController(navController)
        bind.navigationView.apply {
            // The drawer width is 80% of the screen width taken from the system metrics, so 1080
            // px gives 864 px; requestLayout applies the new width.
            layoutParams.width = (Resources.getSystem().displayMetrics.widthPixels * 0.8).toInt()
            requestLayout()
        }
    }

    private fun home() {
        // From Android 13 onward, posting notifications needs a runtime permission. When it is
        // missing, the dialog is shown in the rationale case, or otherwise when
        // checkSelfPermission also reports the permission as not granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!PermissionsUtil.hasPermissions(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                )
            ) {
                if (
                    shouldShowRequestPermissionRationale(
                        Manifest.permission.POST_NOTIFICATIONS
                    )
                ) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        NotificationPermissionDialog.show(supportFragmentManager)
                    }
                } else if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.POST_NOTIFICATIONS
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        NotificationPermissionDialog.show(supportFragmentManager)
                    }
                }
            }
        }

        val navController = findNavController(R.id.navHostFragment)
        // Setting the graph starts navigation again from the main graph's start destination, and
        // after that the view model updates the FCM token.
        navController.setGraph(R.navigation.main_navigation)
        viewModel.updateFcmToken()
    }

    private fun login() {
        val navController = findNavController(R.id.navHostFragment)
        // Swapping in the auth graph replaces whatever graph and back stack were active before.
        navController.setGraph(R.navigation.auth_navigation)
    }

    private fun setupListeners() {
        header().findViewById<View>(R.id.selectProfileTapZone).setOnClickListener {
            // The merchant picker opens only when the customer collector has found trading points;
            // otherwise the tap does nothing.
            if (viewModel.hasTradingPoints) {
                MerchantsDialogFragment().show(supportFragmentManager, "MerchantsDialogFragment")
            }
        }
        header().findViewById<View>(R.id.supportButton).setOnClickListener {
            it.scaleClickAnimation(true)
            // The support link opens through an ACTION_VIEW intent right away, while the animation
            // plays at the same time.
            startActivity(Intent(Intent.ACTION_VIEW, "https://wa.me/15550100000".toUri()))
        }
        bind.becomePartnerContainer.setOnClickListener {
            // Unlike the support button, onBecomePartner is passed to the animation call as its
            // callback.
            it.scaleClickAnimation(true) {
                onBecomePartner()
            }
        }

        val navController = findNavController(R.id.navHostFragment)
        // The drawer can only be opened on the home screen
        navController.addOnDestinationChangedListener { _, destination, _ ->
            bind.drawerLayout.setDrawerLockMode(
                if (destination.id == R.id.homeFragment) {
                    DrawerLayout.LOCK_MODE_UNLOCKED
                } else {
                    DrawerLayout.LOCK_MODE_LOCKED_CLOSED
                }
            )
        }
    }

    private fun setupAvatar(avatarUrl: String) {
        // Disk and memory caching are both turned off, so the avatar is fetched again each time,
        // and the placeholder also serves as the error image.
        Glide.with(this)
            .load(avatarUrl)
            .placeholder(R.drawable.ic_menu_profile_placeholder)
            .error(R.drawable.ic_menu_profile_placeholder)
            .centerCrop()
            .circleCrop()
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .into(header().findViewById(R.id.userAvatarImage))
    }

    private fun item(menu: Menu): MenuItem {
        return bind.navigationView.menu.findItem(menu.id)
    }

    private fun onClick(menu: Menu, onClick: () -> Unit) {
        // Returning true marks the click as handled, which is why the drawer is closed here.
        item(menu).setOnMenuItemClickListener {
            onClick()
            bind.drawerLayout.closeDrawers()
            true
        }
    }

    private fun header(): View {
        // The first header view holds the user name, avatar, account selector and support button
        // looked up elsewhere.
        return bind.navigationView.getHeaderView(0)
    }

    private fun menuItem(menu: Menu): MenuItem {
        return bind.navigationView.menu.findItem(menu.id)
    }

    fun onBecomePartner() {
        val packageName = "com.bravenia.driver"
        // Launches the installed app when one exists; otherwise it opens the store page through
        // the market scheme, and falls back to the web store page when no app handles market
        // links.
        val existingIntent: Intent? = packageManager.getLaunchIntentForPackage(packageName)

        if (existingIntent != null) {
            startActivity(existingIntent)
        } else {
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        "market://details?id=$packageName".toUri()
                    )
                )
            } catch (_: ActivityNotFoundException) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        "https://play.google.com/store/apps/details?id=$packageName".toUri()
                    )
                )
            }
        }
    }
}
