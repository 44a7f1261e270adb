package dtv.xst.dao.inv;

import java.math.BigDecimal;
import java.util.Date;

import dtv.data2.access.IDataModel;
import dtv.xst.daocommon.IInventoriedLineItem;
import dtv.xst.daocommon.IInventoryLocationModifier;

/**
 * A line of an inventory transaction.
 */
public interface IInventoryTransactionDetail
        extends IDataModel, IInventoriedLineItem {

    /** @return the business date */
    Date getBusinessDate();

    /** @return the inventory document line item */
    IInventoryDocumentLineItem getInventoryDocumentLineItem();

    /** @return the new posted count */
    BigDecimal getNewPostedCount();

    /** @return the new unit count */
    BigDecimal getNewUnitCount();

    /** @return the previous unit count */
    BigDecimal getPreviousUnitCount();

    /** @return the retail location id */
    long getRetailLocationId();

    /** @return the transaction sequence */
    long getTransactionSequence();

    /** @return the workstation id */
    long getWorkstationId();

    /** @param argActionCode the action code */
    void setActionCode(String argActionCode);

    /** @param argDocumentId the document id */
    void setDocumentId(String argDocumentId);

    /** @param argDocumentTypeCode the document type code */
    void setDocumentTypeCode(String argDocumentTypeCode);

    /** @param argInventoryDocumentLineItem the inventory document line item */
    void setInventoryDocumentLineItem(IInventoryDocumentLineItem argInventoryDocumentLineItem);

    /** @param argInventoryItemId the inventory item id */
    void setInventoryItemId(String argInventoryItemId);

    /** @param argNewPostedCount the new posted count */
    void setNewPostedCount(BigDecimal argNewPostedCount);

    /** @param argNewStatusCode the new status code */
    void setNewStatusCode(String argNewStatusCode);

    /** @param argNewUnitCount the new unit count */
    void setNewUnitCount(BigDecimal argNewUnitCount);

    /** @param argOldStatusCode the old status code */
    void setOldStatusCode(String argOldStatusCode);

    /** @param argOverrideInventoryLocationModifier the override inventory location modifier */
    void setOverrideInventoryLocationModifier(IInventoryLocationModifier argOverrideInventoryLocationModifier);

    /** @param argPreviousPostedCount the previous posted count */
    void setPreviousPostedCount(BigDecimal argPreviousPostedCount);

    /** @param argPreviousUnitCount the previous unit count */
    void setPreviousUnitCount(BigDecimal argPreviousUnitCount);
}
