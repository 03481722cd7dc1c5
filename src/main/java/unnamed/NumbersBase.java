package unnamed;

/**
 * The empty base of the number helpers such as {@link RotationUtils}.
 */
public abstract class NumbersBase {
}
