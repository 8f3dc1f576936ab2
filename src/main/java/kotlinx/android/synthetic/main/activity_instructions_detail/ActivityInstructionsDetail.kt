// Stands in for the views that the removed Kotlin Android Extensions plugin generated for layout
// activity_instructions_detail: each property finds its view by id in the activity's content view.
package kotlinx.android.synthetic.main.activity_instructions_detail

import android.app.Activity
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.zhpan.indicator.IndicatorView
import videoeditor.videomaker.trim.music.videoeditorforyoutube.R

val Activity.ibInstructionsBack: ImageButton get() = findViewById(R.id.ibInstructionsBack)
val Activity.vpBrowserHow: ViewPager2 get() = findViewById(R.id.vpBrowserHow)
val Activity.indicator_view: IndicatorView get() = findViewById(R.id.indicator_view)
val Activity.tvBrowserHowOk: TextView get() = findViewById(R.id.tvBrowserHowOk)
val Activity.btnBrowserHowNext: Button get() = findViewById(R.id.btnBrowserHowNext)
