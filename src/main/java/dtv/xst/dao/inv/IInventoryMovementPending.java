package dtv.xst.dao.inv;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import dtv.data2.access.IDataModel;
import dtv.event.EventEnum;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.daocommon.IInventoriedLineItem;

/**
 * An inventory movement that still has to be reconciled.
 */
public interface IInventoryMovementPending
        extends IDataModel, IInventoriedLineItem {

    /** Event posted when quantity currently reconciled is set. */
    EventEnum SET_QUANTITYCURRENTLYRECONCILED = new EventEnum("set QuantityCurrentlyReconciled");

    /**
     * Adds a inventory movement pending detail.
     * @param argInventoryMovementPendingDetail the inventory movement pending detail
     */
    void addInventoryMovementPendingDetail(IInventoryMovementPendingDetail argInventoryMovementPendingDetail);

    /** @return the action code */
    String getActionCode();

    /** @return the business date */
    Date getBusinessDate();

    /** @return the inventory transaction detail */
    IInventoryTransactionDetail getInventoryTransactionDetail();

    /** @return the movement pending details */
    List<IInventoryMovementPendingDetail> getMovementPendingDetails();

    /** @return the quantity currently reconciled */
    BigDecimal getQuantityCurrentlyReconciled();

    /** @return the quantity needing reconciled */
    BigDecimal getQuantityNeedingReconciled();

    /** @return the retail location id */
    long getRetailLocationId();

    /** @return the sale line item */
    ISaleReturnLineItem getSaleLineItem();

    /** @return the serial number */
    String getSerialNumber();

    /** @return the transaction sequence */
    long getTransactionSequence();

    /** @return the workstation id */
    long getWorkstationId();

    /**
     * Removes a inventory movement pending detail.
     * @param argInventoryMovementPendingDetail the inventory movement pending detail
     */
    void removeInventoryMovementPendingDetail(IInventoryMovementPendingDetail argInventoryMovementPendingDetail);

    /** @param argActionCode the action code */
    void setActionCode(String argActionCode);

    /** @param argItemId the item id */
    void setItemId(String argItemId);

    /** @param argQuantity the quantity */
    void setQuantity(BigDecimal argQuantity);

    /** @param argQuantityCurrentlyReconciled the quantity currently reconciled */
    void setQuantityCurrentlyReconciled(BigDecimal argQuantityCurrentlyReconciled);

    /** @param argReconciled the reconciled */
    void setReconciled(boolean argReconciled);

    /** @param argSerialNumber the serial number */
    void setSerialNumber(String argSerialNumber);

    /** @param argVoid the void */
    void setVoid(boolean argVoid);
}
