/*
 * Finishes an engagement transaction. It publishes the customer and the non-voided engagement
 * lines as scoped values, then stamps the end time and marks the transaction COMPLETE. For any
 * other transaction type nothing changes and the op simply completes.
 */
package dtv.pos.register.engagement;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.DateUtils;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.egt.IEngagementLineItem;
import dtv.xst.dao.egt.IEngagementTransaction;

import java.util.ArrayList;
import java.util.List;

public class SetEngagementActivityInfoOp extends Operation {

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        if (_transactionScope.getTransaction() instanceof IEngagementTransaction) {
            IEngagementTransaction trans =
                    (IEngagementTransaction) _transactionScope.getTransaction();

            List<IEngagementLineItem> retailLineItems =
                    trans.getLineItems(IEngagementLineItem.class);
            // A fresh list holds only the non-voided lines, so the scoped value excludes voided
            // ones; for example, three lines with one voided leave two in the list.
            List<IEngagementLineItem> lineItemsForSale = new ArrayList<IEngagementLineItem>();

            for (IEngagementLineItem lineItem : retailLineItems) {
                if (!lineItem.getVoid()) {
                    lineItemsForSale.add(lineItem);
                }
            }

            IParty party = trans.getCustomerParty();
            setScopedValue(ValueKeys.SELECTED_CUSTOMER, party);
            setScopedValue(ValueKeys.ENGAGEMENT_LINE_ITEMS, lineItemsForSale);

            trans.setEndDateTimestamp(DateUtils.getNewDate());
            trans.setTransactionStatusCode("COMPLETE");
        }
        return HELPER.completeResponse();
    }
}
