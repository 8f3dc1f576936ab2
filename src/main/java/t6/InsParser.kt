package t6

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.webkit.CookieManager
import android.webkit.WebView
import com.obsavel.maincomponent.pojo.DlTasksData
import com.obsavel.maincomponent.pojo.FacebookUrlBean
import com.obsavel.maincomponent.pojo.RepresentationBean
import com.obsavel.videodownload.utils.ServerConfig
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.regex.Pattern
import kotlin.concurrent.thread

/**
 * Parses a pasted link into what can be downloaded.
 *
 * Instagram: the post's data is read by its shortcode from
 * `https://www.instagram.com/p/<shortcode>/?__a=1&__d=dis` with the saved login cookie, and turns
 * into the media URLs (the video or image, or every item of a carousel) plus the post's caption,
 * hashtags, cover and author.
 *
 * Facebook: the video's page is read with the browser's Facebook cookies and its player data
 * (video id, hd_src / sd_src, the DASH manifest's video and audio representations, live flag) and
 * its title and description turn into a FacebookUrlBean.
 *
 * The network work runs on a background thread; callbacks come on the main thread.
 */
object InsParser {

    private const val USER_AGENT =
        "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/81.0.4044.122 Safari/537.36"

    private val mainHandler = Handler(Looper.getMainLooper())

    private val SHORTCODE = Pattern.compile("instagram\\.com/(?:[^/?#]+/)?(p|reel|reels|tv)/([A-Za-z0-9_-]+)")

    /**
     * Parses an Instagram post link. The callback gets the post and its media URLs (null, null when
     * the post can't be read) and the link kind: 1 post, 2 reel, 3 IGTV.
     */
    fun parseInstagramUrl(
        activity: Activity?,
        postUrl: String,
        cookieInfo: String?,
        analysisWebView: WebView?,
        callback: (DlTasksData?, ArrayList<String>?, Int) -> Unit
    ) {
        val matcher = SHORTCODE.matcher(postUrl)
        val shortcode = if (matcher.find()) matcher.group(2) else null
        val kind = when (if (shortcode != null) matcher.group(1) else null) {
            "reel", "reels" -> 2
            "tv" -> 3
            else -> 1
        }
        thread(name = "ins-parse") {
            var post: DlTasksData? = null
            var urls: ArrayList<String>? = null
            if (shortcode != null) {
                try {
                    val body = get("https://www.instagram.com/p/$shortcode/?__a=1&__d=dis", cookieInfo)
                    val media = JSONObject(body).getJSONObject("graphql").getJSONObject("shortcode_media")
                    urls = mediaUrls(media)
                    post = postData(media, postUrl, urls.size)
                } catch (e: Exception) {
                    post = null
                    urls = null
                }
            }
            val resultPost = post
            val resultUrls = urls
            mainHandler.post { callback(resultPost, resultUrls, kind) }
        }
    }

    /**
     * Parses a Facebook video link; the callback gets the video's data, or null when the page
     * can't be read.
     */
    @JvmStatic
    fun parseFacebookUrl(context: Context?, url: String, callback: (FacebookUrlBean?) -> Unit) {
        thread(name = "fb-parse") {
            val bean = try {
                handleInfoUrl(url)
            } catch (e: Exception) {
                null
            }
            mainHandler.post { callback(bean) }
        }
    }

    /**
     * Reads a Facebook video page and returns its data. Throws when the page can't be read.
     */
    @JvmStatic
    fun handleInfoUrl(url: String): FacebookUrlBean {
        val cookie = CookieManager.getInstance().getCookie("https://m.facebook.com/")
        val page = get(url, cookie)
        val bean = FacebookUrlBean()
        bean.videoID = jsonString(page, "video_id")
        bean.set_live_streaming(Regex("\"is_live_streaming\":(true|false)").find(page)?.groupValues?.get(1) == "true")
        bean.hd_src = jsonString(page, "hd_src")
        bean.sd_src = jsonString(page, "sd_src")
        bean.src = bean.hd_src ?: bean.sd_src
        val hd = ArrayList<RepresentationBean>()
        val sd = ArrayList<RepresentationBean>()
        val audio = ArrayList<RepresentationBean>()
        val manifest = jsonString(page, "dash_manifest")
        if (manifest != null) {
            for (match in Regex("<Representation\\b([^>]*)>(.*?)</Representation>", RegexOption.DOT_MATCHES_ALL).findAll(manifest)) {
                val attrs = match.groupValues[1]
                val representation = RepresentationBean()
                representation.mimeType = attribute(attrs, "mimeType")
                representation.qualityLabel = attribute(attrs, "FBQualityLabel")
                representation.baseUrl = Regex("<BaseURL>(.*?)</BaseURL>", RegexOption.DOT_MATCHES_ALL)
                    .find(match.groupValues[2])?.groupValues?.get(1)?.let { xmlText(it) }
                when {
                    representation.mimeType?.startsWith("audio") == true -> audio.add(representation)
                    (representation.qualityLabel?.removeSuffix("p")?.toIntOrNull() ?: 0) >= 720 -> hd.add(representation)
                    else -> sd.add(representation)
                }
            }
        }
        bean.videoHDUrlList = hd
        bean.videoSDUrlList = sd
        bean.audioUrlList = audio
        bean.tilte = meta(page, "og:title") ?: ""
        bean.description = meta(page, "og:description")
        bean.contentText = bean.description ?: ""
        bean.videoThumbUrl = meta(page, "og:image") ?: ""
        return bean
    }

