package dtv.pos.commission;

import dtv.data2.access.IDataModel;
import dtv.pos.common.ConfigurationMgr;
import dtv.xst.dao.trl.ICommissionModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.PosTransactionId;
import dtv.xst.daocommon.ILineItemFilterDelegate;

import java.util.List;

/**
 * Shows the commissioned associates of a line under the line: of sale lines if
 * DisplayCommissionedAssociatesPerSaleItem is set, of return lines if
 * DisplayCommissionedAssociatesPerReturnItem is set (while a return of a receipt is entered, only of the
 * lines returned from that receipt).
 */
public class CommissionModifierFilterDelegate implements ILineItemFilterDelegate<ISaleReturnLineItem> {

    private final PosTransactionId _origTransactionId;

    /**
     * @param argOrigTransactionId the receipt being returned, null if none
     */
    public CommissionModifierFilterDelegate(PosTransactionId argOrigTransactionId) {
        _origTransactionId = argOrigTransactionId;
    }

    @Override
    public void addDetails(List<IDataModel> argResult, ISaleReturnLineItem argLine) {
        if (argLine == null || argLine.getVoid()) {
            return;
        }
        if (argLine.getReturn()) {
            if (!ConfigurationMgr.getDisplayCommissionedAssociatesPerReturnItem() || !isFromOriginal(argLine)) {
                return;
            }
        } else if (!ConfigurationMgr.getDisplayCommissionedAssociatesPerSaleItem()) {
            return;
        }
        List<ICommissionModifier> modifiers = argLine.getCommissionModifiers();
        if (modifiers != null) {
            argResult.addAll(modifiers);
        }
    }

    private boolean isFromOriginal(ISaleReturnLineItem argLine) {
        if (_origTransactionId == null || argLine.getOriginalTransactionObjectId() == null) {
            return true;
        }
        PosTransactionId orig = argLine.getOriginalTransactionObjectId();
        return equal(orig.getRetailLocationId(), _origTransactionId.getRetailLocationId())
                && equal(orig.getWorkstationId(), _origTransactionId.getWorkstationId())
                && equal(orig.getTransactionSequence(), _origTransactionId.getTransactionSequence());
    }

    private static boolean equal(Object argA, Object argB) {
        return (argA == null) ? (argB == null) : argA.equals(argB);
    }
}
