// Stands in for the views that the removed Kotlin Android Extensions plugin generated for layout
// activity_main: each property finds its view by id in the activity's content view.
package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.tabs.TabLayout
import com.obsavel.videodownload.mvvm.ui.view.CustomViewPager
import videoeditor.videomaker.trim.music.videoeditorforyoutube.R

val Activity.drawerMainActivity: DrawerLayout get() = findViewById(R.id.drawerMainActivity)
val Activity.toolBarMainActivity: Toolbar get() = findViewById(R.id.toolBarMainActivity)
val Activity.viewPagerMainActivity: CustomViewPager get() = findViewById(R.id.viewPagerMainActivity)
// Kept per activity from its first look-up, as the plugin's view cache did: the Instagram home page, a page of the
// pager, has a TabLayout with the same id that a later look-up would find first.
private val tabLayouts = java.util.WeakHashMap<Activity, TabLayout>()
val Activity.tabLayoutMainActivity: TabLayout get() = tabLayouts.getOrPut(this) { findViewById(R.id.tabLayoutMainActivity) }
val Activity.tvNavigationInstruction: TextView get() = findViewById(R.id.tvNavigationInstruction)
val Activity.llNavigationMoreApps: LinearLayout get() = findViewById(R.id.llNavigationMoreApps)
val Activity.tvNavigationMaxDownloadSetting: TextView get() = findViewById(R.id.tvNavigationMaxDownloadSetting)
val Activity.tvNavigationDownloadLocationPath: TextView get() = findViewById(R.id.tvNavigationDownloadLocationPath)
val Activity.tvNavigationPrivacy: TextView get() = findViewById(R.id.tvNavigationPrivacy)
val Activity.tvNavigationAgreement: TextView get() = findViewById(R.id.tvNavigationAgreement)
val Activity.tvNavigationShareApp: TextView get() = findViewById(R.id.tvNavigationShareApp)
val Activity.tvRateUs: TextView get() = findViewById(R.id.tvRateUs)
val Activity.tvDisclaimer: TextView get() = findViewById(R.id.tvDisclaimer)
val Activity.tvGoogleVip: TextView get() = findViewById(R.id.tvGoogleVip)
