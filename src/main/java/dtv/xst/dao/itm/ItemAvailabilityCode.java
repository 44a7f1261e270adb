package dtv.xst.dao.itm;

/**
 * The availability codes an item's options may carry.
 */
public enum ItemAvailabilityCode {
    /** The item can be sold and ordered. */
    AVAILABLE,
    /** The item is not available. */
    NA,
    /** The item has been recalled. */
    RECALL;

    /**
     * Returns the code as it is stored on the item options.
     * @return the code
     */
    public String getName() {
        return name();
    }
}
