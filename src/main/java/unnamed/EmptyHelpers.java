/*
 * Offers a static method that does nothing, for callers that need a no-op.
 */
package unnamed;

public abstract class EmptyHelpers {

    public static void noOp() {
        // NO_OP
    }
}
