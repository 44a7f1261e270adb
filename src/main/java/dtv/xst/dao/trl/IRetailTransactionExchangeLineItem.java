package dtv.xst.dao.trl;

import dtv.xst.dao.itm.IItem;
import dtv.xst.daocommon.IInventoriedLineItem;
import dtv.xst.daocommon.IInventoryLocationModifier;

import java.util.Date;
import java.util.List;

/**
 * A line that exchanges the serial number of an item sold earlier; its location modifiers move the two serials.
 */
public interface IRetailTransactionExchangeLineItem
        extends IRetailTransactionLineItem, IInventoriedLineItem {

    /** Returns the item id. */
    String getItemId();

    /** Sets the item id. */
    void setItemId(String argItemId);

    /** Returns the item. */
    IItem getItem();

    /** Sets the item. */
    void setItem(IItem argItem);

    /** Returns the original serial number. */
    String getOriginalSerialNumber();

    /** Sets the original serial number. */
    void setOriginalSerialNumber(String argOriginalSerialNumber);

    /** Returns the new serial number. */
    String getNewSerialNumber();

    /** Sets the new serial number. */
    void setNewSerialNumber(String argNewSerialNumber);

    /** Returns the exchange comment. */
    String getExchangeComment();

    /** Sets the exchange comment. */
    void setExchangeComment(String argExchangeComment);

    /** Returns the exchange reason code. */
    String getExchangeReasonCode();

    /** Sets the exchange reason code. */
    void setExchangeReasonCode(String argExchangeReasonCode);

    /** Returns the original business date. */
    Date getOriginalBusinessDate();

    /** Sets the original business date. */
    void setOriginalBusinessDate(Date argOriginalBusinessDate);

    /** Returns the original retail location id. */
    long getOriginalRetailLocationId();

    /** Sets the original retail location id. */
    void setOriginalRetailLocationId(long argOriginalRetailLocationId);

    /** Returns the original workstation id. */
    long getOriginalWorkstationId();

    /** Sets the original workstation id. */
    void setOriginalWorkstationId(long argOriginalWorkstationId);

    /** Returns the original transaction sequence. */
    long getOriginalTransactionSequence();

    /** Sets the original transaction sequence. */
    void setOriginalTransactionSequence(long argOriginalTransactionSequence);

    /** Returns the oiginal line item sequence. */
    int getOiginalLineItemSequence();

    /** Sets the oiginal line item sequence. */
    void setOiginalLineItemSequence(int argOiginalLineItemSequence);

    /** Returns the retail inventory location modifiers. */
    List<IRetailInventoryLocationModifier> getRetailInventoryLocationModifiers();

    /** Sets the retail inventory location modifiers. */
    void setRetailInventoryLocationModifiers(List<IRetailInventoryLocationModifier> argRetailInventoryLocationModifiers);

    /** Adds to the retail inventory location modifier. */
    void addRetailInventoryLocationModifier(IRetailInventoryLocationModifier argRetailInventoryLocationModifier);

    /** Returns all the inventory location modifiers of the line. */
    List<IInventoryLocationModifier> getAllInventoryLocationModifiers();
}
