/*
 * Gives a ViewPager one full-size ImageView per URL. Each page's image is loaded through Picasso,
 * with ic_default as both placeholder and error image. The view itself is the page key, created
 * and removed as the pager asks.
 */
package com.talromex.palmmall.module.view.image;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.talromex.palmmall.R;

import java.util.List;

/**
 * 图片浏览的页面适配器：每页一张按地址加载的图片
 */
public class ImagePagerAdapter extends PagerAdapter {

    private List<String> urls;

    public ImagePagerAdapter(List<String> urls) {
        this.urls = urls;
    }

    @Override
    public int getCount() {
        // A null list gives no pages.
        return urls != null ? urls.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself, so a page matches its key only by
        // identity.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The load runs asynchronously; ic_default stays in the view until the image arrives or
        // the load fails.
        Picasso.with(container.getContext())
                .load(urls.get(position))
                .placeholder(R.drawable.ic_default)
                .error(R.drawable.ic_default)
                .into(imageView);
        // The page must be in the container before it is returned, or the pager has nothing to
        // show.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view instantiateItem added, as the key is that view.
        container.removeView((View) object);
    }
}
