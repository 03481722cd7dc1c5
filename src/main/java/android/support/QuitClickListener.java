/*
 * Quits from the exit prompt. It stops the screen hearing app-list events, then finishes it along
 * with the activities below it in the task that share its affinity.
 */
package android.support;

import android.view.View;

import com.qualalor.crosspromotion.view.CrossPromotionActivity;

/**
 * The quit button's click: ends the app's task, so the game closes too.
 */
public class QuitClickListener implements View.OnClickListener {
    private final CrossPromotionActivity view;

    public QuitClickListener(CrossPromotionActivity view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // Unregistering first means a load that ends later no longer posts to the finished screen.
        EventCenter.getInstance().unregister(EventCenter.APP_INFO_END, view);
        view.finishAffinity();
    }
}
