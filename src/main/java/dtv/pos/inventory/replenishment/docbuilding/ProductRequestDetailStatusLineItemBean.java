package dtv.pos.inventory.replenishment.docbuilding;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Class to hold item line items that will be used to print a line-by-line breakdown of the quantities of requests and
 * their various statuses, with a section for each tran id associated with the CORE request document.
 */
public class ProductRequestDetailStatusLineItemBean extends InventoryDetailStatusLineItemBean {

    /**
     * Adds source, ship-to and receiving details to the inherited status line.
     */
    private String sourceId_;
    private String sourceName_;
    private String sourceAddress_;
    private String sourceAddress2_;
    /**
     * The source keeps separate city, state and zip fields as well as a combined city-state-zip
     * string. Nothing here builds one from the others, so both must be set for them to agree.
     */
    private String sourceCity_;
    private String sourceState_;
    private String sourceZip_;
    private String sourceCityStateZip_;
    /**
     * The ship-to side has only the combined city-state-zip form, with no separate parts.
     */
    private String shipToName_;
    private String shipToAddress_;
    private String shipToAddress2_;
    private String shipToCityStateZip_;
    /**
     * Received date and quantity extend the inherited requested, confirmed and shipped figures. No
     * order between these dates and no limit between the quantities is checked.
     */
    private Date receivedDate_;
    private BigDecimal receivedQuantity_;
    /**
     * The total weight is independent of the inherited per-line weight. Setting one never updates
     * the other, and nothing here multiplies weight by quantity.
     */
    private BigDecimal totalWeight_;

    /**
     * Returns a value
     *
     * @return
     */
    public Date getReceivedDate() {
        return receivedDate_;
    }

    /**
     * Returns a value
     *
     * @return
     */
    public BigDecimal getReceivedQuantity() {
        return receivedQuantity_;
    }

    /**
     * Returns a value
     *
     * @return
     */
    public String getShipToAddress() {
        return shipToAddress_;
    }

    /**
     * Returns a value
     *
     * @return
     */
    public String getShipToAddress2() {
        return shipToAddress2_;
    }

    /**
     * Returns a value
     *
     * @return
     */
    public String getShipToCityStateZip() {
        return shipToCityStateZip_;
    }

    /**
     * Returns a value
     *
     * @return
     */
    public String getShipToName() {
        return shipToName_;
    }

    /**
     * Returns a value
     *
     * @return
     */
    public String getSourceAddress() {
        return sourceAddress_;
    }

    /**
     * Returns a value
     *
     * @return
     */
    public String getSourceAddress2() {
        return sourceAddress2_;
    }

    /**
     * Returns a value
     *
     * @return
     */
    public String getSourceCity() {
        return sourceCity_;
    }

    /**
     * Returns a value
     *
     * @return
     */
    public String getSourceCityStateZip() {
        return sourceCityStateZip_;
    }

    /**
     * Returns a value
     *
     * @return
     */
    public String getSourceId() {
        return sourceId_;
    }

    /**
     * Returns a value
     *
     * @return
     */
    public String getSourceName() {
        return sourceName_;
    }

    /**
     * Returns a value
     *
     * @return
     */
    public String getSourceState() {
        return sourceState_;
    }

    /**
     * Returns a value
     *
     * @return
     */
    public String getSourceZip() {
        return sourceZip_;
    }

    public BigDecimal getTotalWeight() {
        return totalWeight_;
    }

    /**
     * Sets a value
     *
     * @param argReceivedDate
     */
    public void setReceivedDate(Date argReceivedDate) {
        receivedDate_ = argReceivedDate;
    }

    /**
     * Sets a value
     *
     * @param argReceivedQuantity
     */
    public void setReceivedQuantity(BigDecimal argReceivedQuantity) {
        receivedQuantity_ = argReceivedQuantity;
    }

    /**
     * Sets a value
     *
     * @param argShipToAddress
     */
    public void setShipToAddress(String argShipToAddress) {
        shipToAddress_ = argShipToAddress;
    }

    /**
     * Sets a value
     *
     * @param argShipToAddress2
     */
    public void setShipToAddress2(String argShipToAddress2) {
        shipToAddress2_ = argShipToAddress2;
    }

    /**
     * Sets a value
     *
     * @param argShipToCityStateZip
     */
    public void setShipToCityStateZip(String argShipToCityStateZip) {
        shipToCityStateZip_ = argShipToCityStateZip;
    }

    /**
     * Sets a value
     *
     * @param argShipToName
     */
    public void setShipToName(String argShipToName) {
        shipToName_ = argShipToName;
    }

    /**
     * Sets a value
     *
     * @param argSourceAddress
     */
    public void setSourceAddress(String argSourceAddress) {
        sourceAddress_ = argSourceAddress;
    }

    /**
     * Sets a value
     *
     * @param argSourceAddress2
     */
    public void setSourceAddress2(String argSourceAddress2) {
        sourceAddress2_ = argSourceAddress2;
    }

    /**
     * Sets a value
     *
     * @param argSourceCity
     */
    public void setSourceCity(String argSourceCity) {
        sourceCity_ = argSourceCity;
    }

    /**
     * Sets a value
     *
     * @param argSourceCityStateZip
     */
    public void setSourceCityStateZip(String argSourceCityStateZip) {
        sourceCityStateZip_ = argSourceCityStateZip;
    }

    /**
     * Sets a value
     *
     * @param argSourceId
     */
    public void setSourceId(String argSourceId) {
        sourceId_ = argSourceId;
    }

    /**
     * Sets a value
     *
     * @param argSourceName
     */
    public void setSourceName(String argSourceName) {
        sourceName_ = argSourceName;
    }

    /**
     * Sets a value
     *
     * @param argSourceState
     */
    public void setSourceState(String argSourceState) {
        sourceState_ = argSourceState;
    }

    /**
     * Sets a value
     *
     * @param argSourceZip
     */
    public void setSourceZip(String argSourceZip) {
        sourceZip_ = argSourceZip;
    }

    public void setTotalWeight(BigDecimal totalWeight) {
        totalWeight_ = totalWeight;
    }
}
