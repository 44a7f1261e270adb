/*
 * Builds the list data for a customer activity stream view by finding the customer on the current
 * retail sale or engagement transaction in the transaction scope and asking the activity stream
 * helper for that customer's stream.
 */
package dtv.pos.html;

import dtv.pos.common.TransactionType;
import dtv.pos.common.ViewElementType;
import dtv.pos.customer.activitystream.ActivityStream;
import dtv.pos.customer.activitystream.ActivityStreamHelper;
import dtv.pos.framework.html.AbstractListContentBuilder;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.iframework.form.IActivityModel;
import dtv.util.CompositeObject;
import dtv.xst.dao.egt.IEngagementTransaction;
import dtv.xst.dao.trl.IRetailTransaction;

import java.util.List;

import javax.inject.Inject;

/**
 * Content builder providing the activity stream of the customer on the current retail or engagement
 * transaction.
 */
public class ActivityStreamContentBuilder extends AbstractListContentBuilder {

    @Inject private TransactionScope _transactionScope;

    /** {@inheritDoc} */
    @Override
    public CompositeObject.TwoPiece<List<? extends Object>, ViewElementType> retrieveResultData() {

        IRetailTransaction transaction = (IRetailTransaction) _transactionScope
                .getTransaction(TransactionType.RETAIL_SALE);
        IEngagementTransaction egtTransaction = (IEngagementTransaction) _transactionScope
                .getTransaction(TransactionType.ENGAGEMENT_ACTIVITY);

        List<IActivityModel> activityStream;

        // A retail sale is used only when it carries a customer party; otherwise the engagement
        // transaction is tried, and its customer party is passed to the helper without a null
        // check.
        if(transaction !=null && transaction.getCustomerParty()!=null){
            activityStream = ActivityStreamHelper.getInstance()
                    .getActivityStream(transaction.getCustomerParty());
        }else if (egtTransaction!=null){
            activityStream = ActivityStreamHelper.getInstance()
                    .getActivityStream(egtTransaction.getCustomerParty());
        } else {
            // With neither transaction usable, a newly constructed ActivityStream stands in so the
            // view still receives a list.
            activityStream = new ActivityStream();
        }

        // Whichever branch produced the list, the view element type is always
        // CUSTOMER_ACTIVITY_STREAM.
        return CompositeObject.make(activityStream,ViewElementType
                .valueOf("CUSTOMER_ACTIVITY_STREAM"));
    }

}
