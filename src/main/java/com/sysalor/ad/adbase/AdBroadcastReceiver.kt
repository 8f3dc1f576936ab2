/*
 * Carries the ad events of one placement around the app as broadcasts. sendAdEvent, which AdLoad's
 * show listeners call, sends an intent whose action joins the package name and the placement. Each
 * receiver that registerAdReceiver made for that placement turns the event into a call on every
 * listener it holds. Both ends build the action the same way, so a receiver hears only its own
 * placement.
 */
package com.sysalor.ad.adbase

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import com.obsavel.videodownload.ads.enjoy.bean.AdElement
import com.obsavel.videodownload.ads.enjoy.listener.IAdListener

/**
 * Receives the ad events of one placement (sent with [sendAdEvent] inside this app) and hands
 * them to its listeners. The context it was registered on unregisters it.
 */
class AdBroadcastReceiver : BroadcastReceiver() {
    private val listeners = ArrayList<IAdListener>()

    fun addAdListener(listener: IAdListener) {
        listeners.add(listener)
    }

    /**
     * Shorthand for a listener that only cares about the ad being closed.
     */
    fun addAdListener(onAdClosed: () -> Unit) {
        // Only the close event reaches the lambda; the other callbacks do nothing.
        listeners.add(object : IAdListener {
            override fun onAdClosed() {
                onAdClosed()
            }

            override fun onAdError(ele: AdElement?) {
            }

            override fun onAdFailed(msg: String?) {
            }

            override fun onAdLeftApplication(ele: AdElement?) {
            }

            override fun onAdOpened() {
            }

            override fun onAdStartLoad(ele: AdElement?) {
            }

            override fun onAdSuccess(ele: AdElement?) {
            }
        })
    }

    override fun onReceive(context: Context, intent: Intent) {
        val message = intent.getStringExtra(EXTRA_MESSAGE)
        // Iterates over a copy, so a listener added while an event is delivered does not break the
        // loop.
        for (listener in ArrayList(listeners)) {
            // An event that is missing or not one of the four constants calls no listener.
            when (intent.getStringExtra(EXTRA_EVENT)) {
                EVENT_FAILED -> listener.onAdFailed(message)
                EVENT_OPENED -> listener.onAdOpened()
                EVENT_CLICKED -> listener.onAdLeftApplication(null)
                EVENT_CLOSED -> listener.onAdClosed()
            }
        }
    }

    companion object {
        const val EXTRA_EVENT = "ad_event"
        const val EXTRA_MESSAGE = "ad_message"
        const val EVENT_FAILED = "failed"
        const val EVENT_OPENED = "opened"
        const val EVENT_CLICKED = "clicked"
        const val EVENT_CLOSED = "closed"

        private fun actionOf(context: Context, placement: String): String {
            // For package "a.b" and placement "home" the action is "a.b.sysalor.ad.home".
            return context.packageName + ".sysalor.ad." + placement
        }

        /**
         * Registers a new receiver for the placement's events on the context.
         */
        fun registerAdReceiver(context: Context, placement: String): AdBroadcastReceiver? {
            // Each call makes a new receiver, so registering the same placement twice delivers
            // every event twice; the caller keeps the returned receiver to unregister it.
            val receiver = AdBroadcastReceiver()
            ContextCompat.registerReceiver(
                context,
                receiver,
                IntentFilter(actionOf(context, placement)),
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
            return receiver
        }

        fun sendAdEvent(context: Context, placement: String, event: String, message: String?) {
            val intent = Intent(actionOf(context, placement))
            // Limits delivery to this app's own receivers.
            intent.setPackage(context.packageName)
            intent.putExtra(EXTRA_EVENT, event)
            intent.putExtra(EXTRA_MESSAGE, message)
            context.sendBroadcast(intent)
        }
    }
}
