/*
 * Cancel-button handler that adds nothing to k, so it closes the screen exactly as the close
 * button does.
 */
package android.support;

import com.qualalor.crosspromotion.view.CrossPromotionActivity;

/**
 * The cancel button's click: closes the screen, as the close button does.
 */
public class m extends k {
    public m(CrossPromotionActivity view) {
        super(view);
    }
}
