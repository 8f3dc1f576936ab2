/*
 * Shows one user's profile, with name, round avatar and a three-page pager of feed, story and IGTV
 * fragments, each given the same User under the "user" argument. The download button puts the
 * current page's fragment into batch mode and swaps the toolbar icons. Back presses, tab switches
 * and the REFRESH_USER_DETAIL_BACK_STATE event each re-read that fragment's isBatchMode() and
 * bring the toolbar back in line with it. A loading overlay follows the static
 * UserDetailViewModel.isLoading, and any error state from the view model hides the overlay and
 * shows a toast. All setup waits for a User in the intent; without one, the screen stays unfilled.
 */
package com.obsavel.videodownload.mvvm.ui.activity

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.tabs.TabLayout
import com.obsavel.maincomponent.event.MyEvent
import com.obsavel.maincomponent.widget.RobotoMediumTextView
import com.obsavel.videodownload.mvvm.model.bean.User
import com.obsavel.videodownload.mvvm.ui.adapter.MainPagerAdapter
import com.obsavel.videodownload.mvvm.ui.fragment.UserFeedFragment
import com.obsavel.videodownload.mvvm.ui.fragment.UserIGTVFragment
import com.obsavel.videodownload.mvvm.ui.fragment.UserStoryFragment
import com.obsavel.videodownload.mvvm.ui.view.CustomViewPager
import com.obsavel.videodownload.mvvm.viewmodel.UserDetailViewModel

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import state.UiState

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R

class UserDetailActivity : BaseActivity() {
    private val viewModel by viewModels<UserDetailViewModel>()

    lateinit var pagerAdapter: MainPagerAdapter

    /**
     * Created in onCreate and compared by identity in onTabSelected to find which fragment a
     * selected tab belongs to.
     */
    lateinit var feedTab: TabLayout.Tab
    lateinit var trayTab: TabLayout.Tab
    lateinit var igtvTab: TabLayout.Tab

    var user: User? = null

    /**
     * Page opened first, read from the intent extra "key_user_detail_position" and applied only
     * after the tab and pager listeners are attached.
     */
    var startPosition = DEFAULT_INDEX

    /**
     * Holds the avatar dialog so that onDestroy can dismiss it.
     */
    var dialog: Dialog? = null

    /**
     * Order is fixed by onCreate: index 0 feed, 1 story, 2 IGTV, matching the page indexes and the
     * casts in every when block below.
     */
    private val fragments: ArrayList<Fragment> = ArrayList()

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Returns true when the activity may close and false when the press was used up by leaving
     * batch mode. For example, on page 1 with the story fragment in batch mode, it turns batch
     * mode off, restores the icons, clears isLoading and returns false. A page index outside 0..2
     * also returns false.
     */
    fun handleBackPressedState(): Boolean {
        return when (findViewById<CustomViewPager>(R.id.viewPagerUserDetailActivity).currentItem) {
            0 -> {
                val fragment = fragments[0] as UserFeedFragment
                if (fragment.isBatchMode()) {
                    setSelectionMode(false)
                    fragment.setBatchMode(false)
                    // isLoading is shared through the view model's companion, so clearing it here
                    // also hides the overlay through the observer set up in onCreate.
                    UserDetailViewModel.isLoading.value = false
                    false
                } else true
            }
            1 -> {
                val fragment = fragments[1] as UserStoryFragment
                if (fragment.isBatchMode()) {
                    setSelectionMode(false)
                    fragment.setBatchMode(false)
                    UserDetailViewModel.isLoading.value = false
                    false
                } else true
            }
            2 -> {
                val fragment = fragments[2] as UserIGTVFragment
                if (fragment.isBatchMode()) {
                    setSelectionMode(false)
                    fragment.setBatchMode(false)
                    UserDetailViewModel.isLoading.value = false
                    false
                } else true
            }
            else -> false
        }.also {
            findViewById<ImageButton>(R.id.ibUserDetailDownload).visibility = View.VISIBLE
            findViewById<ImageButton>(R.id.ibUserDetailChoose).visibility = View.GONE
        }
    }

    /**
     * Only the toolbar changes here. Callers must also change the fragment's batch mode so the two
     * stay in step.
     */
    fun setSelectionMode(isSelectionMode: Boolean) {
        if (isSelectionMode) {
            findViewById<ImageButton>(R.id.ibUserDetailBack).setImageResource(R.drawable.ic_story_close)
            findViewById<ImageButton>(R.id.ibUserDetailDownload).visibility = View.GONE
            findViewById<ImageButton>(R.id.ibUserDetailChoose).visibility = View.VISIBLE
        } else {
            findViewById<ImageButton>(R.id.ibUserDetailBack).setImageResource(R.drawable.ic_tab_back)
            findViewById<ImageButton>(R.id.ibUserDetailDownload).visibility = View.VISIBLE
            findViewById<ImageButton>(R.id.ibUserDetailChoose).visibility = View.GONE
        }
    }

