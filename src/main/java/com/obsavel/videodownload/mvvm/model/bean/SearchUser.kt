/*
 * Pairs a User with its integer position; data class equality compares both fields.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class SearchUser(
    val position: Int,
    val user: User
)
