package com.obsavel.videodownload.mvvm.model.bean

/**
 * GraphQL variables of a user's IGTV page: the user id and the cursor ("" for the first).
 */
class UserIGTVVariablesParams {
    var id: String = ""
    var after: String = ""
}
