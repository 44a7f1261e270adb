/*
 * Defines a small fixed set of named tax types whose identity is the normalized name, so equal
 * names mean equal types.
 */
package dtv.pos.register.tax;

/**
 * Enumeration class to act as tax types.
 */
public class TaxType {
    public static final TaxType SALES = new TaxType("SALES");

    public static final TaxType VAT = new TaxType("VAT");

    public static final TaxType GST = new TaxType("GST");

    public static final TaxType PST = new TaxType("PST");

    public static final TaxType HST = new TaxType("HST");

    private final String name_;

    /**
     * Trims and upper-cases the name, so " vat " and "VAT" give equal objects; a null name throws
     * a NullPointerException.
     */
    protected TaxType(String argName) {
        name_ = argName.trim().toUpperCase();
    }

    @Override
    public boolean equals(Object argObj) {
        if (argObj != null && argObj instanceof TaxType) {
            TaxType other = (TaxType) argObj;
            return getName().equals(other.getName());
        }
        return false;
    }

    public String getName() {
        return name_;
    }

    @Override
    public int hashCode() {
        return name_.hashCode();
    }
}
