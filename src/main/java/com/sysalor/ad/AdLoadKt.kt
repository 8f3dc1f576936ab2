/*
 * Turns AdLoad's flow of ad results into plain callbacks on the main thread. Each load launches a
 * coroutine in one shared scope, and the ON_DESTROY handler cancels that scope.
 */
package com.sysalor.ad

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.sysalor.ad.adbase.AdResult
import com.sysalor.ad.util.adLogE
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class AdLoadKt : LifecycleObserver {

    /**
     * SupervisorJob keeps one failed load from cancelling the other loads.
     */
    private val scope = CoroutineScope(SupervisorJob()+Dispatchers.Main)

    fun load(adPlacementId: String, callback: (AdResult) -> Unit) {
        scope.launch {
            AdLoad.loadAd(adPlacementId = adPlacementId).collect {
                // Skips delivery once the scope has been cancelled.
                if (isActive) {
                    callback.invoke(it)
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        adLogE("广告", "AdLoadKt onDestroy")
        // Later load calls start coroutines that never run.
        scope.cancel()
    }

    fun load(adPlacementIds: Array<String>, callback: (AdResult) -> Unit) {
        scope.launch {
            // Spreads the array into AdLoad's vararg parameter.
            val flow = AdLoad.loadAd(adPlacementIds = *adPlacementIds)
            flow.collect {
                if (isActive) {
                    callback.invoke(it)
                }
            }
        }
    }

}
