/*
 * Fails validation when the selected transaction has any non-voided sale or return line that
 * carries an order modifier, which blocks its post-void; otherwise it succeeds.
 */
package dtv.pos.order;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;

/**
 *  Validate Order to see if a transaction is eligible for postvoid
 *
 */
public class ValidateOrderTransactionRule extends AbstractValidationRule {

    /**
     * {@inheritDoc}
     */
    @Override
    public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;
        IPosTransaction transaction = getScopedValue(ValueKeys.SELECTED_TRANSACTION);
        // Voided lines are skipped, so a transaction whose order-linked lines were all voided
        // still passes, and the loop stops at the first matching line.
        for (ISaleReturnLineItem saleItem : transaction.getLineItems(ISaleReturnLineItem.class)) {
            if (!saleItem.getVoid() && saleItem.getOrderModifier() != null) {
                result = SimpleValidationResult.getFailed("_orderTransactionPostVoidNotAllowed");
                break;
            }
        }
        return result;
    }

}
