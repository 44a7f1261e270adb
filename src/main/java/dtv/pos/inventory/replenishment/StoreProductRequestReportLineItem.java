/*
 * Holds the flat values printed on one store product request report line. It adds to the inherited
 * line item the requesting store, the requested entity, ship-to and bill-to blocks, shipping and
 * header text, and the product row. Every member is a plain getter or setter over its own field:
 * nothing is computed, checked or defaulted, so any field not set reads as null.
 */
package dtv.pos.inventory.replenishment;

import java.math.BigDecimal;
import java.util.Date;

public class StoreProductRequestReportLineItem extends InventoryRequestReportLineItem {
    // Requester information
    private String requestingStoreId_;
    /**
     * Every address field here is a single free-text string; street, city, state, zip and phone
     * are kept apart and never combined by this class.
     */
    private String requestingStoreName_;
    private String requestingStoreAddr_;
    private String requestingStoreCity_;
    private String requestingStoreState_;
    private String requestingStoreZip_;
    private String requestingStorePhone_;

    // Request information
    private String requestEntityId_;
    /**
     * Same layout as the requesting store block, for the entity the request is sent to; the two
     * blocks are set independently and may differ or repeat.
     */
    private String requestEntityName_;
    private String requestEntityAddr_;
    private String requestEntityCity_;
    private String requestEntityState_;
    private String requestEntityZip_;
    private String requestEntityPhone_;
    /**
     * Date and time are held as two separate Date objects; nothing ties them together, so a caller
     * may fill either or both from one value.
     */
    private Date requestDate_;
    private Date requestTime_;
    /**
     * The request number is text, so leading zeros or letters are kept exactly as given.
     */
    private String requestNumber_;

    private String requestor_;
    // Ship to
    private String shipToName_;
    /**
     * Ship-to has a name field, while the bill-to block below has no name, only the text in
     * billToIndustries_.
     */
    private String shipToAddr_;
    private String shipToCity_;
    private String shipToState_;
    private String shipToZip_;
    private String shipToPhone_;
    // Bill to
    private String billToIndustries_;
    private String billToAddr_;
    private String billToCity_;
    private String billToState_;
    private String billToZip_;
    private String billToPhone_;

    /**
     * Shipping method and header comments are stored on each line item, so every line of one
     * request carries its own copy of these values.
     */
    private String shipVia_;
    private String headerComments_;

    /**
     * Quantity is kept as a string, unlike weight below, so it is never parsed and any formatting
     * is kept.
     */
    private String quantiy_;
    private String product_;
    private String description_;
    /**
     * Weight is the only BigDecimal field here; BigDecimal is immutable, so callers cannot alter
     * it through the getter.
     */
    private BigDecimal weight_;

    public String getBillToAddr() {
        return billToAddr_;
    }

    public String getBillToCity() {
        return billToCity_;
    }

    public String getBillToIndustries() {
        return billToIndustries_;
    }

    public String getBillToPhone() {
        return billToPhone_;
    }

    public String getBillToState() {
        return billToState_;
    }

    public String getBillToZip() {
        return billToZip_;
    }

    /**
     * Description is separate from product, and neither getter falls back to the other when one is
     * null.
     */
    public String getDescription() {
        return description_;
    }

    public String getHeaderComments() {
        return headerComments_;
    }

    public String getProduct() {
        return product_;
    }

    /**
     * Returns the quantity text exactly as set, or null if it was never set.
     */
    public String getQuantiy() {
        return quantiy_;
    }

    /**
     * Returns the stored Date itself, not a copy; changing the returned object changes this item's
     * request date.
     */
    public Date getRequestDate() {
        return requestDate_;
    }

    public String getRequestEntityAddr() {
        return requestEntityAddr_;
    }

    public String getRequestEntityCity() {
        return requestEntityCity_;
    }

    public String getRequestEntityId() {
        return requestEntityId_;
    }

    public String getRequestEntityName() {
        return requestEntityName_;
    }

    public String getRequestEntityPhone() {
        return requestEntityPhone_;
    }

    public String getRequestEntityState() {
        return requestEntityState_;
    }

    public String getRequestEntityZip() {
        return requestEntityZip_;
    }

    public String getRequestingStoreAddr() {
        return requestingStoreAddr_;
    }

    public String getRequestingStoreCity() {
        return requestingStoreCity_;
    }

    public String getRequestingStoreId() {
        return requestingStoreId_;
    }

    public String getRequestingStoreName() {
        return requestingStoreName_;
    }

    public String getRequestingStorePhone() {
        return requestingStorePhone_;
    }

    public String getRequestingStoreState() {
        return requestingStoreState_;
    }

    public String getRequestingStoreZip() {
        return requestingStoreZip_;
    }

    public String getRequestNumber() {
        return requestNumber_;
    }

    public String getRequestor() {
        return requestor_;
    }

    /**
     * The same sharing applies to the time: a caller's changes to the returned Date reach this
     * field.
     */
    public Date getRequestTime() {
        return requestTime_;
    }

