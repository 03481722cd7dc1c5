/*
 * Ends the open animation by marking the screen's exit as available through
 * CrossPromotionActivity.markExitVisible; start and repeat are ignored.
 */
package android.support;

import android.view.animation.Animation;

import com.qualalor.crosspromotion.view.CrossPromotionActivity;

/**
 * The open animation's end: from then on the screen can be closed.
 */
public class OpenAnimationListener implements Animation.AnimationListener {
    private final CrossPromotionActivity view;

    public OpenAnimationListener(CrossPromotionActivity view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Until this runs, close clicks and back presses do not finish the screen, as the test
        // that clicks close before the screen is shown checks.
        CrossPromotionActivity.markExitVisible(view);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
