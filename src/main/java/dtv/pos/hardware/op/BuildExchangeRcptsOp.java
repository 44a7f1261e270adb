/*
 * Marks the receipts of the current transaction for e-mail when its customer wants e-mailed
 * receipts. It flags the receipt stack already in scope and records the customer's address both in
 * scope and on the transaction.
 */
package dtv.pos.hardware.op;

import dtv.hardware.posprinting.RcptStack;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.email.EmailRcptHelper;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.trl.IRetailTransaction;

public class BuildExchangeRcptsOp extends Operation {

    @Override
    public boolean isOperationApplicable() {
        // The scoped transaction is cast to a retail transaction; the op applies only when a
        // customer is attached and that customer has the e-mail receipt flag set.
        IRetailTransaction retailTransaction = (IRetailTransaction) _transactionScope.getTransaction();

        // only applies when a customer is attached who wants e-mailed receipts
        if (retailTransaction.getCustomerParty() != null) {
            if (retailTransaction.getCustomerParty().getEmailRcpts()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {

        IRetailTransaction retailTransaction = (IRetailTransaction) _transactionScope.getTransaction();

        String emailAddress = retailTransaction.getCustomerParty().getEmailAddress();

        // set the email receipt information
        RcptStack receiptStack = (RcptStack) getScopedValue(ValueKeys.CURRENT_RECEIPTS_STACK);
        // The stack must already be in scope under CURRENT_RECEIPTS_STACK, where the receipt
        // building ops such as BuildRcptsOp store it.
        receiptStack.setShouldEmailReceipt(true);
        setScopedValue(ValueKeys.RECEIPT_EMAIL_ADDRESS, emailAddress);
        EmailRcptHelper.setReceiptEmailAddress(retailTransaction, emailAddress);

        return HELPER.completeResponse();
    }
}
