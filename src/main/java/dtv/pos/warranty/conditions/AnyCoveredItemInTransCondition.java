package dtv.pos.warranty.conditions;

import dtv.data2.access.DaoUtils;
import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.pos.warranty.WarrantyManager;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.IWarrantyLineItem;

import javax.inject.Inject;

/**
 * Returns true if there is at least one line item in the same transaction that covers the given Warranty
 */
public class AnyCoveredItemInTransCondition extends AbstractInvertableCondition {
    @Inject private WarrantyManager _warrantyMgr;

    @Override
    protected boolean conditionMetImpl(Object argSource) {
        boolean conditionMet = false;

        if (argSource instanceof IWarrantyLineItem) {
            IWarrantyLineItem warrantyLine = (IWarrantyLineItem)argSource;
            ISaleReturnLineItem coveredLine = _warrantyMgr.getCoveredLineItem(warrantyLine, false);
            if (coveredLine != null) {
                conditionMet = DaoUtils.equivalent(warrantyLine.getParentTransaction(),
                                                   coveredLine.getParentTransaction());
            }
        }
        return conditionMet;
    }
}
