/*
 * Immutable holder for one video entry's author, text, sources and tags, plus two integer flags
 * that default to 0.
 */
package com.obsavel.maincomponent.pojo

data class VideoInfoBean(
  val headNameText: String,
  val headThumbText: String,
  val headUrl: String,
  val likeCount: String,
  val src: List<Src>,
  val store: String,
  val tags: List<Any>,
  val text: String,
  val videoID: String,
  val isNextClick: Int = 0,
  val isNextUrl: Int = 0
)
