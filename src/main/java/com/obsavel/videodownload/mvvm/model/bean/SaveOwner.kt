/*
 * Holds an id and a username, both kept as plain strings.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class SaveOwner(
    val id: String,
    val username: String
)
