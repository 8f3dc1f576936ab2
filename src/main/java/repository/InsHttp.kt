package repository

import account.LoginCookieStore
import com.google.gson.Gson
import com.obsavel.maincomponent.app.VideoDownApplication
import com.obsavel.videodownload.utils.ServerConfig
import okhttp3.OkHttpClient
import okhttp3.Request
import java.net.URLEncoder

/**
 * The Instagram requests of the logged-in account: every request carries the session cookie that
 * the login page kept (LoginCookieStore) and goes to the address that ServerConfig.resolve gives.
 * Callers run it off the main thread (Dispatchers.IO).
 */
internal object InsHttp {
    const val WEB = "https://www.instagram.com"
    const val API = "https://i.instagram.com/api/v1"

    // Query hashes of the web GraphQL endpoint /graphql/query/.
    const val HASHTAG_MEDIA = "9b498c08113f1e09617a1703c22b2f32"
    const val SHORTCODE_MEDIA = "b3055c01b4b222b8a47dc12b090e4e64"
    const val REELS_MEDIA = "de8017ee0a7c9c45ec4260733d81ea31"
    const val USER_HIGHLIGHTS = "d4d88dc1500312af6f937f7b804c68c3"
    const val USER_IGTV = "bc78b344a68ed16dd5d7f264681c4c76"

    private const val APP_ID = "936619743392459"
    private const val USER_AGENT =
        "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/96.0 Mobile Safari/537.36"

    private val client = OkHttpClient()
    val gson = Gson()

    fun cookie(): String = LoginCookieStore.getCookie(VideoDownApplication.instance)

    /**
     * The body of a GET, or null when the answer is not a success.
     */
    fun get(url: String, cookie: String = cookie()): String? {
        val request = Request.Builder()
            .url(ServerConfig.resolve(url))
            .header("Cookie", cookie)
            .header("X-IG-App-ID", APP_ID)
            .header("User-Agent", USER_AGENT)
            .build()
        client.newCall(request).execute().use { response ->
            return if (response.isSuccessful) response.body?.string() else null
        }
    }

    fun <T> getJson(url: String, type: Class<T>, cookie: String = cookie()): T? {
        val body = get(url, cookie) ?: return null
        return gson.fromJson(body, type)
    }

    fun graphql(queryHash: String, variables: String): String =
        "$WEB/graphql/query/?query_hash=$queryHash&variables=" + URLEncoder.encode(variables, "UTF-8")

    fun encode(value: String): String = URLEncoder.encode(value, "UTF-8")
}