    /**
     * Closes only when handleBackPressedState allows it. The toolbar back button goes through here
     * too.
     */
    override fun onBackPressed() {
        if (handleBackPressedState()) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing 0 for both animations turns off the enter transition for this activity.
        overridePendingTransition(0, 0)
        setContentView(R.layout.activity_user_detail)
        user = intent.getParcelableExtra<User>("key_user_detail")
        startPosition = intent.getIntExtra("key_user_detail_position", DEFAULT_INDEX)
        // Paired with the unregister in onDestroy, and the EventBus registration happens before
        // the user check.
        EventBus.getDefault().register(this)
        user?.let {
            findViewById<RobotoMediumTextView>(R.id.tvUserDetailFullName).text =
                if (!it.full_name.isNullOrBlank()) it.full_name else it.username
            findViewById<RobotoMediumTextView>(R.id.tvUserDetailUserName).text = it.username
            //images
            Glide.with(this)
                .load(it.profile_pic_url)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .into(findViewById<ImageView>(R.id.ivUserDetailAvatar))
            // When the view model emits a name, it replaces the username set just above.
            getViewModel().userName.observe(this) { name ->
                findViewById<RobotoMediumTextView>(R.id.tvUserDetailUserName).text = name
            }
            // Only an Error state with a non-empty message reacts. Other states and empty messages
            // leave the overlay as it is.
            getViewModel().liveData.observe(this) { state ->
                val message = (state as? UiState.Error)?.message
                if (!message.isNullOrEmpty()) {
                    findViewById<View>(R.id.layoutLoading).visibility = View.GONE
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                }
            }
            UserDetailViewModel.isLoading.observe(this) { loading ->
                if (loading == true) {
                    findViewById<View>(R.id.layoutLoading).visibility = View.VISIBLE
                } else {
                    findViewById<View>(R.id.layoutLoading).visibility = View.GONE
                }
            }
            //listeners
            // shows the profile picture in a dialog
            findViewById<ImageView>(R.id.ivUserDetailAvatar).setOnClickListener { _ ->
                dialog = Dialog(this).apply {
                    // Each tap builds a new dialog with a fresh ImageView and reloads the full
                    // picture without the circle crop.
                    setContentView(ImageView(this@UserDetailActivity).also { imageView ->
                        Glide.with(this@UserDetailActivity).load(it.profile_pic_url).into(imageView)
                    })
                    show()
                }
            }
            findViewById<ImageButton>(R.id.ibUserDetailBack).setOnClickListener {
                onBackPressed()
            }
            // switches the current page into selection mode
            findViewById<ImageButton>(R.id.ibUserDetailDownload).setOnClickListener {
                when (findViewById<CustomViewPager>(R.id.viewPagerUserDetailActivity).currentItem) {
                    0 -> (fragments[0] as UserFeedFragment).setBatchMode(true)
                    1 -> (fragments[1] as UserStoryFragment).setBatchMode(true)
                    2 -> (fragments[2] as UserIGTVFragment).setBatchMode(true)
                }
                // The fragment is switched first, then the toolbar, so both show batch mode. A
                // page index outside 0..2 changes only the toolbar.
                setSelectionMode(true)
            }
            // Each tap flips the button's selected flag. onCreate starts it at false, and tab
            // switches set it again.
            findViewById<ImageButton>(R.id.ibUserDetailChoose).setOnClickListener { view ->
                view.isSelected = !view.isSelected
            }
            findViewById<ImageButton>(R.id.ibUserDetailChoose).isSelected = false
            findViewById<CustomViewPager>(R.id.viewPagerUserDetailActivity).setCanScroll(true)
            //tabs
            fragments.add(UserFeedFragment().also {
                it.arguments = Bundle().apply {
                    putParcelable("user", user)
                }
            })
            fragments.add(UserStoryFragment().also {
                it.arguments = Bundle().apply {
                    putParcelable("user", user)
                }
            })
            fragments.add(UserIGTVFragment().also {
                it.arguments = Bundle().apply {
                    putParcelable("user", user)
                }
            })
            pagerAdapter = MainPagerAdapter(supportFragmentManager, fragments)
            findViewById<CustomViewPager>(R.id.viewPagerUserDetailActivity).adapter = pagerAdapter
            // With three fragments the limit is 2, so ViewPager keeps every page alive and each
            // fragment's batch mode is kept while the user moves between tabs.
            findViewById<CustomViewPager>(R.id.viewPagerUserDetailActivity).offscreenPageLimit = fragments.size - 1
            feedTab = findViewById<TabLayout>(R.id.tabLayoutUserDetailActivity).newTab().setText(R.string.str_dynamic)
            trayTab = findViewById<TabLayout>(R.id.tabLayoutUserDetailActivity).newTab().setText(R.string.str_tray)
            igtvTab = findViewById<TabLayout>(R.id.tabLayoutUserDetailActivity).newTab().setText(R.string.str_igtv)
            // Tabs are added in the same order as the fragment list, so tab position and page
            // index match.
            findViewById<TabLayout>(R.id.tabLayoutUserDetailActivity).addTab(feedTab)
            findViewById<TabLayout>(R.id.tabLayoutUserDetailActivity).addTab(trayTab)
            findViewById<TabLayout>(R.id.tabLayoutUserDetailActivity).addTab(igtvTab)
            // Moves the tab indicator when the pager is swiped. The tab listener below does the
            // reverse, making the pager follow a tapped tab.
            findViewById<CustomViewPager>(R.id.viewPagerUserDetailActivity).addOnPageChangeListener(
                TabLayout.TabLayoutOnPageChangeListener(
                    findViewById(
                        R.id.tabLayoutUserDetailActivity
                    )
                )
            )
            findViewById<TabLayout>(R.id.tabLayoutUserDetailActivity).addOnTabSelectedListener(
                object : TabLayout.ViewPagerOnTabSelectedListener(findViewById(R.id.viewPagerUserDetailActivity)) {
                    override fun onTabSelected(tab: TabLayout.Tab) {
                        // The super call switches the pager page before the toolbar is fitted to
                        // the newly selected fragment.
                        super.onTabSelected(tab)
                        when (tab) {
                            feedTab -> {
                                val fragment = fragments[0] as UserFeedFragment
                                if (fragment.isBatchMode()) {
                                    // A tab whose fragment is still in batch mode brings back the
                                    // selection toolbar and also marks the choose button as
                                    // selected.
                                    setSelectionMode(true)
                                    findViewById<ImageButton>(R.id.ibUserDetailChoose).isSelected = true
                                } else {
                                    setSelectionMode(false)
                                    findViewById<ImageButton>(R.id.ibUserDetailChoose).isSelected = false
                                }
                            }
                            trayTab -> {
                                val fragment = fragments[1] as UserStoryFragment
                                if (fragment.isBatchMode()) {
                                    setSelectionMode(true)
                                    findViewById<ImageButton>(R.id.ibUserDetailChoose).isSelected = true
                                } else {
                                    setSelectionMode(false)
                                    findViewById<ImageButton>(R.id.ibUserDetailChoose).isSelected = false
                                }
                            }
                            igtvTab -> {
                                val fragment = fragments[2] as UserIGTVFragment
                                if (fragment.isBatchMode()) {
                                    setSelectionMode(true)
                                    findViewById<ImageButton>(R.id.ibUserDetailChoose).isSelected = true
                                } else {
                                    setSelectionMode(false)
                                    findViewById<ImageButton>(R.id.ibUserDetailChoose).isSelected = false
                                }
                            }
                        }
                    }
                })
            // Set after both listeners are attached, with a smooth scroll, so the tab strip and
            // toolbar follow the starting page.
            findViewById<CustomViewPager>(R.id.viewPagerUserDetailActivity).setCurrentItem(startPosition, true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Without this, the bus would keep the destroyed activity as a subscriber and keep
        // delivering events to it.
        EventBus.getDefault().unregister(this)
        // the avatar dialog goes with the activity that shows it
        dialog?.dismiss()
    }

    /**
     * Delivered on the main thread because the handler changes views. Events with any other tag
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MyEvent) {
        if (event.tag == MyEvent.REFRESH_USER_DETAIL_BACK_STATE) {
            when (findViewById<CustomViewPager>(R.id.viewPagerUserDetailActivity).currentItem) {
                0 -> {
                    val fragment = fragments[0] as UserFeedFragment
                    // The toolbar copies the current fragment's batch mode without changing it,
                    // and the choose button's selected flag is left alone.
                    setSelectionMode(fragment.isBatchMode())
                }
                1 -> {
                    val fragment = fragments[1] as UserStoryFragment
                    setSelectionMode(fragment.isBatchMode())
                }
                2 -> {
                    val fragment = fragments[2] as UserIGTVFragment
                    setSelectionMode(fragment.isBatchMode())
                }
            }
        }
    }

    /**
     * Java code sees this accessor as userDetailViewModel(), and onCreate reads the view model
     * through it.
     */
    @JvmName("userDetailViewModel")
    fun getViewModel(): UserDetailViewModel {
        return viewModel
    }
}
