package util

import android.content.Context
import com.google.gson.Gson
import com.obsavel.videodownload.mvvm.model.bean.MemCacheBean
import manager.AppConfigManager
import java.io.IOException
import kotlin.jvm.internal.Ref
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Response

/**
 * Answer of the start-up "memcache code" request. The holder carries the code the app has; when the
 * server answers with another code, the holder and the stored config take the new one. On a failed
 * request nothing changes.
 */
class VerCodeCallback(
    private val verCodeRef: Ref.IntRef,
    context: Context,
    /** The client the request is sent through. */
    val client: OkHttpClient
) : Callback {
    private val appContext: Context = context.applicationContext

    override fun onFailure(call: Call, e: IOException) {
    }

    override fun onResponse(call: Call, response: Response) {
        response.use {
            if (!it.isSuccessful) {
                return
            }
            val bean = Gson().fromJson(it.body?.string(), MemCacheBean::class.java) ?: return
            if (bean.retCode != 0) {
                return
            }
            if (bean.advertCacheCode != verCodeRef.element) {
                verCodeRef.element = bean.advertCacheCode
                AppConfigManager.instance.updateMemCacheCode(appContext, bean.advertCacheCode)
            }
        }
    }
}
