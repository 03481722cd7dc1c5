/*
 * Holds precomputed double constants: ln 2 and powers of the unit roundoff at 1.0.
 */
package unnamed;

public final class MathConstants {
    public static final MathConstants instance = new MathConstants();

    public static final double LN_2 = Math.log(2d);

    /**
     * ulp(1.0) is 2^-52, so the constants below come out as 2^-26, 2^-13, 2^26 and 2^13.
     */
    public static final double ULP_ONE = Math.ulp(1d);
    public static final double SQRT_ULP = Math.sqrt(ULP_ONE);
    public static final double FOURTH_ROOT_ULP = Math.sqrt(SQRT_ULP);
    public static final double INV_SQRT_ULP = 1d / SQRT_ULP;

    public static final double INV_FOURTH_ROOT_ULP = 1d / FOURTH_ROOT_ULP;

}
