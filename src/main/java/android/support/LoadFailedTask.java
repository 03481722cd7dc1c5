/*
 * Runnable for a failed app-list load. It only hides the screen's progress bar and leaves the
 * pages as they are.
 */
package android.support;

import android.view.View;

import com.qualalor.crosspromotion.view.CrossPromotionActivity;

/**
 * The app list could not be had: the progress bar hides.
 */
public class LoadFailedTask implements Runnable {
    private final CrossPromotionActivity view;

    public LoadFailedTask(CrossPromotionActivity view) {
        this.view = view;
    }

    @Override
    public void run() {
        CrossPromotionActivity.getProgressBar(view).setVisibility(View.GONE);
    }
}
