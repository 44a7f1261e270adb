/*
 * Matches a reprint receipt transaction whose receipt type equals the "VALUE" parameter, ignoring
 * case; any other source gives false.
 */
package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.xst.dao.trn.IReprintReceiptTransaction;

/**
 * Condition used in the Documenting system to find Reprint Receipt Type Transactions
 *
 */
public class IsReprintReceiptTypeCondition extends AbstractInvertableCondition {
    private String _receiptType;

    @Override
    public void setParameter(String name, Object value) {
        if ("VALUE".equalsIgnoreCase(name)) {
            _receiptType = value.toString();
        } else {
            super.setParameter(name, value);
        }
    }

    @Override
    protected boolean conditionMetImpl(Object argSource) {
        if (argSource instanceof IReprintReceiptTransaction) {
            IReprintReceiptTransaction trans = (IReprintReceiptTransaction) argSource;
            // _receiptType is the receiver, so setParameter with "VALUE" must run before
            // evaluation. A null receipt type on the transaction simply does not match.
            if (_receiptType.equalsIgnoreCase(trans.getReceiptType())) {
                return true;
            }
        }
        return false;
    }
}
