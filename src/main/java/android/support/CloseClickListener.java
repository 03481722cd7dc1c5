/*
 * Handles the close button's click by handing the screen to CrossPromotionActivity.closeView,
 * which decides whether and how the close starts.
 */
package android.support;

import android.view.View;

import com.qualalor.crosspromotion.view.CrossPromotionActivity;

/**
 * The close button's click: closes the screen.
 */
public class CloseClickListener implements View.OnClickListener {
    private final CrossPromotionActivity view;

    public CloseClickListener(CrossPromotionActivity view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        CrossPromotionActivity.closeView(view);
    }
}
