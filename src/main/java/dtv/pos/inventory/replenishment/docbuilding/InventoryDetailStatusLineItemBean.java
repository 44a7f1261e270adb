package dtv.pos.inventory.replenishment.docbuilding;

import dtv.pos.inventory.replenishment.InventoryRequestReportLineItem;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Class to hold item line items that will be used to print a line-by-line breakdown of the quantities of requests and
 * their various statuses, with a section for each tran id associated with the CORE request document.
 */

public class InventoryDetailStatusLineItemBean extends InventoryRequestReportLineItem {

    /**
     * Plain holder with no checks. Every field starts null and each setter stores its argument as
     * given, so null, empty or negative values pass straight through to whatever prints the
     * report.
     */
    private String documentId_;
    /**
     * Date fields keep the caller's instance itself, so changing that Date after calling a setter
     * also changes what the getter returns.
     */
    private Date requestDate_;
    private String requestorName_;
    private String shipper_;
    private String docNote_;
    private String itemId_;
    private String itemDescription_;
    private String vendor_;
    /**
     * Requested, confirmed and shipped quantities are kept apart and nothing ties them together.
     * For example, a shipped quantity larger than the confirmed one is accepted.
     */
    private BigDecimal qtyRequested_;
    private Date confirmationDate_;
    private BigDecimal confirmedQuantity_;
    private String confirmationNumber_;
    private Date shippedDate_;
    private BigDecimal shippedQuantity_;
    /**
     * The status is kept as the raw code string and is not checked against any list of codes.
     */
    private String lineItemStatusCode_;
    private String lineItemComment_;
    /**
     * This weight is separate from the subclass's total weight, and neither value is derived from
     * the other here.
     */
    private BigDecimal weight_;

    /**
     * Returns a value
     *
     * @return
     */
    public Date getConfirmationDate() {
        return confirmationDate_;
    }

    /**
     * Returns a value
     *
     * @return
     */
    public String getConfirmationNumber() {
        return confirmationNumber_;
    }

    /**
     * Returns a value
     *
     * @return
     */
    public BigDecimal getConfirmedQuantity() {
        return confirmedQuantity_;
    }

    /**
     * Returns a value
     *
     * @return
     */
    public String getDocNote() {
        return docNote_;
    }

    /**
     * Returns a value
     *
     * @return
     */
    public String getDocumentId() {
        return documentId_;
    }

    /**
     * Returns a value
     *
     * @return
     */
    public String getItemDescription() {
        return itemDescription_;
    }

    /**
     * Returns a value
     *
     * @return
     */
    public String getItemId() {
        return itemId_;
    }

    /**
     * Returns a value
     *
     * @return
     */
    public String getLineItemComment() {
        return lineItemComment_;
    }

    /**
     * Returns a value
     *
     * @return
     */
    public String getLineItemStatusCode() {
        return lineItemStatusCode_;
    }

    /**
     * Returns a value
     *
     * @return
     */
    public BigDecimal getQtyRequested() {
        return qtyRequested_;
    }

    /**
     * Returns a value
     *
     * @return
     */
    public Date getRequestDate() {
        return requestDate_;
    }

    /**
     * Returns a value
     *
     * @return
     */
    public String getRequestorName() {
        return requestorName_;
    }

    /**
     * Returns a value
     *
     * @return
     */
    public Date getShippedDate() {
        return shippedDate_;
    }

    /**
     * Returns a value
     *
     * @return
     */
    public BigDecimal getShippedQuantity() {
        return shippedQuantity_;
    }

    /**
     * Returns a value
     *
     * @return
     */
    public String getShipper() {
        return shipper_;
    }

    /**
     * Returns a value
     *
     * @return the vendor
     */
    public String getVendor() {
        return vendor_;
    }

    /**
     * Returns a value
     *
     * @return the weight
     */
    public BigDecimal getWeight() {
        return weight_;
    }

    /**
     * Sets a value
     *
     * @param argConfirmationDate
     */
    public void setConfirmationDate(Date argConfirmationDate) {
        // Setters only assign, so the order in which they are called does not matter and a later
        // call overwrites an earlier one.
        confirmationDate_ = argConfirmationDate;
    }

    /**
     * Sets a value
     *
     * @param argConfirmationNumber
     */
    public void setConfirmationNumber(String argConfirmationNumber) {
        confirmationNumber_ = argConfirmationNumber;
    }

    /**
     * Sets a value
     *
     * @param argConfirmedQuantity
     */
    public void setConfirmedQuantity(BigDecimal argConfirmedQuantity) {
        confirmedQuantity_ = argConfirmedQuantity;
    }

    /**
     * Sets a value
     *
     * @param argDocNote
     */
    public void setDocNote(String argDocNote) {
        docNote_ = argDocNote;
    }

    /**
     * Sets a value
     *
     * @param argDocumentId
     */
    public void setDocumentId(String argDocumentId) {
        documentId_ = argDocumentId;
    }

    /**
     * Sets a value
     *
     * @param argItemDescription
     */
    public void setItemDescription(String argItemDescription) {
        itemDescription_ = argItemDescription;
    }

    /**
     * Sets a value
     *
     * @param argItemId
     */
    public void setItemId(String argItemId) {
        itemId_ = argItemId;
    }

    /**
     * Sets a value
     *
     * @param argLineItemComment
     */
    public void setLineItemComment(String argLineItemComment) {
        lineItemComment_ = argLineItemComment;
    }

    /**
     * Sets a value
     *
     * @param argLineItemStatusCode
     */
    public void setLineItemStatusCode(String argLineItemStatusCode) {
        lineItemStatusCode_ = argLineItemStatusCode;
    }

    /**
     * Sets a value
     *
     * @param argQtyRequested
     */
    public void setQtyRequested(BigDecimal argQtyRequested) {
        qtyRequested_ = argQtyRequested;
    }

    /**
     * Sets a value
     *
     * @param argRequestDate
     */
    public void setRequestDate(Date argRequestDate) {
        requestDate_ = argRequestDate;
    }

    /**
     * Sets a value
     *
     * @param argRequestorName
     */
    public void setRequestorName(String argRequestorName) {
        requestorName_ = argRequestorName;
    }

    /**
     * Sets a value
     *
     * @param argShippedDate
     */
    public void setShippedDate(Date argShippedDate) {
        shippedDate_ = argShippedDate;
    }

    /**
     * Sets a value
     *
     * @param argShippedQuantity
     */
    public void setShippedQuantity(BigDecimal argShippedQuantity) {
        shippedQuantity_ = argShippedQuantity;
    }

    /**
     * Sets a value
     *
     * @param argShipper
     */
    public void setShipper(String argShipper) {
        shipper_ = argShipper;
    }

    /**
     * Sets a value
     *
     * @param argVendor the vendor to set
     */
    public void setVendor(String argVendor) {
        vendor_ = argVendor;
    }

    /**
     * Sets a value
     *
     * @param argWeight the weight to set
     */
    public void setWeight(BigDecimal argWeight) {
        weight_ = argWeight;
    }

}
