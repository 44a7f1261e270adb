/*
 * Run condition that lets the guarded operation run only while the current transaction has no
 * non-void tender line with TENDER status. It counts such lines across all tender line items and
 * returns true only when the count is zero; void lines and lines with other statuses are not
 * counted.
 */
package dtv.pos.tender.exchange;

import dtv.pos.framework.op.AbstractRunCondition;
import dtv.pos.framework.scope.TransactionScope;
import dtv.xst.dao.tnd.TenderStatus;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.util.List;

import javax.inject.Inject;

/**
 * If incoming tenders already exist, this run condition will prevent the invoking operation from running
 */
@SuppressWarnings("serial")
public class NoIncomingTenders extends AbstractRunCondition {

    @Inject private TransactionScope _transactionScope;

    @Override
    protected boolean shouldRunImpl() {

        // Expects a transaction to be in scope.
        IPosTransaction    trans   = _transactionScope.getTransaction();
        List<ITenderLineItem> lineItems = trans.getLineItems(ITenderLineItem.class);

        int incomingTenders = 0;
        for (ITenderLineItem lineItem : lineItems) {
            if (!lineItem.getVoid()) {
                // The status name is matched exactly, so case matters, unlike the case-insensitive
                // checks in the totals op.
                if (lineItem.getTenderStatusCode().equals(TenderStatus.TENDER.getName())) {
                    incomingTenders++;
                }
            }
        }

        return incomingTenders == 0;
    }
}
