package dtv.xst.dao.inv;

import dtv.data2.access.IDataModel;
import dtv.xst.daocommon.IInventoryLocationModifier;

/**
 * Where a document line's stock moves from and to.
 */
public interface IDocumentInventoryLocationModifier
        extends IDataModel, IInventoryLocationModifier {

    /** @return the modifier sequence */
    int getModifierSequence();
}
