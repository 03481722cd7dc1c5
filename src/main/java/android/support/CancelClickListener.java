/*
 * Handles the cancel button by reusing CloseClickListener unchanged, so cancelling takes the same
 * close path.
 */
package android.support;

import com.qualalor.crosspromotion.view.CrossPromotionActivity;

/**
 * The cancel button's click: closes the screen, as the close button does.
 */
public class CancelClickListener extends CloseClickListener {
    public CancelClickListener(CrossPromotionActivity view) {
        super(view);
    }
}
