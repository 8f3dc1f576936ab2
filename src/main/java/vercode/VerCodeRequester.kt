package vercode

import android.content.Context
import com.google.gson.Gson
import com.obsavel.maincomponent.VsCommunity.entity.BaseRequestParam
import com.obsavel.videodownload.utils.ServerConfig
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import util.VerCodeCallback

/**
 * Posts a request param as JSON to the vendor API at its action id, and hands the answer to the
 * callback on OkHttp's thread. The request goes through the callback's client.
 */
class VerCodeRequester private constructor() {

    class Builder {
        private var param: BaseRequestParam? = null
        private var context: Context? = null
        private var callback: VerCodeCallback? = null

        fun setParam(param: BaseRequestParam, context: Context, callback: VerCodeCallback): Builder {
            this.param = param
            this.context = context.applicationContext
            this.callback = callback
            return this
        }

        fun request() {
            val param = param ?: return
            val callback = callback ?: return
            post(callback.client, param.actionId, Gson().toJson(param), callback)
        }
    }

    companion object {
        /** The vendor API host; an action id that is only a path is sent there. */
        const val VENDOR_HOST = "https://api.vendor.example"

        private val JSON = "application/json; charset=utf-8".toMediaType()

        @JvmStatic
        fun post(client: OkHttpClient, actionId: String, json: String, callback: Callback) {
            val url = ServerConfig.resolve(if (actionId.startsWith("/")) VENDOR_HOST + actionId else actionId)
            val request = Request.Builder().url(url).post(json.toRequestBody(JSON)).build()
            client.newCall(request).enqueue(callback)
        }
    }
}
