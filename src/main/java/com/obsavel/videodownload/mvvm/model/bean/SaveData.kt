package com.obsavel.videodownload.mvvm.model.bean

/**
 * The data of the saved-posts answer: the logged-in user with its edge_saved_media.
 */
data class SaveData(
    val user: SaveUser? = null
) {
    data class SaveUser(val edge_saved_media: SaveEdgeSavedMedia? = null)
}
