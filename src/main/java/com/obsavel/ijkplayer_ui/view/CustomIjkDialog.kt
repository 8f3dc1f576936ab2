/*
 * Wraps a platform Dialog that inflates the given layout and stretches its window to full screen
 * width, using a fixed theme style when none is passed, and hides the soft keyboard before
 * closing.
 */
package com.obsavel.ijkplayer_ui.view

import android.app.Dialog
import android.content.Context
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import videoeditor.videomaker.trim.music.videoeditorforyoutube.R

class CustomIjkDialog : Dialog {

  constructor(context: Context, layout: Int, themeResId: Int) : super(context, themeResId) {
    setContentView(layout)
    window!!.attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
  }

  constructor(context: Context, layout: Int) : super(context, R.style.CustomIjkDialog) {
    setContentView(layout)
    window!!.attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
  }

  override fun dismiss() {
    // 隐藏软件盘
    if (currentFocus is TextView) {
      (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
        (currentFocus as TextView).windowToken, 0
      )
    }
    super.dismiss()
  }
}
