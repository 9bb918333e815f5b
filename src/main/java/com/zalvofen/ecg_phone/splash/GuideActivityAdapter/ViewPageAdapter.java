/*
 * Feeds the guide ViewPager with pages built beforehand: adding a page puts the list's View into
 * the container and returns that same View as the page key, which is why isViewFromObject compares
 * by identity. Removing a page takes the View at that position back out, so the list order must
 * stay as it was when the page was added.
 */
package com.zalvofen.ecg_phone.splash.GuideActivityAdapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

//PagerAdapter：填充引导页ViewPager的适配器，每页一个已加载的View
public class ViewPageAdapter extends PagerAdapter {
    private List<View> views;

    public ViewPageAdapter(List<View> views, Activity activity) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position), 0);
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }
}
