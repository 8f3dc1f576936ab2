package repository

import com.obsavel.videodownload.mvvm.model.bean.IGTVMediaBean
import com.obsavel.videodownload.mvvm.model.bean.MediaDetailInfoBean
import com.obsavel.videodownload.mvvm.model.bean.SaveNewBean
import com.obsavel.videodownload.mvvm.model.bean.TagDetailBean

/**
 * One post by shortcode (GET /p/{shortcode}/?__a=1).
 */
fun fetchMediaInfo(shortCode: String): IGTVMediaBean? =
    InsHttp.getJson("${InsHttp.WEB}/p/$shortCode/?__a=1", IGTVMediaBean::class.java)

/**
 * The saved posts of the logged-in account, from the saved page of its profile
 * (https://www.instagram.com/{username}/saved/).
 */
fun fetchSaveInfo(url: String): SaveNewBean? =
    InsHttp.getJson(url, SaveNewBean::class.java)

/**
 * One page of a hashtag's posts; variablesJson is a TagDetailVariablesParams.
 */
fun fetchTagDetail(variablesJson: String): TagDetailBean? =
    InsHttp.getJson(InsHttp.graphql(InsHttp.HASHTAG_MEDIA, variablesJson), TagDetailBean::class.java)

/**
 * One post with its details; variablesJson is a MediaDetailInfoVariablesParams.
 */
fun fetchMediaDetail(variablesJson: String): MediaDetailInfoBean? =
    InsHttp.getJson(InsHttp.graphql(InsHttp.SHORTCODE_MEDIA, variablesJson), MediaDetailInfoBean::class.java)