    public String getShipToAddr() {
        return shipToAddr_;
    }

    public String getShipToCity() {
        return shipToCity_;
    }

    public String getShipToName() {
        return shipToName_;
    }

    public String getShipToPhone() {
        return shipToPhone_;
    }

    public String getShipToState() {
        return shipToState_;
    }

    public String getShipToZip() {
        return shipToZip_;
    }

    public String getShipVia() {
        return shipVia_;
    }

    public BigDecimal getWeight() {
        return weight_;
    }

    /**
     * Bill-to and the other string setters accept null and empty strings alike, with no trimming.
     */
    public void setBillToAddr(String argBillToAddr) {
        billToAddr_ = argBillToAddr;
    }

    public void setBillToCity(String argBillToCity) {
        billToCity_ = argBillToCity;
    }

    public void setBillToIndustries(String argBillToIndustries) {
        billToIndustries_ = argBillToIndustries;
    }

    public void setBillToPhone(String argBillToPhone) {
        billToPhone_ = argBillToPhone;
    }

    public void setBillToState(String argBillToState) {
        billToState_ = argBillToState;
    }

    public void setBillToZip(String argBillToZip) {
        billToZip_ = argBillToZip;
    }

    public void setDescription(String argDescription) {
        description_ = argDescription;
    }

    public void setHeaderComments(String argHeaderComments) {
        headerComments_ = argHeaderComments;
    }

    public void setProduct(String argProduct) {
        product_ = argProduct;
    }

    /**
     * Stores the text unparsed, so values such as "12" and "012" are kept as distinct strings.
     */
    public void setQuantiy(String argQuantiy) {
        quantiy_ = argQuantiy;
    }

    /**
     * Keeps a reference to the caller's Date, so a later change to that object shows up in this
     * item.
     */
    public void setRequestDate(Date argRequestDate) {
        requestDate_ = argRequestDate;
    }

    public void setRequestEntityAddr(String argRequestEntityAddr) {
        requestEntityAddr_ = argRequestEntityAddr;
    }

    public void setRequestEntityCity(String argRequestEntityCity) {
        requestEntityCity_ = argRequestEntityCity;
    }

    public void setRequestEntityId(String argRequestEntityId) {
        requestEntityId_ = argRequestEntityId;
    }

    public void setRequestEntityName(String argRequestEntityName) {
        requestEntityName_ = argRequestEntityName;
    }

    public void setRequestEntityPhone(String argRequestEntityPhone) {
        requestEntityPhone_ = argRequestEntityPhone;
    }

    public void setRequestEntityState(String argRequestEntityState) {
        requestEntityState_ = argRequestEntityState;
    }

    public void setRequestEntityZip(String argRequestEntityZip) {
        requestEntityZip_ = argRequestEntityZip;
    }

    public void setRequestingStoreAddr(String argRequestingStoreAddr) {
        requestingStoreAddr_ = argRequestingStoreAddr;
    }

    public void setRequestingStoreCity(String argRequestingStoreCity) {
        requestingStoreCity_ = argRequestingStoreCity;
    }

    public void setRequestingStoreId(String argRequestingStoreId) {
        requestingStoreId_ = argRequestingStoreId;
    }

    public void setRequestingStoreName(String argRequestingStoreName) {
        requestingStoreName_ = argRequestingStoreName;
    }

    public void setRequestingStorePhone(String argRequestingStorePhone) {
        requestingStorePhone_ = argRequestingStorePhone;
    }

    public void setRequestingStoreState(String argRequestingStoreState) {
        requestingStoreState_ = argRequestingStoreState;
    }

    public void setRequestingStoreZip(String argRequestingStoreZip) {
        requestingStoreZip_ = argRequestingStoreZip;
    }

    public void setRequestNumber(String argRequestNumber) {
        requestNumber_ = argRequestNumber;
    }

    public void setRequestor(String argRequestor) {
        requestor_ = argRequestor;
    }

    /**
     * As in setRequestDate, the Date reference is kept rather than copied.
     */
    public void setRequestTime(Date argRequestTime) {
        requestTime_ = argRequestTime;
    }

    public void setShipToAddr(String argShipToAddr) {
        shipToAddr_ = argShipToAddr;
    }

    public void setShipToCity(String argShipToCity) {
        shipToCity_ = argShipToCity;
    }

    public void setShipToName(String argShipToName) {
        shipToName_ = argShipToName;
    }

    public void setShipToPhone(String argShipToPhone) {
        shipToPhone_ = argShipToPhone;
    }

    public void setShipToState(String argShipToState) {
        shipToState_ = argShipToState;
    }

    public void setShipToZip(String argShipToZip) {
        shipToZip_ = argShipToZip;
    }

    public void setShipVia(String argShipVia) {
        shipVia_ = argShipVia;
    }

    /**
     * Accepts null or any scale; 2.50 and 2.5 are stored as given, not normalized.
     */
    public void setWeight(BigDecimal argWeight) {
        weight_ = argWeight;
    }
}
