/*
 * Keeps the row of page dots in step with the pager. Each page selection recolours every dot in
 * the screen's dot container, and ShowAppsTask calls the same static helper once the pages are
 * built.
 */
package android.support;

import android.graphics.Color;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.qualalor.crosspromotion.view.CrossPromotionActivity;

/**
 * Moves the current page's dot along as the pages move.
 */
public class PointPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final CrossPromotionActivity view;

    public PointPageChangeListener(CrossPromotionActivity view) {
        this.view = view;
    }

    @Override
    public void onPageSelected(int position) {
        markPoint(CrossPromotionActivity.getPointContainer(view), position);
    }

    /**
     * Gives the dot at position its own colour, and the others theirs.
     */
    static void markPoint(LinearLayout points, int position) {
        // Recolours every child on each call, so it needs no memory of the old page. With three
        // dots and position 2, dots 0 and 1 turn gray and dot 2 white; a position past the end
        // leaves all of them gray.
        for (int k = 0; k < points.getChildCount(); k++) {
            points.getChildAt(k).setBackgroundColor(k == position ? Color.WHITE : Color.GRAY);
        }
    }
}
