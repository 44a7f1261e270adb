package dtv.pos.framework.tax;

/**
 * The system that computes the taxes.
 */
public enum TaxSystemType {
    /** The POS computes the taxes from its own tax rules. */
    XSTORE;
}
