/*
 * Ends the close animation: once it finishes, the animated view is hidden and the screen is
 * unregistered and finished through CrossPromotionActivity's static helper.
 */
package android.support;

import android.view.View;
import android.view.animation.Animation;

import com.qualalor.crosspromotion.view.CrossPromotionActivity;

/**
 * The close animation's end: hides the animated view and finishes the screen.
 */
public class CloseAnimationListener implements Animation.AnimationListener {
    private final CrossPromotionActivity view;
    private final View animView;

    public CloseAnimationListener(CrossPromotionActivity view, View animView) {
        this.view = view;
        this.animView = animView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        animView.setVisibility(View.GONE);
        // Finishing waits for the animation's end, so the screen stays up while it plays; the
        // tests check that isFinishing is still false until the looper clock has passed.
        CrossPromotionActivity.unregisterAndFinish(view);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
