package dtv.xst.dao.inv;

import dtv.data2.access.IDataModel;
import dtv.xst.daocommon.IInventoryLocationModifier;

/**
 * A stock movement recorded against a pending movement.
 */
public interface IInventoryMovementPendingDetail
        extends IDataModel, IInventoryLocationModifier {

    /** @return the line item sequence */
    int getLineItemSequence();

    /** @return the pending sequence */
    long getPendingSequence();

    /** @param argVoid the void */
    void setVoid(boolean argVoid);
}
