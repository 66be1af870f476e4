/*
 * Posts and cancels system notifications through NotificationManagerCompat, creating the target
 * channel before each post. Titles and texts given as string resources are resolved in the
 * language stored in PrefsDataStore, through a configuration context built from localizedConfig.
 * The two showNotification overloads differ in taking resources or ready strings and in whether
 * the caller may fix the id, while getNotificationBuilder returns a built Notification for the
 * caller to post.
 */
package com.bravenia.core.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.os.Build

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.bravenia.core.R

class NotificationsManager(
    private val context: Context,
    private val dataStore: PrefsDataStore
) {
    /**
     * Built once when the manager is created, so a language changed in PrefsDataStore later is not
     * seen by this instance; only the locale overrides the context's configuration.
     */
    private val localizedConfig = Configuration().apply {
        setLocale(dataStore.localization())
    }


    fun showNotification(
        @DrawableRes iconRes: Int,
        @StringRes titleRes: Int,
        @StringRes descriptionRes: Int,
        channel: String,
        homeIntent: Intent? = null
    ) {

        // Only the title and text are read from this localized context; the icon bitmap still
        // decodes from context.resources.
        val config = context.createConfigurationContext(localizedConfig)
        NotificationManagerCompat.from(context).apply {
            // Runs before every post because on API 26+ a notification sent to a channel that does
            // not exist is not shown; creating an existing channel id again only updates it.
            createChannel(channel)
            val builder = NotificationCompat.Builder(context, channel)
                .setSmallIcon(iconRes)
                .setLargeIcon(BitmapFactory.decodeResource(context.resources, iconRes))
                .setContentTitle(config.getString(titleRes))
                .setContentText(config.getString(descriptionRes))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true)

            homeIntent?.let {
                // Request code 0 with FLAG_UPDATE_CURRENT means a later notification with an equal
                // intent reuses this PendingIntent and replaces its extras; FLAG_IMMUTABLE is
                // required from API 31.
                builder.setContentIntent(
                    PendingIntent.getActivity(
                        context,
                        0,
                        homeIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                )
            }

            // toInt keeps the low 32 bits of the clock, so the id may be negative; posts made in
            // different milliseconds get different ids and show as separate notifications instead
            // of replacing each other.
            notify(System.currentTimeMillis().toInt(), builder.build())
        }
    }


    /**
     * Posts the text as given, without localization; a fixed notificationId lets a repeat call
     * replace the earlier notification and lets cancel remove it, while null falls back to the
     * clock-based id.
     */
    fun showNotification(
        notificationId: Int?,
        @DrawableRes iconRes: Int,
        title: String,
        description: String,
        channel: String,
        homeIntent: Intent? = null
    ) {

        NotificationManagerCompat.from(context).apply {

            createChannel(channel)

            val builder = NotificationCompat.Builder(context, channel)
                .setSmallIcon(iconRes)
                .setLargeIcon(BitmapFactory.decodeResource(context.resources, iconRes))
                .setContentTitle(title)
                .setContentText(description)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true)

            homeIntent?.let {
                builder.setContentIntent(
                    PendingIntent.getActivity(
                        context,
                        0,
                        homeIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                )
            }

            notify(notificationId ?: System.currentTimeMillis().toInt(), builder.build())
        }
    }

    fun cancel(notificationId: Int) {
        NotificationManagerCompat.from(context).cancel(notificationId)
    }


    fun cancelAll() {
        NotificationManagerCompat.from(context).cancelAll()
    }


    /**
     * Returns an already built Notification with a fixed localized title; the channel is created
     * with the given importance, and largeIcon is decoded as a bitmap resource.
     */
    fun getNotificationBuilder(
        @DrawableRes smallIcon: Int, largeIcon: Int, channel: String, channelName: String,
        importance: Int = NotificationManager.IMPORTANCE_HIGH
    ): Notification {

        val config = context.createConfigurationContext(localizedConfig)
        createSimpleChannel(channel, channelName, importance)
        val builder = NotificationCompat.Builder(context, channel)
            .setAutoCancel(true)
            .setSmallIcon(smallIcon)
            .setLargeIcon(BitmapFactory.decodeResource(context.resources, largeIcon))
            .setContentTitle(config.getString(R.string.bravenia_location_tracking))
        return builder.build()
    }


    /**
     * Unlike createChannel, this uses the caller's display name and importance and stores the
     * channel id as the description; below API 26 it does nothing.
     */
    private fun createSimpleChannel(
        channel: String,
        channelName: String,
        importance: Int
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notiManager = NotificationManagerCompat.from(context)
            // Create the notification channel.
            val name = channelName
            val descriptionText = channel
            val mChannel = NotificationChannel(channel, name, importance).apply {
                description = descriptionText
            }
            notiManager.createNotificationChannel(mChannel)
        }
    }


    /**
     * Every channel id passed here gets the same fixed name and description, default importance,
     * lights, no launcher badge and full content on the lock screen.
     */
    private fun createChannel(channel: String) {
        // Create the NotificationChannel, but only on API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val mChannel =
                NotificationChannel(channel, "Media playback", importance)
            mChannel.enableLights(true)
            // Configure the notification channel.
            mChannel.description = "Media playback controls"
            mChannel.setShowBadge(false)
            mChannel.lockscreenVisibility = NotificationCompat.VISIBILITY_PUBLIC

            val notificationManager = context.getSystemService(
                Context.NOTIFICATION_SERVICE
            ) as NotificationManager
            notificationManager.createNotificationChannel(mChannel)
        }
    }

    companion object {
        const val CHANNEL_BRAVENIA_LOCATION = "channel_bravenia_location"
        const val BRAVENIA_LOCATION = "BRAVENIA Location"
    }
}
