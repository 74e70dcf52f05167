/*
 * getItem indexes the list that addFragment fills, so pages must be added before the pager asks
 * for them; with the resume-only-current behavior, just the visible page reaches the resumed
 * state.
 */
package com.landenor.smingpicmaker

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * MainActivity의 탭 페이지: 추가한 순서대로 한 쪽씩 보여준다.
 */
class ViewPagerAdapter(fm: FragmentManager) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private val fragmentList = ArrayList<Fragment>()

    fun addFragment(fragment: Fragment) {
        fragmentList.add(fragment)
    }

    override fun getItem(position: Int): Fragment = fragmentList[position]

    override fun getCount(): Int = fragmentList.size
}
