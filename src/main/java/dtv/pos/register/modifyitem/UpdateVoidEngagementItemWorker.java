/*
 * Voids the current engagement line item, then posts a transaction-updated event on the current
 * transaction and a model open event, in that order.
 */
package dtv.pos.register.modifyitem;

import dtv.data2.access.ModelEventor;
import dtv.event.EventDescriptor;
import dtv.event.eventor.DefaultEventor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.xst.dao.egt.IEngagementLineItem;
import dtv.xst.daocommon.IRetailTransactionManager;

import javax.inject.Inject;

public class UpdateVoidEngagementItemWorker
        extends AbstractWorker {
    @Inject
    protected TransactionScope _transactionScope;

    @Override
    protected void performWorkImpl()
            throws Exception {
        IEngagementLineItem lineItem = (IEngagementLineItem) getScopedValue(ValueKeys.CURRENT_ENGAGEMENT_LINE);

        // Mark this line item void.
        lineItem.setVoid(true);

        // The event uses the transaction scope's current transaction as its source and is posted
        // after the void flag is set, so listeners find the line already void.
        new DefaultEventor(_transactionScope.getTransaction()).post(IRetailTransactionManager.TRANSACTION_UPDATED);

        new DefaultEventor(new EventDescriptor(ModelEventor.class)).post(ModelEventor.OPEN_EVENT);
    }
}
