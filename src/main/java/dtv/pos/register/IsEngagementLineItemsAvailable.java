package dtv.pos.register;

import dtv.pos.framework.op.AbstractRunCondition;
import dtv.pos.framework.scope.TransactionScope;
import dtv.xst.dao.egt.IEngagementLineItem;
import dtv.xst.dao.egt.IEngagementTransaction;

import java.util.List;

import javax.inject.Inject;

/**
 * Returns {@code true} if no engagement line item is present in the current
 * {@code IEngagementTransaction}, {@code false} otherwise
 *
 */
public class IsEngagementLineItemsAvailable extends AbstractRunCondition {

    @Inject private TransactionScope _transScope;

    /** {@inheritDoc} */
    @Override
    protected boolean shouldRunImpl() {
        // Assumes the transaction in scope is an engagement transaction. Any other type fails the
        // cast.
        IEngagementTransaction engagementTrans = (IEngagementTransaction) _transScope
                .getTransaction();
        List<IEngagementLineItem> egtLineItems = engagementTrans
                .getLineItems(IEngagementLineItem.class);
        // True only when the transaction has no engagement line items at all. One or more items
        // stops the run.
        if (egtLineItems.isEmpty()) {
            return true;
        }
        return false;
    }

}
