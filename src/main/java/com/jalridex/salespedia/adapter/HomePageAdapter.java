/*
 * Supplies four fixed pages to a ViewPager: news at position 0, then post, my-pedia and settings.
 * Each fragment is created once with the adapter and returned again on every getItem call. Only
 * the current page is resumed.
 */
package com.jalridex.salespedia.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.jalridex.salespedia.fragment.MyPediaFragment;
import com.jalridex.salespedia.fragment.NewsFragment;
import com.jalridex.salespedia.fragment.PostFragment;
import com.jalridex.salespedia.fragment.setting.SettingFragment;

public class HomePageAdapter extends FragmentPagerAdapter {
    private final NewsFragment mNewsFragment = new NewsFragment();
    private final PostFragment mPostFragment = new PostFragment();
    private final MyPediaFragment mMyPediaFragment = new MyPediaFragment();
    private final SettingFragment mSettingFragment = new SettingFragment();

    public HomePageAdapter(FragmentManager fm) {
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /**
     * Returns the same instance that getItem hands out for position 2.
     */
    public MyPediaFragment getMyPediaFragment() {
        return mMyPediaFragment;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position outside 1 to 3, including 0, falls through to the news page.
        switch (position) {
            case 1:
                return mPostFragment;
            case 2:
                return mMyPediaFragment;
            case 3:
                return mSettingFragment;
            default:
                return mNewsFragment;
        }
    }

    @Override
    public int getCount() {
        return 4;
    }

}
