/*
 * Immutable value holder for link fields; several are typed Any, so those accept values of any
 * non-null type.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class LinkX(
    val androidClass: String,
    val appInstallObjectiveInvalidationBehavior: Any,
    val callToActionTitle: String,
    val deeplinkUri: String,
    val igUserId: Any,
    val leadGenFormId: Any,
    val linkType: Int,
    val `package`: String,
    val redirectUri: Any,
    val tapAndHoldContext: String,
    val webUri: String
)
