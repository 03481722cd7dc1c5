/*
 * Builds the promotion pages from EventCenter's shared app list. When no list is there yet, it
 * shows the progress bar and starts a load, and a later run finds the list. Otherwise it hides the
 * bar and adds one clickable image page and one dot per app. It then refreshes the pager's adapter
 * and colours the dot of the page now showing.
 */
package android.support;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.qualalor.crosspromotion.view.CrossPromotionActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the pages, one per promoted app, and their dots; asks for the app list while there is
 * none, with the progress bar showing meanwhile.
 */
public class ShowAppsTask implements Runnable {
    private final CrossPromotionActivity view;
    /**
     * The Activity supplies the Context for new views, for resources and for starting each link's
     * activity.
     */
    private final Activity activity;

    public ShowAppsTask(CrossPromotionActivity view, Activity activity) {
        this.view = view;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Read once, so the whole run works on one list even if a load replaces apps meanwhile.
        List<EventCenter.App> apps = EventCenter.getInstance().apps;
        View progressBar = CrossPromotionActivity.getProgressBar(view);
        if (apps == null) {
            progressBar.setVisibility(View.VISIBLE);
            // loadAppList ignores the call while a load is running, so repeated runs start at most
            // one load.
            EventCenter.getInstance().loadAppList(activity);
            return;
        }
        progressBar.setVisibility(View.GONE);
        ArrayList<View> pageList = CrossPromotionActivity.getPageList(view);
        LinearLayout points = CrossPromotionActivity.getPointContainer(view);
        // Ten density-independent pixels in physical pixels, for example 20 at density 2.0. The
        // cast truncates, so 1.5 gives 15 and 1.33 gives 13.
        int size = (int) (10 * activity.getResources().getDisplayMetrics().density);
        for (final EventCenter.App app : apps) {
            // The view that setBannerImage returns is the one that gets the picture, the click
            // listener and the page slot.
            ImageView image = CrossPromotionActivity.setBannerImage(view, new ImageView(activity));
            image.setImageBitmap(app.picture);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The link is parsed as given and opened with ACTION_VIEW by whichever
                    // activity handles that URI; the test sees it as the next started activity.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.link)));
                }
            });
            pageList.add(image);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // Half the dot size on each side, so neighbouring dots stand one dot size apart.
            params.setMargins(size / 2, 0, size / 2, 0);
            // The new dot has no colour yet; the markPoint call at the end gives every dot its
            // colour.
            points.addView(new View(activity), params);
        }
        ViewPager viewPager = CrossPromotionActivity.getViewPager(view);
        // The adapter is told only after all pages are in, so the pager takes in the new count in
        // one step.
        viewPager.getAdapter().notifyDataSetChanged();
        // Colours the dots for the page already showing, because the page listener only reacts to
        // later selections.
        PointPageChangeListener.markPoint(points, viewPager.getCurrentItem());
    }
}
