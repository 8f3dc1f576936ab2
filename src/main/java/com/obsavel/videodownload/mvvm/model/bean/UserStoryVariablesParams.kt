package com.obsavel.videodownload.mvvm.model.bean

/**
 * GraphQL variables of reels_media: the users (reel_ids) or highlights (highlight_reel_ids) whose
 * stories are asked for.
 */
class UserStoryVariablesParams {
    var highlight_reel_ids: ArrayList<String> = ArrayList()
    var location_ids: ArrayList<String> = ArrayList()
    var precomposed_overlay: Boolean = false
    var reel_ids: ArrayList<String> = ArrayList()
    var tag_names: ArrayList<String> = ArrayList()
}
