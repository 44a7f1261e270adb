package dtv.pos.customer.email;

import dtv.hardware.posprinting.RcptStack;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.common.attachments.TransactionAttachmentData;
import dtv.pos.common.attachments.TransactionAttachmentManager;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.IPersistablesBag;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.IReceiptSource;
import dtv.util.StringUtils;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.PosTransactionId;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import oracle.retail.xstore.emailrcpt.XstoreEnhancedEmailReceipt;
import oracle.retail.xstore.emailrcpt.common.EnhancedEmailReceiptUtil;

/**
 * Retrieves the list of documents generated for a transaction and moves them into a JSON object
 * to be sent to the Enhanced Email Receipt service, then attached to the transaction.
 */
public class EnhancedEmailReceiptPrepareOp extends Operation {

    /* Dependency Injected attributes: */

    @Inject private TransactionAttachmentManager _tranAttachmentManager;
    @Inject private EnhancedEmailRcptHelper _enhancedEmailRcptHelper;
    @Inject private SysConfigAccessor _sysConfig;

    /*
     * (non-Javadoc)
     * @see dtv.pos.iframework.op.IOperation#handleOpExec(dtv.pos.iframework.event
     * .IXstEvent)
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // There is one recipient, the address stored in scope by the prompt ops. A missing value
        // gives a list holding null.
        List<String> eMailRecipients = Collections.singletonList(getScopedValue(ValueKeys.RECEIPT_EMAIL_ADDRESS));
        IPosTransaction trn = _transactionScope.getTransaction();
        // Receipt sources come from transaction scope, not from the receipt stack the mail worker
        // reads.
        List<IReceiptSource> receiptSource = _transactionScope.getValue(TransactionScopeKeys.CURRENT_RECEIPT_SOURCE);
        XstoreEnhancedEmailReceipt emailTransaction
                = _enhancedEmailRcptHelper.buildSendEmailReceiptRequest(eMailRecipients, trn, receiptSource);

        // When no receipt object is built, null is returned instead of a complete response. A null
        // payload still completes, but nothing is attached.
        if (emailTransaction != null) {
            String payload = EnhancedEmailReceiptUtil.makeAttachmentPayload(emailTransaction);
            if (payload != null) {
                updateTransaction(trn, payload);
            }
            return HELPER.completeResponse();
        }

        return null;
    }

    /*
     * (non-Javadoc)
     * @see dtv.pos.framework.op.Operation#isOperationApplicable()
     */
    @Override
    public boolean isOperationApplicable() {

        RcptStack rcptStack = getScopedValue(ValueKeys.CURRENT_RECEIPTS_STACK);
        // These are the same conditions as EmailRcptsWorker.isApplicable, so the JSON attachment
        // is prepared only when a receipt email would be sent. The null check must stay first.
        return rcptStack != null && rcptStack.shouldEmailReceipt() && _sysConfig.getSendEmailReceipts() && super.isOperationApplicable();
    }

    /**
     * Saves the given payload as a JSON email receipt attachment of the given
     * {@link IPosTransaction}.
     * @param argTransaction the transaction to update
     * @param argPayload    the JSON payload
     */
    protected void updateTransaction(IPosTransaction argTransaction, String argPayload) {
        // The attachment is saved into the current persistables bag as type JSON_EMAIL_RECEIPT,
        // keyed by the transaction's id.
        IPersistablesBag bag = TransactionHelper.getPersistables();

        TransactionAttachmentData requestData = new TransactionAttachmentData();
        requestData.setAttachmentType("JSON_EMAIL_RECEIPT");
        requestData.setAttachmentBytes(StringUtils.getBytes(argPayload));

        _tranAttachmentManager.saveAttachment(bag, (PosTransactionId) argTransaction.getObjectId(),
                                              requestData);
    }

}
