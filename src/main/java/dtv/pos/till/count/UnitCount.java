package dtv.pos.till.count;

import dtv.util.NumberUtils;
import dtv.util.StringUtils;

/**
 * An object representing a unit count on a count summary item.
 * 
 */
public class UnitCount extends AbstractCountable {

    /** serial number for this unit */
    private String serialNumber_;

    /**
     * Instantiates a new unit count object.
     * 
     * @param countSummaryObject the count summary item this unit count references.
     * @param currentCountObject the base object backing the count summary item.
     */
    public UnitCount(CountSummaryItem countSummaryObject, Object currentCountObject) {
        super(countSummaryObject, currentCountObject);
        // A unit count always stands for exactly one unit.
        setTotalCount(1);
    }

    /**
     * Gets the serial number.
     *
     * @return the serial number
     */
    public String getSerialNumber() {
        return serialNumber_;
    }

    /**
     * Checks if is empty.
     *
     * @return true, if is empty
     */
    @Override
    public boolean isEmpty() {
        // Empty only when both the serial number is blank and the value is zero or null; either
        // one alone makes the entry count.
        return StringUtils.isEmpty(serialNumber_)
                && NumberUtils.isZeroOrNull(getTotalValue());
    }

    /**
     * Sets the serial number.
     *
     * @param serial the new serial number
     */
    public void setSerialNumber(String serial) {
        serialNumber_ = serial;
    }
}
