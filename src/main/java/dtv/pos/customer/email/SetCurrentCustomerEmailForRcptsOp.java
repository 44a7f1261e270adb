package dtv.pos.customer.email;

import dtv.hardware.posprinting.ReceiptInfo;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.trl.IRetailTransaction;

/**
 * This op can be used to set the desired customer email to receive the receipt by
 * the current customer object.
 * 
 */
public class SetCurrentCustomerEmailForRcptsOp extends Operation {
    /** {@inheritDoc} */
    @Override
    public IOpResponse handleOpExec(IXstEvent event) {
        // Neither a missing retail sale transaction nor a transaction without a customer is
        // checked; either case ends this step with a NullPointerException.
        IRetailTransaction trans = (IRetailTransaction) _transactionScope.getTransaction(TransactionType.RETAIL_SALE);
        IParty customer = trans.getCustomerParty();        
        String emailAddress = customer.getEmailAddress();
        
        ReceiptInfo receiptInfo = (ReceiptInfo) getScopedValue(ValueKeys.RECEIPT_INFO);
        receiptInfo.setEmailReceipt(true);
        // Set the email address to be used to send the receipt
        setScopedValue(ValueKeys.RECEIPT_EMAIL_ADDRESS, emailAddress);
        // The address is kept in scope for this flow and also recorded on the transaction itself.
        EmailRcptHelper.setReceiptEmailAddress(trans, emailAddress);
        // Paper stays a delivery method only when the receipt is also to be printed; otherwise
        // email is the only method recorded.
        if (receiptInfo.shouldPrintReceipt()) {
            EmailRcptHelper.setReceiptDeliveryMethods(trans, EmailRcptDeliveryType.EMAIL ,EmailRcptDeliveryType.PAPER);
        }
        else {
            EmailRcptHelper.setReceiptDeliveryMethods(trans, EmailRcptDeliveryType.EMAIL);
        }

        return HELPER.completeResponse();
    }
}
