package repository

import account.LoginCookieStore
import android.content.Context
import com.obsavel.videodownload.mvvm.model.bean.User
import com.obsavel.videodownload.mvvm.model.bean.UserInfo
import java.util.Locale

/**
 * One page of GET /api/v1/friendships/{id}/following/.
 */
private data class FollowingPage(
    val users: List<User>? = null,
    val next_max_id: String? = null,
    val status: String? = null
)

/**
 * Every account that the logged-in account follows, page after page; null when nobody is logged
 * in or the first page fails.
 */
fun fetchFollowers(context: Context): List<User>? {
    val cookie = LoginCookieStore.getCookie(context)
    val userId = LoginCookieStore.cookieValue(cookie, "ds_user_id")
    if (userId.isNullOrBlank()) return null
    val users = ArrayList<User>()
    var maxId: String? = null
    do {
        val query = if (maxId.isNullOrEmpty()) "" else "?max_id=" + InsHttp.encode(maxId)
        val page = InsHttp.getJson("${InsHttp.API}/friendships/$userId/following/$query", FollowingPage::class.java, cookie)
            ?: return if (users.isEmpty()) null else users
        page.users?.let { users.addAll(it) }
        maxId = page.next_max_id
    } while (!maxId.isNullOrEmpty())
    return users
}

/**
 * The profile of one account (GET /api/v1/users/{id}/info/).
 */
fun fetchUserInfo(userId: Long): UserInfo? =
    InsHttp.getJson("${InsHttp.API}/users/$userId/info/", UserInfo::class.java)

/**
 * Sorts in place: sort type 0 puts the newest story first (latest_reel_media, descending), any
 * other type sorts by name (full name, else user name), ignoring case.
 */
fun sortFollowers(sortType: Int, list: ArrayList<User>) {
    if (sortType == 0) {
        list.sortByDescending { it.latest_reel_media }
    } else {
        list.sortBy { (if (!it.full_name.isNullOrBlank()) it.full_name else it.username ?: "").lowercase(Locale.ROOT) }
    }
}
