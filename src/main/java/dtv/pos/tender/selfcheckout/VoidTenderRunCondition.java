/*
 * Lets the guarded step run only while the current transaction holds at least one tender line that
 * is not voided.
 */
package dtv.pos.tender.selfcheckout;

import dtv.pos.framework.op.AbstractRunCondition;
import dtv.pos.framework.scope.TransactionScope;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.util.List;

import javax.inject.Inject;

public class VoidTenderRunCondition extends AbstractRunCondition {
    @Inject
    protected TransactionScope _transactionScope;

    public VoidTenderRunCondition() {
    }

    protected boolean shouldRunImpl() {
        IPosTransaction trans = this._transactionScope.getTransaction();
        List<ITenderLineItem> tenders = trans.getLineItems(ITenderLineItem.class);
        // Returns true at the first non-voided tender, so an empty list or one with only voided
        // tenders yields false.
        for (ITenderLineItem tender : tenders) {
            if (tender.getVoid()) {
                continue;
            }
            return true;
        }

        return false;
    }
}
