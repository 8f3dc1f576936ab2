/*
 * Fetches the device advertising ID info in viewModelScope and publishes it through a LiveData for
 * observers; a null context or a failed lookup leaves the LiveData unchanged.
 */
package com.obsavel.videodownload.ads.util

import advertising.AdvertisingIdHelper
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class AdViewModel : ViewModel() {
    @JvmField
    var advertisingIdInfo = MutableLiveData<AdvertisingIdClient.Info>()

    fun getAdvertisingIdInfo(context: Context?) {
        context?.let { ctx ->
            val onError: (Throwable) -> Unit = {}
            val onComplete: () -> Unit = {}
            viewModelScope.launch(CoroutineExceptionHandler { _, throwable -> onError(throwable) }) {
                try {
                    // Setting value directly relies on viewModelScope running on the main
                    // dispatcher; the launch is cancelled if the ViewModel is cleared first.
                    advertisingIdInfo.value = AdvertisingIdHelper.getInfo(ctx)
                } catch (e: Exception) {
                    onError(e)
                } finally {
                    onComplete()
                }
            }
        }
    }
}
