/*
 * Shows a four-page swipeable guide on how to download, with a page indicator, a Next button that
 * becomes an OK button on the last page, and an optional new-user ad. onCreate builds image, title
 * and text arrays of equal length and zips them by index into InstructionsDataBean items for
 * InstructionsAdapter. It then wires the ViewPager2, the indicator and the buttons. The activity
 * registers with EventBus in onCreate and unregisters in onDestroy, where it also destroys any ad
 * held in adResult.
 */
package com.obsavel.videodownload.mvvm.ui.activity

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.sysalor.ad.AdLoad
import com.sysalor.ad.adbase.AdResult
import com.obsavel.maincomponent.event.MyEvent
import com.obsavel.videodownload.mvvm.model.bean.InstructionsDataBean
import com.obsavel.videodownload.mvvm.ui.adapter.InstructionsAdapter
import kotlinx.android.synthetic.main.activity_instructions_detail.*
import listener.NewUserAdListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import videoeditor.videomaker.trim.music.videoeditorforyoutube.R

class InstructionsDetailActivity : BaseActivity(), View.OnClickListener {
    companion object {
        const val TYPE_DEFAULT = 0
    }

    /**
     * Not assigned within this class; when non-null, onDestroy releases it through AdLoad.destroy.
     */
    var adResult: AdResult.SuccessAdResult? = null

    /**
     * Only the back button id is handled; a null view or any other id does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ibInstructionsBack -> {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_instructions_detail)
        EventBus.getDefault().register(this)
        // A type of 2 swaps pages one and three to bg_fb01 and bg_url03; any other value,
        // including a missing extra (default 1), keeps the bg_ins images.
        val type = intent.getIntExtra("type", 1)
        val imageResArray: Array<Int>
        if (type == 2) {
            imageResArray =
                arrayOf(
                    R.drawable.bg_fb01,
                    R.drawable.bg_ins2,
                    R.drawable.bg_url03,
                    R.drawable.bg_ins4
                )
        } else {
            imageResArray =
                arrayOf(
                    R.drawable.bg_ins1,
                    R.drawable.bg_ins2,
                    R.drawable.bg_ins3,
                    R.drawable.bg_ins4
                )
        }
        // The first two pages share the download title and the last two share the share title.
        val titleArray: Array<String> =
            arrayOf(
                resources.getString(R.string.str_how_to_download),
                resources.getString(R.string.str_how_to_download),
                resources.getString(R.string.str_download_by_share),
                resources.getString(R.string.str_download_by_share)
            )
        val contentTextArray: Array<String> =
            arrayOf("", "", "", "")
        contentTextArray[0] = resources.getString(R.string.str_how_to_download_step1_ins)
        // Steps two and four insert the app name into their format strings through String.format.
        contentTextArray[1] = String.format(
            resources.getString(R.string.str_how_to_download_step2_ins),
            resources.getString(R.string.app_name)
        )
        contentTextArray[2] = resources.getString(R.string.str_download_by_share_step1)
        contentTextArray[3] = String.format(
            resources.getString(R.string.str_download_by_share_step2),
            resources.getString(R.string.app_name)
        )
        val list = ArrayList<InstructionsDataBean>()
        // The loop walks contentTextArray's indices, so the image and title arrays must have at
        // least four entries or indexing throws.
        for (i in contentTextArray.indices) {
            list.add(
                InstructionsDataBean(
                    imageResArray[i],
                    titleArray[i],
                    contentTextArray[i]
                )
            )
        }

        val insMessageAdapter = InstructionsAdapter(list)
        vpBrowserHow.adapter = insMessageAdapter

        val normalColor = ContextCompat.getColor(this, R.color.color_FCEFF7)
        val checkedColor = ContextCompat.getColor(this, R.color.color_FF007D)
        val normalWidth = indicator_view.resources.getDimension(R.dimen.dp_8)
        val checkedWidth = indicator_view.resources.getDimension(R.dimen.dp_24)
        // These dimensions are read as pixel floats; circleSpacing is used as the slider height,
        // not as a gap.
        val circleSpacing = indicator_view.resources.getDimension(R.dimen.dp_8)
        // Indicator options: colors, widths, spacing, slide mode and style
        indicator_view.mIndicatorOptions.apply {
            normalSliderColor = normalColor
            checkedSliderColor = checkedColor
            normalSliderWidth = normalWidth
            checkedSliderWidth = checkedWidth
            sliderHeight = circleSpacing
            slideMode = 3
            indicatorStyle = 4
        }
        indicator_view.setupWithViewPager(vpBrowserHow)
        tvBrowserHowOk.setOnClickListener {
            finish()
        }
        btnBrowserHowNext.setOnClickListener {
            // Next moves one page without animation and stops at index list.size - 1, so with four
            // pages it never goes past index 3.
            if (vpBrowserHow.currentItem + 1 < list.size) {
                vpBrowserHow.setCurrentItem(vpBrowserHow.currentItem + 1, false)
            }
        }
        vpBrowserHow.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // On the last page, index 3 of 4, Next is hidden and OK is shown; swiping back to
                // any earlier page restores Next.
                if (position == list.size - 1) {
                    btnBrowserHowNext.visibility = View.GONE
                    tvBrowserHowOk.visibility = View.VISIBLE
                } else {
                    btnBrowserHowNext.visibility = View.VISIBLE
                    tvBrowserHowOk.visibility = View.GONE
                }
            }
        })
        ibInstructionsBack.setOnClickListener(this)

        // The new-user ad is requested only when that placement is configured, and the listener
        // receives this activity.
        if (AdLoad.isConfigured("new_user_ad")) {
            AdLoad.load(null, "new_user_ad", false, NewUserAdListener(this))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This matches the register call in onCreate; without it EventBus would keep a reference
        // to the destroyed activity.
        EventBus.getDefault().unregister(this)
        adResult?.let {
            AdLoad.destroy(it)
        }
    }

    /**
     * 事件处理函数
     * @param event 携带的事件对象
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MyEvent) {
        // Every tag falls into the empty else branch, so a received event changes nothing here.
        when (event.tag) {
            else -> {
            }
        }
    }
}
