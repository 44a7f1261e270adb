package dtv.xst.dao.inv;

import dtv.event.EventEnum;

/**
 * Events of the inventory movement pending model.
 */
public interface IInventoryMovementPendingModel
        extends IInventoryMovementPending {

    /** Event. */
    EventEnum SET_QUANTITY_CURRENTLY_RECONCILED = SET_QUANTITYCURRENTLYRECONCILED;
}
