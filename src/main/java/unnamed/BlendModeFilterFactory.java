/*
 * Builds a BlendModeColorFilter from a color int and a BlendMode, one new filter per call.
 */
package unnamed;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;

public abstract class BlendModeFilterFactory {
    public static BlendModeColorFilter create(int color, BlendMode blendmode) {
        return new BlendModeColorFilter(color, blendmode);
    }
}
