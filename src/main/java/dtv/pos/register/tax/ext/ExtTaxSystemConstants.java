package dtv.pos.register.tax.ext;

/**
 * Constants for the tax module
 */
public class ExtTaxSystemConstants {
    /**
     * Tax system failure override reason code key
     */
    public static final String SYSTEM_FAILURE_REASON_CODE = "SYSTEM_FAILURE";

    /**
     * Line property key for the tax location city
     */
    public static final String KEY_CITY = "CITY";

    /**
     * Line property key for the tax location state code
     */
    public static final String KEY_STATE = "STATE";

    /**
     * Line property key for the tax location postal code
     */
    public static final String KEY_POSTAL_CODE = "POSTAL_CODE";

    /**
     * Line property key for the tax location geo code
     */
    public static final String KEY_GEO_CODE = "GEO_CODE";

    /**
     * Line property key for the tax location country
     */
    public static final String KEY_COUNTRY = "COUNTRY";
}
