/*
 * Models an inventory transaction as a POS transaction. It carries a document reference (id, type
 * code, date and retail location), old and new status codes, and a list of detail lines. The
 * detail list is exposed directly through getInventoryTransactionDetails and, typed as inventoried
 * line items, through getInventoriedLineItems. An extension model can be attached, but it sits in
 * a transient field rather than in the keyed accessors.
 */
package dtv.xst.dao.inv.impl;

import dtv.data2.access.IDataModel;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IInventoryTransaction;
import dtv.xst.dao.inv.IInventoryTransactionDetail;
import dtv.xst.dao.trn.impl.PosTransactionModel;
import dtv.xst.daocommon.IInventoriedLineItem;
import java.util.Date;
import java.util.List;

/**
 * Model of {@link IInventoryTransaction}.
 */
public class InventoryTransactionModel extends PosTransactionModel implements IInventoryTransaction {

    private static final long serialVersionUID = 1L;
    /**
     * Adding one detail and setting the whole list through setInventoryTransactionDetails both act
     * on the same InventoryTransactionDetails key.
     */
    public void addInventoryTransactionDetail(IInventoryTransactionDetail argInventoryTransactionDetail) { addToList("InventoryTransactionDetails", argInventoryTransactionDetail, null); }
    public Date getDocumentDate() { return getDate("DOCUMENT_DATE"); }
    public String getDocumentId() { return getString("DOCUMENT_ID"); }
    public String getDocumentTypeCode() { return getString("DOCUMENT_TYPE_CODE"); }
    public IInventoryDocument getInventoryDocument() { return getRelated("InventoryDocument"); }
    /**
     * Returned as a primitive long, so this id cannot come back as null.
     */
    public long getInventoryDocumentRetailLocationId() { return getLongValue("INVENTORY_DOCUMENT_RETAIL_LOCATION_ID"); }
    public List<IInventoryTransactionDetail> getInventoryTransactionDetails() { return getList("InventoryTransactionDetails"); }
    public String getNewStatusCode() { return getString("NEW_STATUS_CODE"); }
    public String getOldStatusCode() { return getString("OLD_STATUS_CODE"); }
    public void removeInventoryTransactionDetail(IInventoryTransactionDetail argInventoryTransactionDetail) { removeFromList("InventoryTransactionDetails", argInventoryTransactionDetail, null); }
    public void setDocumentDate(Date argDocumentDate) { setValue("DOCUMENT_DATE", argDocumentDate, null); }
    public void setDocumentId(String argDocumentId) { setValue("DOCUMENT_ID", argDocumentId, null); }
    public void setDocumentTypeCode(String argDocumentTypeCode) { setValue("DOCUMENT_TYPE_CODE", argDocumentTypeCode, null); }
    public void setInventoryDocument(IInventoryDocument argInventoryDocument) { setRelated("InventoryDocument", argInventoryDocument, null); }
    public void setInventoryDocumentRetailLocationId(long argInventoryDocumentRetailLocationId) { setValue("INVENTORY_DOCUMENT_RETAIL_LOCATION_ID", argInventoryDocumentRetailLocationId, null); }
    public void setInventoryTransactionDetails(List<IInventoryTransactionDetail> argInventoryTransactionDetails) { setList("InventoryTransactionDetails", argInventoryTransactionDetails, null); }
    public void setNewStatusCode(String argNewStatusCode) { setValue("NEW_STATUS_CODE", argNewStatusCode, null); }
    public void setOldStatusCode(String argOldStatusCode) { setValue("OLD_STATUS_CODE", argOldStatusCode, null); }

    /**
     * Transient, so Java serialization skips it; a deserialized copy of this transaction has a
     * null extension until it is set again.
     */
    private transient IDataModel _inventoryTransactionExt;

    /** {@inheritDoc} Kept in memory only. */
    public IDataModel getInventoryTransactionExt() {
        return _inventoryTransactionExt;
    }

    /** {@inheritDoc} */
    public void setInventoryTransactionExt(IDataModel argExt) {
        _inventoryTransactionExt = argExt;
    }

    /** {@inheritDoc} The transaction's detail lines. */
    public List<? extends IInventoriedLineItem> getInventoriedLineItems() {
        // Returns the same list as getInventoryTransactionDetails, with no copy made here, so
        // inventory logic walks exactly those details.
        return getInventoryTransactionDetails();
    }
}
