/*
 * Builds a two-page request screen whose ViewPager is backed by RequestFragmentPagerAdapter and
 * linked to sliding_tabs. The two tab buttons and the pager each drive the other. A button tap
 * recolors the buttons through tabChanged and moves the pager. A swipe or tab change reaches
 * tabChanged through the page-change listener. Both paths share the inflated rootView, which
 * tabChanged receives as an argument instead of keeping it in a field.
 */
package com.evterex.mewpay.ui.request

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.evterex.mewpay.R
import kotlinx.android.synthetic.main.fragment_request_tabs.view.*

class RequestFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // The base call returns no view here; its result is ignored and the fragment inflates its
        // own layout below.
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        val rootView = inflater.inflate(R.layout.fragment_request_tabs, container, false)
        // Both pages are created through this fragment's child fragment manager, so the adapter's
        // fragments are tied to this fragment and reattach to each new pager.
        val adapterViewPager = RequestFragmentPagerAdapter(activity!!, childFragmentManager)
        rootView.viewpager.adapter = adapterViewPager
        // setupWithViewPager builds the tabs from the adapter's pages and keeps tab selection and
        // the current page in step.
        rootView.sliding_tabs.setupWithViewPager(rootView.viewpager)

        // The safe call skips wiring when the layout has no such button.
        rootView.btnTrackRequestTab?.setOnClickListener {
            // Setting currentItem afterwards fires onPageSelected only if the page really changes,
            // so tabChanged may run twice with the same position and give the same colors both
            // times.
            tabChanged(0, rootView)
            rootView.viewpager.currentItem = 0
        }

        rootView.btnCreateRequestTab?.setOnClickListener {
            tabChanged(1, rootView)
            rootView.viewpager.currentItem = 1
        }

        rootView.viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Covers swipes and tab taps, so the button highlight follows the page whichever way
            // it was changed.
            override fun onPageSelected(position: Int) {
                tabChanged(position, rootView)
            }

        })



        // A fresh pager starts at item 0, so only the track button is highlighted here. The create
        // button keeps the look set in the layout until tabChanged first runs.
        rootView.btnTrackRequestTab?.setTextColor(resources.getColor(R.color.colorPrimary))
        rootView.btnTrackRequestTab?.setBackgroundResource(R.drawable.bg_rectangle_blue)
        return rootView
    }

    // Highlights the tab button for the selected page and resets the other one
    fun tabChanged(position: Int, rootView: View) {

        // Every position other than 0 counts as the create tab, e.g. position 1.
        if (position == 0) {
            rootView.btnTrackRequestTab?.setTextColor(resources.getColor(R.color.colorPrimary))
            rootView.btnTrackRequestTab?.setBackgroundResource(R.drawable.bg_rectangle_blue)
            rootView.btnCreateRequestTab?.setTextColor(resources.getColor(R.color.colorTxtBlack))
            rootView.btnCreateRequestTab?.setBackgroundResource(R.drawable.bg_rectangle_white)
        } else {
            rootView.btnTrackRequestTab?.setTextColor(resources.getColor(R.color.colorTxtBlack))
            rootView.btnTrackRequestTab?.setBackgroundResource(R.drawable.bg_rectangle_white)
            rootView.btnCreateRequestTab?.setTextColor(resources.getColor(R.color.colorPrimary))
            rootView.btnCreateRequestTab?.setBackgroundResource(R.drawable.bg_rectangle_blue)
        }
    }
}
