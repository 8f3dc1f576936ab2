package com.obsavel.maincomponent.pojo

/** One source of a parsed video: its address and quality label. */
data class Src(
  val url: String,
  val quality: String
)
