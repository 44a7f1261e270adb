package dtv.xst.dao.cwo;

/**
 * The price types of a work order task.
 */
public enum WorkOrderTaskPriceType {
    /** The task price is an estimate. */
    ESTIMATE;

    /**
     * Returns the price type as it is stored.
     * @return the price type
     */
    public String getName() {
        return name();
    }

    /**
     * Tells whether a stored price type is this one (ignoring case).
     * @param argPriceType the stored price type
     * @return <code>true</code> if it names this type
     */
    public boolean matches(String argPriceType) {
        return name().equalsIgnoreCase(argPriceType);
    }
}
