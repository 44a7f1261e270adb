package dtv.xst.dao.cwo;

/**
 * The price codes of a work order account that are not warranty related.
 */
public enum WorkOrderPriceCodeType {
    /** The customer is charged for the work. */
    CHARGEABLE,
    /** The work is done at no charge. */
    NO_CHARGE;

    /**
     * Returns the price code as it is stored.
     * @return the price code
     */
    public String getName() {
        return name();
    }
}
