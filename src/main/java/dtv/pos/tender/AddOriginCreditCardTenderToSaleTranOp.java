/*
 * Extends tender-line reversal so that, after the current tender line is voided, the operation can
 * start the sale-completion chain instead of simply finishing. The chain starts only when the
 * transaction scope holds a non-empty mapping of original credit-card tender lines and the
 * tendered amount covers the transaction total.
 */
package dtv.pos.tender;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.NumberUtils;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.ICreditDebitTenderLineItem;

import java.math.BigDecimal;
import java.util.Map;

public class AddOriginCreditCardTenderToSaleTranOp extends AddTenderToSaleTranOp {

    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        IOpResponse resp = super.handleOpReverse(argEvent);

        // The parent reversal runs first, so the current tender line is already marked void when
        // this check runs; a true result replaces the parent's response with a chain start.
        if (anyRefundedOriginalCreditCard()) {
            return HELPER.getStartChainResponse(getCompleteChain());
        }
        return resp;
    }

    protected boolean anyRefundedOriginalCreditCard() {
        Map<ICreditDebitTenderLineItem, ICreditDebitTenderLineItem> refMap;
        // Short-circuiting means the mapping is fetched only when a transaction exists; a null or
        // empty mapping gives false.
        if (_transactionScope.getTransaction() != null &&
                (refMap = _transactionScope.getValue(TransactionScopeKeys.ORIGINAL_CREDITCARD_MAPPING)) != null &&
                !refMap.isEmpty()) {
            IPosTransaction trans = _transactionScope.getTransaction();
            BigDecimal tenderAmt = trans.getAmountTendered();
            BigDecimal totalAmt = trans.getTotal().add(trans.getRoundedAmount());

            // The sign of the total picks the direction: for a total of 19.98 a tendered 20.00
            // passes, while for a refund total of -15.00 a tendered -16.00 passes and -10.00 does
            // not.
            if (((totalAmt.compareTo(NumberUtils.ZERO) >= 0) &&
                    (tenderAmt.compareTo(totalAmt) >= 0)) ||
                    ((totalAmt.compareTo(NumberUtils.ZERO) < 0) &&
                            (tenderAmt.compareTo(totalAmt) <= 0))) {
                return true;
            }
        }
        return false;
    }

    protected OpChainKey getCompleteChain() {
        return OpChainKey.valueOf("CHECK_SALE_COMPLETE");
    }
}
