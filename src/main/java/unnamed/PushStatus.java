/*
 * A single static flag with a setter; every caller shares the same value.
 */
package unnamed;

/**
 * Whether push is on, as the game last set it through Notice.setFirebasePushStatus.
 */
public abstract class PushStatus {
    /**
     * False until first set.
     */
    public static boolean pushStatus;

    public static void setPushStatus(boolean status) {
        pushStatus = status;
    }
}
