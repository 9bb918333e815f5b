/*
 * Feeds image URLs to a ViewPager that appears endless: the page count is Integer.MAX_VALUE and
 * each page position wraps onto the URL list with a modulo. Each page inflates a rounded image
 * view, loads its URL through GlideUtil with a placeholder, and is added to the pager and later
 * removed from it by identity with the returned view. setAdapterData must be called before the
 * pager builds pages.
 */
package com.ixlanor.whlibrary.modelHome.page01.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.ixlanor.whlibrary.R;
import com.ixlanor.whlibrary.whUtil.GlideUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

//PagerAdapter：填充ViewPager页面的适配器
public class ImageAdapter extends PagerAdapter {
    private ArrayList<String> pagesArrayList;
    private Context mContext;

    public ImageAdapter(Context context) {
        this.mContext = context;
    }

    //从ArrayList填充Data，不足3项时重复已有项补足
    public void setAdapterData(ArrayList<String> viewpagerArrayList) {
        // The caller's list is kept and grown in place, not copied: one item becomes four copies
        // of it, two items [a, b] become [a, b, a, b], three or more stay as they are, and an
        // empty list stays empty.
        this.pagesArrayList = viewpagerArrayList;
        if (viewpagerArrayList.isEmpty()) {
            return;
        }
        if (viewpagerArrayList.size() < 2) {
            pagesArrayList.add(pagesArrayList.get(0));
            pagesArrayList.add(pagesArrayList.get(0));
            pagesArrayList.add(pagesArrayList.get(0));
        } else if (pagesArrayList.size() < 3) {
            pagesArrayList.add(pagesArrayList.get(0));
            pagesArrayList.add(pagesArrayList.get(1));
        }
    }

    /**
     * 显示页面的总数
     * 改为int的最大数来实现一个外在无限循环的效果
     */
    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    //判断页面View是否与instantiateItem返回的对象对应
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    //instantiateItem(): 当点击或滑动到下一个页面时, 会调用这个方法来实现页面的动态创建, 如果我们没有覆盖这个方法会报错.
    //container就是ViewPager, position就是当前要实例化的页面.
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (pagesArrayList.size() > 0) {
            // 根据position实例化item对象.
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.viewpager_adapter, null);
            itemView.setFocusable(true);
            RoundedImageView rounded_image_view = itemView.findViewById(R.id.rounded_image_view);
            rounded_image_view.setScaleType(ImageView.ScaleType.FIT_XY);
            // Wraps the page position onto the list, so with four URLs page 10 loads index 10 % 4
            // = 2.
            GlideUtil.glide_placeholder(pagesArrayList.get(position % pagesArrayList.size()), rounded_image_view, R.mipmap.eeeff7, mContext);

            // 将要展示的页面, 加入到container(viewpager)中.
            container.addView(itemView);
            return itemView;
        } else {
            return null;
        }
    }

    //移除当前页面, 让下一个页面滑动进来, position表示要被移除的页面
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
