/*
 * Denies in the BACK_OFFICE mode, in the WORK_ORDER context, or when no POS transaction is open;
 * otherwise grants only when the transaction has a customer party attached.
 */
package dtv.pos.shared.visibilityrules;

import dtv.pos.framework.action.access.AbstractFormVisibilityRule;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.ui.context.Context;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trn.IPosTransaction;

/**
 * Grants access only outside back office and work order context, when a transaction with a
 * customer attached is in progress.
 */
public class CustListItemModeVisibilityRule
    extends AbstractFormVisibilityRule {

    @Override
    protected IAccessLevel checkVisibilityImpl() {
        IPosTransaction trans = getCurrentPosTransaction();
        IModeController modeController = _modeProvider.get();
        Context context = modeController.getContextManager().getCurrentContext();

        // The mode key is compared case-sensitively and the context name case-insensitively; any
        // one of the three conditions denies.
        if (modeController.getModeData().getKey().equals("BACK_OFFICE") || trans == null ||
            context.getName().equalsIgnoreCase("WORK_ORDER")) {
            return AccessLevel.DENIED;
        }
        // The cast requires the open transaction to be a retail transaction.
        IRetailTransaction retailTrans = (IRetailTransaction) trans;
        if (retailTrans.getCustomerParty() == null) {
            return AccessLevel.DENIED;
        }
        return AccessLevel.GRANTED;
    }
}
