package com.obsavel.videodownload.mvvm.model.bean

/**
 * GraphQL variables of a user's highlight reels.
 */
class UserDetailReelsVariablesParams {
    var user_id: String = ""
}
