package api

import com.obsavel.videodownload.mvvm.model.bean.UserDetailReelsBean
import com.obsavel.videodownload.mvvm.model.bean.UserFeedBean
import com.obsavel.videodownload.mvvm.model.bean.UserIGTVBean
import com.obsavel.videodownload.mvvm.model.bean.UserStoryBean
import repository.InsHttp

/**
 * One page of a user's feed (GET /api/v1/feed/user/{id}/); endCursor is the next_max_id of the
 * previous page, "" for the first.
 */
fun fetchUserFeed(userId: Long, endCursor: String): UserFeedBean? {
    val query = if (endCursor.isEmpty()) "" else "?max_id=" + InsHttp.encode(endCursor)
    return InsHttp.getJson("${InsHttp.API}/feed/user/$userId/$query", UserFeedBean::class.java)
}

/**
 * One page of a user's IGTV videos; variablesJson is a UserIGTVVariablesParams.
 */
fun fetchUserIgtv(variablesJson: String): UserIGTVBean? =
    InsHttp.getJson(InsHttp.graphql(InsHttp.USER_IGTV, variablesJson), UserIGTVBean::class.java)

/**
 * The stories of users or highlight reels (reels_media); variablesJson is a UserStoryVariablesParams.
 */
fun fetchUserInfo(variablesJson: String): UserStoryBean? =
    InsHttp.getJson(InsHttp.graphql(InsHttp.REELS_MEDIA, variablesJson), UserStoryBean::class.java)

/**
 * The highlight reels of a user; variablesJson is a UserDetailReelsVariablesParams.
 */
fun fetchStoryTrayReels(variablesJson: String): UserDetailReelsBean? =
    InsHttp.getJson(InsHttp.graphql(InsHttp.USER_HIGHLIGHTS, variablesJson), UserDetailReelsBean::class.java)
