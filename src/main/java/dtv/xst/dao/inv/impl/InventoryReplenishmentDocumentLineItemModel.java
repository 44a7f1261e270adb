/*
 * Models one line of a replenishment document. It keeps a series of quantities for the line
 * (suggested, ordered, confirmed, shipped and received), along with confirmation, shipping and
 * receiving dates and references, a parent document id and a source given by type and id. Every
 * accessor reads or writes a single keyed field through the base class. No quantity is derived
 * from another, and nothing here keeps them consistent.
 */
package dtv.xst.dao.inv.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.inv.IInventoryReplenishmentDocumentLineItem;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Model of {@link IInventoryReplenishmentDocumentLineItem}.
 */
public class InventoryReplenishmentDocumentLineItemModel extends AbstractDataModelImpl implements IInventoryReplenishmentDocumentLineItem {

    private static final long serialVersionUID = 1L;
    public Date getConfirmationDate() { return getDate("CONFIRMATION_DATE"); }
    public String getConfirmationNumber() { return getString("CONFIRMATION_NUMBER"); }
    /**
     * Quantities come back as BigDecimal and may be null for a field never set. Compare them with
     * compareTo rather than equals, since BigDecimal equals also compares scale, so 5 and 5.00
     * differ under equals.
     */
    public BigDecimal getConfirmedQuantity() { return getDecimal("CONFIRMED_QUANTITY"); }
    public BigDecimal getOrderQuantity() { return getDecimal("ORDER_QUANTITY"); }
    public String getParentDocumentId() { return getString("PARENT_DOCUMENT_ID"); }
    public Date getReceivedDate() { return getDate("RECEIVED_DATE"); }
    public BigDecimal getReceivedQuantity() { return getDecimal("RECEIVED_QUANTITY"); }
    public String getShipVia() { return getString("SHIP_VIA"); }
    public Date getShippedDate() { return getDate("SHIPPED_DATE"); }
    public BigDecimal getShippedQuantity() { return getDecimal("SHIPPED_QUANTITY"); }
    /**
     * The source is kept as a type string plus an id string; the id alone does not say what kind
     * of source it names.
     */
    public String getSourceId() { return getString("SOURCE_ID"); }
    public String getSourceType() { return getString("SOURCE_TYPE"); }
    public BigDecimal getSuggestedOrderQuantity() { return getDecimal("SUGGESTED_ORDER_QUANTITY"); }
    public void setConfirmedQuantity(BigDecimal argConfirmedQuantity) { setValue("CONFIRMED_QUANTITY", argConfirmedQuantity, null); }
    /**
     * Passes SET_ORDERQUANTITY rather than null as its third argument, one of only two setters in
     * this class that do.
     */
    public void setOrderQuantity(BigDecimal argOrderQuantity) { setValue("ORDER_QUANTITY", argOrderQuantity, SET_ORDERQUANTITY); }
    public void setReceivedDate(Date argReceivedDate) { setValue("RECEIVED_DATE", argReceivedDate, null); }
    public void setReceivedQuantity(BigDecimal argReceivedQuantity) { setValue("RECEIVED_QUANTITY", argReceivedQuantity, null); }
    public void setShippedQuantity(BigDecimal argShippedQuantity) { setValue("SHIPPED_QUANTITY", argShippedQuantity, null); }
    /**
     * Like setOrderQuantity, passes its own constant, SET_SOURCEID, where the other setters pass
     * null.
     */
    public void setSourceId(String argSourceId) { setValue("SOURCE_ID", argSourceId, SET_SOURCEID); }
    public void setSourceType(String argSourceType) { setValue("SOURCE_TYPE", argSourceType, null); }
    public void setSuggestedOrderQuantity(BigDecimal argSuggestedOrderQuantity) { setValue("SUGGESTED_ORDER_QUANTITY", argSuggestedOrderQuantity, null); }
}
