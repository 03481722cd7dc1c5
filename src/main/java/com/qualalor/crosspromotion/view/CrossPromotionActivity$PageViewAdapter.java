/*
 * Pager adapter that serves the activity's pageList views as the pages themselves.
 */
package com.qualalor.crosspromotion.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * The pages of the activity's pageList.
 */
public class CrossPromotionActivity$PageViewAdapter extends PagerAdapter {
    private final CrossPromotionActivity activity;

    public CrossPromotionActivity$PageViewAdapter(CrossPromotionActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Read on every call, so pages that q appends are counted once notifyDataSetChanged has
        // been called.
        return CrossPromotionActivity.getPageList(activity).size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so identity is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = (View) CrossPromotionActivity.getPageList(activity).get(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; pageList keeps it, so instantiateItem can attach it again later.
        container.removeView((View) object);
    }
}
