/*
 * Feeds a ViewPager a fixed, ordered list of fragments through FragmentStatePagerAdapter, using a
 * private copy of the list made at construction. getCount and getItem read that copy.
 * getItemPosition and destroyItem treat fragments outside the copy as stale: they are reported as
 * POSITION_NONE and removed straight through the manager. instantiateItem makes sure the fragment
 * returned for a position is the list's own fragment, adding it to the container when the
 * superclass produced a different one.
 */
package com.obsavel.videodownload.mvvm.ui.adapter

import android.os.Parcelable
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import ca.CoroutineLauncher

/**
 * The superclass call applies !! to fragmentManager, so passing null throws a NullPointerException
 * at construction.
 */
class MainPagerAdapter(
    val fragmentManager: FragmentManager?,
    fragments: List<Fragment>
) : FragmentStatePagerAdapter(fragmentManager!!) {

    /**
     * Holds a copy of the caller's list, so adding to or removing from that list later does not
     * change the pages.
     */
    private val fragments = ArrayList<Fragment>()

    init {
        this.fragments.clear()
        this.fragments.addAll(fragments)
    }

    /**
     * Returns null, so the pager gets no saved fragment state back from this adapter when it
     * restores.
     */
    override fun saveState(): Parcelable? = null

    /**
     * Fragments outside the list are removed at once with commitNowAllowingStateLoss, which runs
     * the transaction synchronously even after state is saved. Fragments in the list go through
     * the superclass, which saves their state before removing them.
     */
    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        val fragment = item as Fragment
        if (!fragments.contains(fragment)) {
            if (fragmentManager != null) {
                fragmentManager.beginTransaction()?.remove(fragment)?.commitNowAllowingStateLoss()
            }
        } else {
            super.destroyItem(container, position, item)
        }
    }

    /**
     * With the list [A, B, C] and B added, the result is 1. A fragment that is not added or not in
     * the list gives POSITION_NONE, so the pager destroys that page on notifyDataSetChanged.
     */
    override fun getItemPosition(item: Any): Int {
        val fragment = item as Fragment
        return if (fragment.isAdded && fragments.contains(fragment)) {
            fragments.indexOf(fragment)
        } else {
            POSITION_NONE
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        var fragment = super.instantiateItem(container, position) as Fragment
        val newFragment = fragments[position]
        // When the superclass returns a fragment other than fragments[position], the list's
        // fragment is added to the container synchronously and returned in its place.
        if (fragment != newFragment) {
            try {
                fragmentManager?.beginTransaction()
                    ?.add(container.id, newFragment)
                    ?.commitNowAllowingStateLoss()
            } catch (e: Exception) {
                e.toString()
                // Debug-only trace
                if (CoroutineLauncher.isDebug) {
                    Thread.currentThread().name
                }
            }
            fragment = newFragment
        }
        return fragment
    }

    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): Fragment = fragments[position]

}
