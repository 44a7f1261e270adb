/*
 * Does nothing when executed forward; all of its work happens when it is reversed. Reversal voids
 * every line in the current transaction that carries an ORIGINAL_LINE property. For each detail on
 * the pickup list with that tag, it sets the state back to OPEN and relinks the detail to the
 * original layaway line, loaded by the stored id.
 */
package dtv.pos.register.layaway.pickup;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.type.CustomerItemAccountDetailStateType;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.RetailTransactionLineItemId;

import java.util.List;

/**
 * Reverses pickup items, making the needed adjustments to account and data.
 */
public class ReversePickedItemsOp extends Operation implements IReversibleOp {

    private final static String ORIGINAL_LINE = "ORIGINAL_LINE";

    /** {@inheritDoc} */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }


    /** {@inheritDoc} */
    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        // With no current transaction, voiding is skipped, but the details are still restored
        // below.
        if (_transactionScope.getTransaction() != null) {
            for (IRetailTransactionLineItem lineItem : _transactionScope.getTransaction()
                    .getRetailTransactionLineItems()) {
                if (lineItem.getStringProperty(ORIGINAL_LINE) != null) {
                    lineItem.setVoid(true);
                }
            }
        }


        // The pickup list must be in scope, because a null list makes the for-each throw
        // NullPointerException. Details without the tag are left untouched.
        for (ICustomerItemAccountDetail itemDet : (List<ICustomerItemAccountDetail>) getScopedValue(ValueKeys.ITEM_ACCOUNT_PICKUP_LIST)) {
            if (itemDet.getStringProperty(ORIGINAL_LINE) != null) {
                itemDet.setStateCode(CustomerItemAccountDetailStateType.OPEN.toString());
                RetailTransactionLineItemId originalLineId = new RetailTransactionLineItemId();
                originalLineId.setValue(itemDet.getStringProperty(ORIGINAL_LINE));
                // The original layaway line is reloaded by its stored id, so the detail points at
                // it again instead of at the pickup line.
                IRetailTransactionLineItem originalLine = (IRetailTransactionLineItem) DataFactory.getObjectById(originalLineId);
                itemDet.setRetailLineItem(originalLine);
            }
        }
        return HELPER.completeResponse();
    }

}
