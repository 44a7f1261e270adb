package dtv.pos.register.tax.ext;

/**
 * Defines an interface which all types of TAX Jurisdictions must extend.
 */
public interface ITaxJurisdictionType {

    /**
     * Matches Enum.name(), so an enum can implement this interface with no extra code.
     */
    String name();

}
