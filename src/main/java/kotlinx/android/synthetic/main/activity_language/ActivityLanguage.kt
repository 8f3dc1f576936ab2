// Stands in for the views that the removed Kotlin Android Extensions plugin generated for layout
// activity_language: each property finds its view by id in the activity's content view.
package kotlinx.android.synthetic.main.activity_language

import android.app.Activity
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import videoeditor.videomaker.trim.music.videoeditorforyoutube.R

val Activity.ivEnter: ImageView get() = findViewById(R.id.ivEnter)
val Activity.rvLanguage: RecyclerView get() = findViewById(R.id.rvLanguage)
