package com.obsavel.videodownload.mvvm.model.bean

/**
 * GraphQL variables of a hashtag page: the tag and the cursor of the page ("" for the first).
 */
class TagDetailVariablesParams {
    var tag_name: String = ""
    var after: String = ""
}
