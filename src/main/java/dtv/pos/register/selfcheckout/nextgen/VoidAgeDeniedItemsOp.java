/*
 * For each non-voided sale/return line on the current retail sale whose age verification status
 * matches DENIED, runs the op's configured work with that line as the current sale line. If no
 * non-voided sale/return line remains afterward, the pending after-verification action is cleared.
 * RouteLoginAfterVerificationsOp then has nothing to resume and starts the admin menu instead.
 */
package dtv.pos.register.selfcheckout.nextgen;

import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.worker.SimpleDoWorkOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.RegisterConstants;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

public class VoidAgeDeniedItemsOp extends SimpleDoWorkOp {

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IRetailTransaction trans = (IRetailTransaction) _transactionScope.getTransaction(TransactionType.RETAIL_SALE);
        for (IRetailTransactionLineItem line : trans.getSaleLineItems()) {
            if (line instanceof ISaleReturnLineItem && !line.getVoid() && RegisterConstants.AgeVerificationStatus.DENIED.matches(line
                    .getStringProperty("AGE_VERIFICATION_STATUS"))) {
                ISaleReturnLineItem saleLine = (ISaleReturnLineItem) line;
                // Set before each work call so the work sees that line. The last handled line
                // stays in scope afterward.
                setScopedValue(ValueKeys.CURRENT_SALE_LINE, saleLine);
                handleDoWork(argEvent);
            }
        }

        // Checked after the loop, so the result reflects any line the work changed.
        boolean anyNonVoidedItems = trans.getRetailTransactionLineItems().stream()
                .filter(li -> li instanceof ISaleReturnLineItem)
                .anyMatch(li -> !li.getVoid());

        if (!anyNonVoidedItems) {
            clearScopedValue(ValueKeys.SELF_CHECKOUT_LOGIN_ACTION_AFTER_VERIFICATIONS);
        }

        return HELPER.completeResponse();
    }
}
