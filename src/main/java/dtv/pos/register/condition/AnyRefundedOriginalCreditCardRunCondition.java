package dtv.pos.register.condition;

import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.framework.op.AbstractRunCondition;
import dtv.pos.framework.scope.TransactionScope;
import dtv.util.NumberUtils;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.ICreditDebitTenderLineItem;

import java.math.BigDecimal;
import java.util.Map;

import javax.inject.Inject;

/**
 * Runs when any credit card tender was refunded to the original credit card and the tendered
 * amount covers the transaction total.
 */
public class AnyRefundedOriginalCreditCardRunCondition extends AbstractRunCondition {
    @Inject private TransactionScope _transactionScope;

    @Override
    @SuppressWarnings("unchecked")
    protected boolean shouldRunImpl() {
        if (_transactionScope.getTransaction() != null) {
            final Map<ICreditDebitTenderLineItem, ICreditDebitTenderLineItem> refMap =
                    (Map<ICreditDebitTenderLineItem, ICreditDebitTenderLineItem>)_transactionScope
                            .getValue(TransactionScopeKeys.ORIGINAL_CREDITCARD_MAPPING);

            // Only transactions with at least one card mapped to its original card are considered.
            if (refMap != null && !refMap.isEmpty()) {

                IPosTransaction trans = _transactionScope.getTransaction();
                BigDecimal tenderAmt = trans.getAmountTendered();
                // The total includes the rounded amount, e.g. total -20.03 with rounding 0.03
                // gives -20.00.
                BigDecimal totalAmt = trans.getTotal().add(trans.getRoundedAmount());

                // A non-negative total requires tendered >= total; a negative total requires
                // tendered <= total: with total -20.00, tendered -20.00 and -25.00 pass and
                // -10.00 does not.
                if (((totalAmt.compareTo(NumberUtils.ZERO) >= 0) && tenderAmt
                    .compareTo(totalAmt) >= 0)
                    || ((totalAmt.compareTo(NumberUtils.ZERO) < 0) && tenderAmt
                        .compareTo(totalAmt) <= 0)) {
                    return true;
                }
            }
        }

        return false;
    }
}
