package dtv.pos.inventory.serialexchange;

import dtv.i18n.IFormattable;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionStatus;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.OpState;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.register.AbstractCreateTransactionAsNeededOp;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.PosTransactionId;

import java.util.List;

import javax.inject.Inject;

/**
 * The type ExchangeSerialNumberOp operation to initiate a Serial Exchange transaction.
 */
public class ExchangeSerialNumberOp extends AbstractCreateTransactionAsNeededOp<IRetailTransaction> {

    /**
     * Prompt key shown when neither the cache nor the host yields the original transaction.
     */
    private String TRANSACTION_NOT_FOUND = "NO_TRANSACTION_FOR_SEARCH_CRITERIA";

    /**
     * The state of this op after the not-found prompt, used to restart the serial exchange chain
     *
     */
    protected final IOpState POST_PROMPT = new OpState("POST_PROMPT");

    @Inject
    private ExchangeSerialNumberManager _exchangeMgr;

    /**
     * Constructor for ExchangeSerialNumberOp which passes a TransactionType to the superclass constructor
     */
    public ExchangeSerialNumberOp() {
        super(TransactionType.SERIAL_EXCHANGE);
    }

    /** {@inheritDoc}*/
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {

        List<IRetailTransaction> origTrans = _exchangeMgr.getAllOrigTransaction();
        // Call the original Transaction information from backend.

        IRetailTransaction rtlTrans = null;

        // No state means a fresh lookup. Any state means the op is resuming after its not-found
        // prompt.
        if (this.getOpState() == null) {
            PosTransactionId id = _exchangeMgr.getCurrentOrigTransactionId();
            // Checks the originals already fetched first, so the host is queried only when the id
            // is not cached.
            rtlTrans = TransactionHelper.searchExistingOrigTrans(id, origTrans);

            if (rtlTrans == null) {
                IPosTransaction trans = TransactionHelper.searchTransFromHost(id);
                // A found transaction that is not a retail transaction is rejected. A null result
                // falls through to the not-found prompt.
                if (trans instanceof IRetailTransaction) {
                    rtlTrans = (IRetailTransaction) trans;
                }
                else if (trans != null) {
                    //Not a retail transaction. Show error message
                    return HELPER.getErrorResponse(_formattables.getSimpleFormattable("_returnInvalidTranNotAllowed"));
                }
            }

            // Checks run in this order: post-voided, then suspended, then cancelled. The first
            // match decides the error.
            if (rtlTrans != null) {
                //Error out if the transaction is already voided
                if (rtlTrans.getPostVoid()) {
                    //IRetailTransaction is already void
                    return HELPER.getErrorResponse(_formattables.getSimpleFormattable("_promptmsg208"));
                }
                else if (TransactionStatus.SUSPEND.matches(rtlTrans.getTransactionStatusCode())) {
                    //IRetailTransaction is suspended
                    return HELPER.getErrorResponse(_formattables.getSimpleFormattable("_promptmsg239"));
                }

                //Error out if the transaction is already cancelled
                if (!TransactionStatus.CANCEL.matches(rtlTrans.getTransactionStatusCode()) &&
                    !TransactionStatus.CANCEL_ORPHANED.matches(rtlTrans.getTransactionStatusCode())) {
                    // Only an accepted original is cached and placed in scope.
                    _exchangeMgr.addOrigTransaction(rtlTrans);
                    setScopedValue(ValueKeys.CURRENT_ORIGINAL_TRANSACTION, rtlTrans);

                    //If no customer was associated to the current exchange, associate with the customer of the purchase
                    IRetailTransaction newTrans = getTransaction();
                    _exchangeMgr.setCurrentTransaction(newTrans);

                    IParty purchaseCustomer = rtlTrans.getCustomerParty();
                    // Customer and tax exemption are copied together, and only when the exchange
                    // has no customer yet. An existing customer is never replaced.
                    if (newTrans.getCustomerParty() == null  && purchaseCustomer != null) {
                        newTrans.setCustomerParty(purchaseCustomer);
                        newTrans.setTaxExemption(rtlTrans.getTaxExemption());
                    }
                    return HELPER.completeResponse();
                }
                else {
                    return HELPER.getErrorResponse(_formattables.getSimpleFormattable("_returnCancelledTranNotAllowed"));
                }
            }
            else {
                return handleOriginalTranNotFound();
            }
        }
        else {
            // After the not-found prompt, the id and the state are cleared before the chain restarts.
            if (this.getOpState() == POST_PROMPT) {
                _exchangeMgr.setCurrentOrigTransactionId(null);
                setOpState(null);
                return HELPER.getStartChainResponse(OpChainKey.valueOf("PRE_SERIAL_EXCHANGE_CHAIN"));
            }

            // Any other state clears the id and the state before restarting, so the next entry
            // performs a fresh lookup.
            _exchangeMgr.setCurrentOrigTransactionId(null);
            setOpState(null);
            return HELPER.getStartChainResponse(OpChainKey.valueOf("PRE_SERIAL_EXCHANGE_CHAIN"));
        }
    }

    /**
     * Sets the state for {@code POST_PROMPT} and returns a prompt response
     * @return the inquiry response
     */
    protected IOpResponse handleOriginalTranNotFound() {
        // The state is set before prompting so that the prompt's answer re-enters this op through
        // the POST_PROMPT branch.
        setOpState(POST_PROMPT);
        return HELPER.getPromptResponse(TRANSACTION_NOT_FOUND, new IFormattable[0]);
    }
}
