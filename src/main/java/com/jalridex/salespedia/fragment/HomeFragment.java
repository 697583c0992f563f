/*
 * Hosts a ViewPager driven by four tab views. A tab's numeric tag is both its index in mTabList
 * and the pager page it shows, and TabClick keeps the selection and the page in step. When page 2
 * is showing, the back decision is handed to the MyPedia fragment.
 */
package com.jalridex.salespedia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jalridex.salespedia.R;
import com.jalridex.salespedia.adapter.HomePageAdapter;
import com.jalridex.salespedia.event.ReloadPostEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import tw.com.tp6gl4cj86.olis_number.OlisNumber;

public class HomeFragment extends OlisFragment {
  @BindView(R.id.ViewPager)
  ViewPager mViewPager;

  @BindViews({R.id.TabNews, R.id.TabPost, R.id.TabMyPedia, R.id.TabSetting})
  List<View> mTabList;


  private Unbinder unbinder;
  private HomePageAdapter mHomeAdapter;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_home, container, false);
    unbinder = ButterKnife.bind(this, view);

    OlisNumber.initViewGroupFromXML(view);

    initLayout();

    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  private void initLayout() {
    mHomeAdapter = new HomePageAdapter(getChildFragmentManager());

    // Keeps pages up to three away from the current one alive instead of tearing them down on each
    // switch.
    mViewPager.setOffscreenPageLimit(3);
    mViewPager.setAdapter(mHomeAdapter);

    // Runs TabClick through the bound listener, which selects tab 0 and page 0 at startup.
    mTabList.get(0).performClick();
  }

  @OnClick({R.id.TabNews, R.id.TabPost, R.id.TabMyPedia, R.id.TabSetting})
  public void TabClick(View v) {
    // The tag must be a numeric string. For example, tag "2" selects the third tab and shows page
    // 2, while a non-numeric tag throws NumberFormatException.
    int tag = Integer.parseInt(String.valueOf(v.getTag()));
    for (int i = 0; i < mTabList.size(); i++) {
      mTabList.get(i).setSelected(i == tag);
    }

    // Tapping the post tab again while it is shown reloads the posts
    if (1 == tag) {
      // This check runs before setCurrentItem, so the first switch to page 1 does not trigger a
      // reload.
      if (mViewPager.getCurrentItem() == 1) {
        EventBus.getDefault().post(new ReloadPostEvent());
      }
    }

    mViewPager.setCurrentItem(tag, false);
  }

  @Override
  public boolean isCanBack() {
    if (mHomeAdapter != null) {
      // Before initLayout runs, mHomeAdapter is null and back is always allowed.
      if (mViewPager.getCurrentItem() == 2) {
        return mHomeAdapter.getMyPediaFragment().isCanBack();
      }
    }
    return true;
  }
}
