package dtv.pos.till.count;

import dtv.event.EventEnum;

import java.math.BigDecimal;

/**
 * This is the interface implemented by all countable objects. Countable objects are managed via
 * instances of <code>CountSummaryItem.</code>
 *
 */
public interface ICountable {

    /**
     * Interface fields are static and final, so all countables share this single event key.
     */
    EventEnum UPDATE_TOTALS = new EventEnum("updateTotals");

    /**
     * Returns the object counted by this countable.
     *
     * @return Object
     */
    Object getCurrentCountObject();

    /**
     * Returns the current description of the object.
     *
     * @return description
     */
    String getDescription();

    /**
     * Returns the total start count for this object.
     *
     * @return int
     */
    int getTotalCount();

    /**
     * Returns the total end count for this object.
     *
     * @return end count
     */
    int getTotalEndCount();

    /**
     * Returns the total end value for this object. This may depend on the counter type.
     *
     * @return end value
     */
    BigDecimal getTotalEndCountValue();

    /**
     * Returns the total value for this object. This may depend on the counter type.
     *
     * @return total value
     */
    BigDecimal getTotalValue();

    /**
     * Returns true if this countable has no entry.
     *
     * @return indicator
     */
    boolean isEmpty();

    /**
     * Sets the description.
     *
     * @param argDescription the description
     */
    void setDescription(String argDescription);

    /**
     * Sets the total start count.
     *
     * @param argTotalCount total count
     */
    void setTotalCount(int argTotalCount);

    /**
     * Sets the total end count.
     *
     * @param argTotalCount total count
     */
    void setTotalEndCount(int argTotalCount);

    /**
     * Sets the total end value.
     *
     * @param argTotalValue total value
     */
    void setTotalEndCountValue(BigDecimal argTotalValue);

    /**
     * Sets the total value.
     *
     * @param argTotalValue total value
     */
    void setTotalValue(BigDecimal argTotalValue);

    /**
     * Returns the count summary item that manages this countable.
     *
     * @return CountSummaryItem
     */
    CountSummaryItem getCountSummaryItemObject();

}
