package dtv.xst.dao.inv;

import java.util.Date;
import java.util.List;

import dtv.data2.access.IDataModel;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.daocommon.IInventoriedItemTransaction;
import dtv.xst.daocommon.IInventoriedLineItem;

/**
 * An inventory transaction (adjustment, count, receiving, shipping...).
 */
public interface IInventoryTransaction
        extends IPosTransaction, IInventoriedItemTransaction {

    /**
     * Adds a inventory transaction detail.
     * @param argInventoryTransactionDetail the inventory transaction detail
     */
    void addInventoryTransactionDetail(IInventoryTransactionDetail argInventoryTransactionDetail);

    /** @return the document date */
    Date getDocumentDate();

    /** @return the document id */
    String getDocumentId();

    /** @return the document type code */
    String getDocumentTypeCode();

    /** @return the inventoried line items */
    List<? extends IInventoriedLineItem> getInventoriedLineItems();

    /** @return the inventory document */
    IInventoryDocument getInventoryDocument();

    /** @return the inventory document retail location id */
    long getInventoryDocumentRetailLocationId();

    /** @return the inventory transaction details */
    List<IInventoryTransactionDetail> getInventoryTransactionDetails();

    /** @return the inventory transaction ext */
    IDataModel getInventoryTransactionExt();

    /** @return the new status code */
    String getNewStatusCode();

    /** @return the old status code */
    String getOldStatusCode();

    /**
     * Removes a inventory transaction detail.
     * @param argInventoryTransactionDetail the inventory transaction detail
     */
    void removeInventoryTransactionDetail(IInventoryTransactionDetail argInventoryTransactionDetail);

    /** @param argDocumentDate the document date */
    void setDocumentDate(Date argDocumentDate);

    /** @param argDocumentId the document id */
    void setDocumentId(String argDocumentId);

    /** @param argDocumentTypeCode the document type code */
    void setDocumentTypeCode(String argDocumentTypeCode);

    /** @param argInventoryDocument the inventory document */
    void setInventoryDocument(IInventoryDocument argInventoryDocument);

    /** @param argInventoryDocumentRetailLocationId the inventory document retail location id */
    void setInventoryDocumentRetailLocationId(long argInventoryDocumentRetailLocationId);

    /** @param argInventoryTransactionDetails the inventory transaction details */
    void setInventoryTransactionDetails(List<IInventoryTransactionDetail> argInventoryTransactionDetails);

    /** @param argInventoryTransactionExt the inventory transaction ext */
    void setInventoryTransactionExt(IDataModel argInventoryTransactionExt);

    /** @param argNewStatusCode the new status code */
    void setNewStatusCode(String argNewStatusCode);

    /** @param argOldStatusCode the old status code */
    void setOldStatusCode(String argOldStatusCode);
}
