package dtv.pos.raincheck;

/**
 * Constants
 */
public class RainCheckConstants {
    /**
     * Property for rainCheckId
     */
    public static final String RAINCHECK_ID_PROPERTY = "RAINCHECK_ID";
}
