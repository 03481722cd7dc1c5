/*
 * Starts a PrecomputedText.Params.Builder from a TextPaint, with one new builder made per call.
 */
package unnamed;

import android.text.PrecomputedText;
import android.text.TextPaint;

public abstract class PrecomputedParamsFactory {
    public static PrecomputedText.Params.Builder newBuilder(TextPaint paint) {
        return new PrecomputedText.Params.Builder(paint);
    }
}