    private fun mediaUrls(media: JSONObject): ArrayList<String> {
        val urls = ArrayList<String>()
        val children = media.optJSONObject("edge_sidecar_to_children")?.optJSONArray("edges")
        if (children != null) {
            for (i in 0 until children.length()) {
                urls.add(mediaUrl(children.getJSONObject(i).getJSONObject("node")))
            }
        } else {
            urls.add(mediaUrl(media))
        }
        return urls
    }

    private fun mediaUrl(node: JSONObject): String =
        if (node.optBoolean("is_video")) node.getString("video_url") else node.getString("display_url")

    private fun postData(media: JSONObject, postUrl: String, count: Int): DlTasksData {
        val post = DlTasksData()
        val isCarousel = media.has("edge_sidecar_to_children")
        post.isVideo = !isCarousel && media.optBoolean("is_video")
        post.mediaType = if (isCarousel) 8 else if (post.isVideo) 2 else 1
        post.thumbUrl = media.optString("display_url")
        val captions: JSONArray? = media.optJSONObject("edge_media_to_caption")?.optJSONArray("edges")
        val caption = if (captions != null && captions.length() > 0) {
            captions.getJSONObject(0).getJSONObject("node").optString("text")
        } else {
            ""
        }
        post.caption = caption
        // The hashtags of the caption, each followed by a space, e.g. "#cat #dog ".
        val label = StringBuilder()
        val matcher = Pattern.compile("#.*? ").matcher("$caption ")
        while (matcher.find()) {
            label.append(matcher.group())
        }
        post.labString = label.toString()
        val owner = media.optJSONObject("owner")
        val username = owner?.optString("username").orEmpty()
        post.author = username
        post.headThumbText = owner?.optString("profile_pic_url").orEmpty()
        post.headUrl = if (username.isEmpty()) "" else "https://www.instagram.com/stories/$username/"
        post.postUrl = postUrl
        post.taskSurplusTotal = count
        return post
    }

    /**
     * GET through the configured server; throws on a status other than 200.
     */
    private fun get(url: String, cookie: String?): String {
        val conn = URL(ServerConfig.resolve(url)).openConnection() as HttpURLConnection
        try {
            conn.connectTimeout = 15000
            conn.readTimeout = 15000
            conn.setRequestProperty("User-Agent", USER_AGENT)
            if (!cookie.isNullOrBlank()) {
                conn.setRequestProperty("Cookie", cookie)
            }
            if (conn.responseCode != HttpURLConnection.HTTP_OK) {
                throw IOException("HTTP " + conn.responseCode + " for " + url)
            }
            return conn.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
        } finally {
            conn.disconnect()
        }
    }

    /**
     * The value of the first `"key":"..."` in the page, JSON-unescaped, or null.
     */
    private fun jsonString(page: String, key: String): String? {
        val raw = Regex("\"" + Regex.escape(key) + "\":\"((?:[^\"\\\\]|\\\\.)*)\"").find(page)?.groupValues?.get(1)
            ?: return null
        val value = JSONTokener("\"" + raw + "\"").nextValue() as String
        return value.ifEmpty { null }
    }

    private fun attribute(attrs: String, name: String): String? =
        Regex("\\b" + name + "=\"([^\"]*)\"").find(attrs)?.groupValues?.get(1)?.let { xmlText(it) }

    private fun meta(page: String, property: String): String? =
        Regex("<meta\\s+property=\"" + Regex.escape(property) + "\"\\s+content=\"([^\"]*)\"").find(page)
            ?.groupValues?.get(1)?.let { xmlText(it) }

    private fun xmlText(text: String): String =
        text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#039;", "'")
            .replace("&apos;", "'").replace("&amp;", "&")
}
