package dtv.xst.dao.inv;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import dtv.data2.access.IDataModel;
import dtv.event.EventEnum;
import dtv.xst.dao.itm.IItem;
import dtv.xst.daocommon.IInventoriedLineItem;
import dtv.xst.daocommon.IInventoryAccountModifier;

/**
 * A line of an inventory document.
 */
public interface IInventoryDocumentLineItem
        extends IDataModel, IInventoriedLineItem {

    /** Event posted when notes get an addition. */
    EventEnum ADD_NOTES = new EventEnum("add Notes");

    /** Event posted when notes lose an element. */
    EventEnum REMOVE_NOTES = new EventEnum("remove Notes");

    /** Event posted when status code is set. */
    EventEnum SET_STATUSCODE = new EventEnum("set StatusCode");

    /**
     * Adds a document inventory location modifier.
     * @param argDocumentInventoryLocationModifier the document inventory location modifier
     */
    void addDocumentInventoryLocationModifier(IDocumentInventoryLocationModifier argDocumentInventoryLocationModifier);

    /**
     * Adds a document line item note.
     * @param argDocumentLineItemNote the document line item note
     */
    void addDocumentLineItemNote(IDocumentLineItemNote argDocumentLineItemNote);

    /**
     * Adds a inventory document line serial.
     * @param argInventoryDocumentLineSerial the inventory document line serial
     */
    void addInventoryDocumentLineSerial(IInventoryDocumentLineSerial argInventoryDocumentLineSerial);

    /** @return the control number */
    String getControlNumber();

    /** @return the document id */
    String getDocumentId();

    /** @return the document inventory location modifiers */
    List<IDocumentInventoryLocationModifier> getDocumentInventoryLocationModifiers();

    /** @return the document type code */
    String getDocumentTypeCode();

    /** @return the entered item description */
    String getEnteredItemDescription();

    /** @return the expected count */
    BigDecimal getExpectedCount();

    /** @return the inventory account modifier */
    IInventoryAccountModifier getInventoryAccountModifier();

    /** @return the inventory document line number */
    int getInventoryDocumentLineNumber();

    /** @return the inventory item */
    IItem getInventoryItem();

    /** @return the inventory item id */
    String getInventoryItemId();

    /** @return the inventory line cross reference */
    IInventoryDocumentCrossReference getInventoryLineCrossReference();

    /** @return the inventory replenishment document line item */
    IInventoryReplenishmentDocumentLineItem getInventoryReplenishmentDocumentLineItem();

    /** @return the item description */
    String getItemDescription();

    /** @return the notes */
    List<IDocumentLineItemNote> getNotes();

    /** @return the organization id */
    long getOrganizationId();

    /** @return the parent document */
    IInventoryDocument getParentDocument();

    /** @return the posted count */
    BigDecimal getPostedCount();

    /** @return the record creation type */
    String getRecordCreationType();

    /** @return the retail location id */
    long getRetailLocationId();

    /** @return the serial number */
    String getSerialNumber();

    /** @return the serial numbers */
    List<IInventoryDocumentLineSerial> getSerialNumbers();

    /** @return the serial numbers string */
    String getSerialNumbersString();

    /** @return the status code */
    String getStatusCode();

    /** @return the temp posted cost */
    BigDecimal getTempPostedCost();

    /** @return the temp posted count */
    BigDecimal getTempPostedCount();

    /** @return the temp status code */
    String getTempStatusCode();

    /** @return the temp unit cost */
    BigDecimal getTempUnitCost();

    /** @return the temp unit count */
    BigDecimal getTempUnitCount();

    /** @return the unit count */
    BigDecimal getUnitCount();

    /**
     * Removes a document inventory location modifier.
     * @param argDocumentInventoryLocationModifier the document inventory location modifier
     */
    void removeDocumentInventoryLocationModifier(IDocumentInventoryLocationModifier argDocumentInventoryLocationModifier);

    /**
     * Removes a document line item note.
     * @param argDocumentLineItemNote the document line item note
     */
    void removeDocumentLineItemNote(IDocumentLineItemNote argDocumentLineItemNote);

    /** @param argControlNumber the control number */
    void setControlNumber(String argControlNumber);

    /** @param argCustomerItemAccountMod the customer item account mod */
    void setCustomerItemAccountMod(IInventoryItemAccountModifier argCustomerItemAccountMod);

    /** @param argDocumentInventoryLocationModifiers the document inventory location modifiers */
    void setDocumentInventoryLocationModifiers(List<IDocumentInventoryLocationModifier> argDocumentInventoryLocationModifiers);

    /** @param argEnteredItemDescription the entered item description */
    void setEnteredItemDescription(String argEnteredItemDescription);

    /** @param argEnteredItemId the entered item id */
    void setEnteredItemId(String argEnteredItemId);

    /** @param argExpectedCount the expected count */
    void setExpectedCount(BigDecimal argExpectedCount);

    /** @param argIncomingInventoryProcessed the incoming inventory processed */
    void setIncomingInventoryProcessed(boolean argIncomingInventoryProcessed);

    /** @param argInventoryItem the inventory item */
    void setInventoryItem(IItem argInventoryItem);

    /** @param argInventoryItemId the inventory item id */
    void setInventoryItemId(String argInventoryItemId);

    /** @param argInventoryLineCrossReference the inventory line cross reference */
    void setInventoryLineCrossReference(IInventoryDocumentCrossReference argInventoryLineCrossReference);

    /** @param argInventoryReplenishmentDocumentLineItem the inventory replenishment document line item */
    void setInventoryReplenishmentDocumentLineItem(IInventoryReplenishmentDocumentLineItem argInventoryReplenishmentDocumentLineItem);

    /** @param argItem the item */
    void setItem(IItem argItem);

    /** @param argLineItemBusinessDate the line item business date */
    void setLineItemBusinessDate(Date argLineItemBusinessDate);

    /** @param argLineItemRetailLocationId the line item retail location id */
    void setLineItemRetailLocationId(long argLineItemRetailLocationId);

    /** @param argLineItemRetailTransactionLineItemSequence the line item retail transaction line item sequence */
    void setLineItemRetailTransactionLineItemSequence(int argLineItemRetailTransactionLineItemSequence);

    /** @param argLineItemTransactionSequence the line item transaction sequence */
    void setLineItemTransactionSequence(long argLineItemTransactionSequence);

    /** @param argLineItemTypeCode the line item type code */
    void setLineItemTypeCode(String argLineItemTypeCode);

    /** @param argLineItemWorkstationId the line item workstation id */
    void setLineItemWorkstationId(long argLineItemWorkstationId);

    /** @param argModelNumber the model number */
    void setModelNumber(String argModelNumber);

    /** @param argOnHandQuantity the on hand quantity */
    void setOnHandQuantity(BigDecimal argOnHandQuantity);

    /** @param argOriginalBucketId the original bucket id */
    void setOriginalBucketId(String argOriginalBucketId);

    /** @param argOriginalLocationId the original location id */
    void setOriginalLocationId(String argOriginalLocationId);

    /** @param argPostedCost the posted cost */
    void setPostedCost(BigDecimal argPostedCost);

    /** @param argPostedCount the posted count */
    void setPostedCount(BigDecimal argPostedCount);

    /** @param argRecordCreationType the record creation type */
    void setRecordCreationType(String argRecordCreationType);

    /** @param argRetail the retail */
    void setRetail(BigDecimal argRetail);

    /** @param argRetailLocationId the retail location id */
    void setRetailLocationId(long argRetailLocationId);

    /** @param argSerialNumber the serial number */
    void setSerialNumber(String argSerialNumber);

    /** @param argShippingWeight the shipping weight */
    void setShippingWeight(BigDecimal argShippingWeight);

    /** @param argStatusCode the status code */
    void setStatusCode(String argStatusCode);

    /** @param argTempPostedCost the temp posted cost */
    void setTempPostedCost(BigDecimal argTempPostedCost);

    /** @param argTempPostedCount the temp posted count */
    void setTempPostedCount(BigDecimal argTempPostedCount);

    /** @param argTempStatusCode the temp status code */
    void setTempStatusCode(String argTempStatusCode);

    /** @param argTempUnitCost the temp unit cost */
    void setTempUnitCost(BigDecimal argTempUnitCost);

    /** @param argTempUnitCount the temp unit count */
    void setTempUnitCount(BigDecimal argTempUnitCount);

    /** @param argUnitCost the unit cost */
    void setUnitCost(BigDecimal argUnitCost);

    /** @param argUnitCount the unit count */
    void setUnitCount(BigDecimal argUnitCount);

    /** Copies the stored status, count and cost values of this line into the temporary values. */
    void startTemp();
}
