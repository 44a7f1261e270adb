/*
 * Plain holder for three strings (a document id, an entity id and a line item status code), each
 * exposed through a getter and setter with no checks, so any value, including null, is stored as
 * given.
 */
package dtv.pos.inventory.replenishment;

public class InventoryRequestReportLineItem {
    /**
     * Fields start null until their setters are called.
     */
    private String documentIdForCompare_;
    private String entityIdForCompare_;
    private String lineItemStatusCodeForCompare_;

    public String getDocumentIdForCompare() {
        return documentIdForCompare_;
    }

    public String getEntityIdForCompare() {
        return entityIdForCompare_;
    }

    public String getLineItemStatusCodeForCompare() {
        return lineItemStatusCodeForCompare_;
    }

    public void setDocumentIdForCompare(String argDocumentIdForCompare) {
        documentIdForCompare_ = argDocumentIdForCompare;
    }

    public void setEntityIdForCompare(String argEntityIdForCompare) {
        entityIdForCompare_ = argEntityIdForCompare;
    }

    public void setLineItemStatusCodeForCompare(String argLineItemStatusCodeForCompare) {
        lineItemStatusCodeForCompare_ = argLineItemStatusCodeForCompare;
    }

}
