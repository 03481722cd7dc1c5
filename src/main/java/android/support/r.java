package android.support;

import android.view.View;

import com.qualalor.crosspromotion.view.CrossPromotionActivity;

/**
 * The app list could not be had: the progress bar hides.
 */
public class r implements Runnable {
    private final CrossPromotionActivity view;

    public r(CrossPromotionActivity view) {
        this.view = view;
    }

    @Override
    public void run() {
        CrossPromotionActivity.getProgressBar(view).setVisibility(View.GONE);
    }
}
