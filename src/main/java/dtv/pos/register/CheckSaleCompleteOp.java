/*
 * Decides, after tendering, whether the transaction is fully paid. When the tendered amount covers
 * the total, it completes the sale, possibly after prompting about printing or emailing receipts.
 * Otherwise it starts the sale tender chain for an amount still due, or a refund chain
 * (verified-return or plain) when money is owed back. handleOpExec drives a two-step flow. The
 * first call runs handleInitialState; any prompt it shows sets POST_PROMPT, so the user's answer
 * comes back as an action routed to handlePromptResponse. Receipt settings sit in a ReceiptInfo
 * that the initial step stores under RECEIPT_INFO, and the print and email answer handlers read it
 * back while setting receipt delivery methods on the transaction.
 */
package dtv.pos.register;

import dtv.event.eventor.DefaultEventor;
import dtv.hardware.custdisplay.IDtvCustDisplayDevice;
import dtv.hardware.posprinting.ReceiptInfo;
import dtv.hardware.rcptbuilding.IRcptBuilder;
import dtv.hardware.rcptbuilding.ReceiptDocInfo;
import dtv.i18n.IFormattable;
import dtv.pos.common.CommonHelper;
import dtv.pos.common.ModelKeys;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.email.EmailRcptDeliveryType;
import dtv.pos.customer.email.EmailRcptHelper;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.op.req.ShowFormRequest;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.register.returns.ReturnManager;
import dtv.pos.tender.TenderHelper;
import dtv.util.IReceiptSource;
import dtv.util.NumberUtils;
import dtv.util.StringUtils;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.ICreditDebitTenderLineItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Checks whether the sale can be completed; otherwise starts sale or refund tendering.
 */
public class CheckSaleCompleteOp extends Operation {

    private static final Logger logger_ = LogManager.getLogger(CheckSaleCompleteOp.class);
    /**
     * Action keys matched against the user's answer to the receipt prompt; PRINT_ONLY is handled
     * exactly like YES.
     */
    protected static final IXstDataActionKey PRINT_ONLY
            = XstDataActionKey.valueOf("PRINT_ONLY");
    protected static final IXstDataActionKey PRINT_EMAIL
            = XstDataActionKey.valueOf("PRINT_EMAIL");
    protected static final IXstDataActionKey EMAIL_ONLY
            = XstDataActionKey.valueOf("EMAIL_ONLY");
    /**
     * POST_PROMPT marks that a prompt is showing, so the next action event is read as its answer;
     * POST_EMAIL is set after the print-and-email choice.
     */
    protected final IOpState POST_PROMPT = new OpState("POST_PROMPT");
    protected final IOpState POST_EMAIL = new OpState("POST_EMAIL");
    @Inject
    private ReturnManager _returnMgr;
    @Inject
    private TenderHelper _tenderHelper;
    @Inject
    private CommonHelper _commonHelper;
    @Inject
    private SysConfigAccessor _sysConfig;
    @Inject
    private IRcptBuilder _rcptBuilder;

    /**
     * Constructs this operation.
     */
    public CheckSaleCompleteOp() {
        super(true);
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IOpState state = getOpState();
        // A null state or a null event means a fresh run, so the totals are checked again. Only an
        // action arriving while in POST_PROMPT counts as a prompt answer; anything else is logged
        // and answered with an error notification.
        if ((state == null) || (argEvent == null)) {
            return handleInitialState();
        } else if (state == POST_PROMPT && (argEvent instanceof IXstAction)) {
            return handlePromptResponse((IXstAction) argEvent);
        } else {
            logger_.error("Unexpected event or state state:["
                    + state + "] event:[" + argEvent + "]");
        }
        return HELPER.errorNotifyResponse();
    }

    /**
     * Handles the response corresponding to a prompt.
     *
     * @param argAction response.
     * @return Response.
     */
    public IOpResponse handlePromptResponse(IXstAction argAction) {
        // Keys are compared by reference against the constants. YES and PRINT_ONLY print paper
        // only, NO returns to tendering, and the two email keys route to their own handlers.
        IXstActionKey key = argAction.getActionKey();
        if (key == XstDataActionKey.YES
                || key == PRINT_ONLY) {
            return handleYesResponse();
        } else if (key == XstDataActionKey.NO) {
            return handleNoResponse();
        } else if (key == PRINT_EMAIL) {
            return handlePrintEmailResponse();
        } else if (key == EMAIL_ONLY) {
            return handleEmailOnlyResponse();
        } else {
            logger_.error("data action key not expected!  possible misconfiguration? "
                    + key);
            return HELPER.errorNotifyResponse();
        }
    }

    /**
     * Gathers the receipt copies for every receipt source held in transaction scope and stores
     * that list in the scoped ReceiptInfo. It returns true at the first emailable copy. It needs
     * handleInitialState to have stored RECEIPT_INFO first, because setRcptList is called on it
     * directly.
     */
    protected boolean anyEmailableReceipts() {
        List<IReceiptSource> rcptSrcList = (List<IReceiptSource>) _transactionScope.getValue(
                TransactionScopeKeys.CURRENT_RECEIPT_SOURCE);
        // A missing list is treated as empty, so the current transaction becomes the only source.
        if (rcptSrcList == null) {
            rcptSrcList = new ArrayList<>();
        }
        // The current transaction is added only when no source is already an IPosTransaction, so
        // it is not counted twice.
        if (!rcptSrcList.stream().anyMatch(r -> r instanceof IPosTransaction)) {
            rcptSrcList.add(_transactionScope.getTransaction());
        }
        List<ReceiptDocInfo> rcptDocListInfo = new ArrayList<>();
        for (IReceiptSource rcptSrc : rcptSrcList) {
            // Each pass adds the copies of its source, so the copies of every source are kept and
            // checked.
            rcptDocListInfo.addAll(_rcptBuilder.getRcptCopyList(rcptSrc));
        }
        ReceiptInfo rcptInfo = getScopedValue(ValueKeys.RECEIPT_INFO);
        rcptInfo.setRcptList(rcptDocListInfo);

        for (ReceiptDocInfo rcptDocInfo : rcptDocListInfo) {
            if (rcptDocInfo.isEmailable()) {
                return true;
            }
        }

        return false;
    }


    /**
     * All three customer settings must hold: email contact allowed, email receipts wanted, and a
     * non-empty address. A null customer yields false.
     */
    protected boolean customerWantsAnEmailReceipt(IParty argCustomer) {
        return argCustomer != null &&
                argCustomer.getEmailContact() &&
                argCustomer.getEmailRcpts() &&
                !StringUtils.isEmpty(argCustomer.getEmailAddress());
    }

    /**
     * Chain and prompt keys come from protected methods, so a subclass can point this operation at
     * other chains or prompts.
     */
    protected OpChainKey getPrintEmailReceiptsChainKey() {
        return OpChainKey.valueOf("PRINT_EMAIL_RECEIPTS");
    }

    /**
     * Returns the Prompt for choosing Email/Print options.
     *
     * @return {@link String} prompt key for email/opt reciept
     */
    protected String getPromptKeyEmailOptPrintReceipt() {
        return "PRINT_RECEIPTS";
    }

    /**
     * Returns the Prompt for printing a receipt.
     *
     * @return {@link String} prompt key for printing reciept
     */
    protected String getPromptKeyPrintReceipt() {
        return "PRINT_RECEIPTS";
    }

    protected String getPromptKeySaleComplete() {
        return "SALE_COMPLETE_CHECK";
    }

    /**
     * Read from system config on each call; it decides whether a finished sale asks the user
     * before completing.
     */
    protected boolean getPromptUserForSaleCompletion() {
        return _sysConfig.getPromptUserForSaleCompletion();
    }

    protected OpChainKey getRefundTenderOpChainKey() {
        return OpChainKey.valueOf("REFUND_TENDER");
    }

    protected OpChainKey getSaleCompleteOpChainKey() {
        return OpChainKey.valueOf("SALE_COMPLETE");
    }

    protected OpChainKey getSaleTenderOpChainKey() {
        return OpChainKey.valueOf("SALE_TENDER");
    }

    protected OpChainKey getVerifiedRefundTenderOpChainKey() {
        return OpChainKey.valueOf("VERIFIED_RETURN_PRE_TENDERING");
    }

    /**
     * Clears the op state, marks the transaction for email-only delivery, turns paper printing
     * off, then waits on the receipt chain.
     */
    protected IOpResponse handleEmailOnlyResponse() {
        setOpState(null);
        ReceiptInfo receiptInfo = getScopedValue(ValueKeys.RECEIPT_INFO);
        IPosTransaction posTrans = _transactionScope.getTransaction();
        EmailRcptHelper.setReceiptDeliveryMethods(posTrans, EmailRcptDeliveryType.EMAIL);
        receiptInfo.setPrintReceipt(false);
        return HELPER.getWaitStackChainResponse(getPrintEmailReceiptsChainKey());
    }

    /**
     * Compares the tendered amount with total plus rounding. Example: total 20.00, rounding 0.01
     * and tendered 20.01 give 20.01 >= 20.01, so the sale completes. Tendered 15.00 leaves a
     * positive total short, so the sale tender chain starts. For a return total of -10.00,
     * tendered -10.00 satisfies -10 <= -10 and completes, while tendered -4.00 does not, so a
     * refund chain starts.
     */
    protected IOpResponse handleInitialState() {
        IPosTransaction trans = _transactionScope.getTransaction();
        BigDecimal tenderAmt = trans.getAmountTendered();
        BigDecimal totalAmt = trans.getTotal().add(trans.getRoundedAmount());
        // A fresh ReceiptInfo replaces any from an earlier run before any branch or prompt handler
        // reads it.
        setScopedValue(ValueKeys.RECEIPT_INFO, new ReceiptInfo());
        BigDecimal accountCreditTotal = _tenderHelper.getAccountCreditTotal(trans);

        if (null == totalAmt) {
            logger_.error("Null total for transaction with ID ["
                    + trans.getObjectIdAsString() + "]", new Throwable());
            return HELPER.errorNotifyResponse();
        }

        // Example with returns: total 50, tendered 50 and account credit 30 become 20 and 20, so
        // the test still completes.
        if (TransactionHelper.getReturnCount(trans).compareTo(BigDecimal.ZERO) > 0) {
            // Take away the Account Credit amount from a transaction that has returns involved
            tenderAmt = tenderAmt.subtract(accountCreditTotal);
            totalAmt = totalAmt.subtract(accountCreditTotal);
        }

        // A combined-tender flag set to true blocks completion even when amounts balance and sends
        // control to sale tendering. The flag is reset to false there, so a later pass can
        // complete.
        if (!(getScopedValue(ValueKeys.COMBINED_TENDER_PRESENT) != null
                && getScopedValue(ValueKeys.COMBINED_TENDER_PRESENT))
                && ((totalAmt.compareTo(NumberUtils.ZERO) >= 0
                && tenderAmt.compareTo(totalAmt) >= 0)
                || (totalAmt.compareTo(NumberUtils.ZERO) < 0
                && tenderAmt.compareTo(totalAmt) <= 0))) {
            return handleSaleComplete();
        } else if (NumberUtils.isPositive(totalAmt)
                || (getScopedValue(ValueKeys.COMBINED_TENDER_PRESENT) != null
                && (Boolean) getScopedValue(ValueKeys.COMBINED_TENDER_PRESENT))) {
            setScopedValue(ValueKeys.COMBINED_TENDER_PRESENT, false);
            return HELPER.getStartChainResponse(getSaleTenderOpChainKey());
        } else {
            // Reached when the total is zero or negative and not matched by the tender, so a
            // refund is due.
            if (shouldRunVerifiedReturnChain()) {
                return HELPER.getStartChainResponse(getVerifiedRefundTenderOpChainKey());
            } else {
                // The tender-cancelled event is posted to the customer display only before the
                // plain refund chain, not before the verified-return chain.
                new DefaultEventor(IDtvCustDisplayDevice.TENDER_CANCELLED_EVENT_DESCRIPTOR)
                        .post(IDtvCustDisplayDevice.TENDER_CANCELLED_EVENT);
                return HELPER.getStartChainResponse(getRefundTenderOpChainKey());
            }
        }
    }

    /**
     * The user declined completion. A negative rounded total goes to a refund chain, chosen as in
     * handleInitialState; any other total, including a null one, returns to sale tendering.
     */
    protected IOpResponse handleNoResponse() {
        IRetailTransaction transaction =
                (IRetailTransaction) _transactionScope.getTransaction(TransactionType.RETAIL_SALE);
        BigDecimal tranTotal = _commonHelper.roundCurrency(transaction.getTotal());

        if ((null != tranTotal) && tranTotal.compareTo(NumberUtils.ZERO) < 0) {
            if (shouldRunVerifiedReturnChain()) {
                return HELPER.getStartChainResponse(getVerifiedRefundTenderOpChainKey());
            } else {
                new DefaultEventor(IDtvCustDisplayDevice.TENDER_CANCELLED_EVENT_DESCRIPTOR)
                        .post(IDtvCustDisplayDevice.TENDER_CANCELLED_EVENT);
                return HELPER.getStartChainResponse(getRefundTenderOpChainKey());
            }
        }
        return HELPER.getStartChainResponse(getSaleTenderOpChainKey());
    }

    /**
     * Sets POST_EMAIL, records both email and paper delivery, turns printing on, and waits on the
     * receipt chain.
     */
    protected IOpResponse handlePrintEmailResponse() {
        setOpState(POST_EMAIL);
        ReceiptInfo receiptInfo = getScopedValue(ValueKeys.RECEIPT_INFO);
        IPosTransaction posTrans = _transactionScope.getTransaction();
        EmailRcptHelper.setReceiptDeliveryMethods(posTrans, EmailRcptDeliveryType.EMAIL, EmailRcptDeliveryType.PAPER);
        receiptInfo.setPrintReceipt(true);
        return HELPER.getWaitStackChainResponse(getPrintEmailReceiptsChainKey());
    }

    protected IOpResponse handleSaleComplete() {
        // anyEmailableReceipts heads the condition below, so it always runs. The ReceiptInfo
        // receipt list is therefore filled on this path even when the customer's own opt-in is
        // what decides the prompt.
        IParty customer = ((IRetailTransaction) _transactionScope.getTransaction(
                TransactionType.RETAIL_SALE)).getCustomerParty();
        // if any emailable receipts, store has email receipts enabled, and is configured
        // to always prompt, then prompt to ask print options
        // OR
        // If the customer has email receipts enabled, then prompt for email/print/both
        // Otherwise check the config to see if we want to prompt.
        if ((anyEmailableReceipts() && _sysConfig.getSendEmailReceipts()
                && _sysConfig.getAlwaysPromptToEmail()) || customerWantsAnEmailReceipt(customer)) {
            return showPrintOrEmailReceiptsPrompt();
        } else {
            if (getPromptUserForSaleCompletion()) {
                // Both prompts set POST_PROMPT, so answers to either come back through
                // handlePromptResponse.
                setOpState(POST_PROMPT);
                return HELPER.getPromptResponse(getPromptKeySaleComplete(), new IFormattable[0]);
            } else {
                return saleCompleteWithNoPrompt();
            }

        }
    }

    /**
     * Prints paper only; the PAPER delivery method is recorded on the transaction only when the
     * store sends email receipts. It then completes the current chain stack with the sale-complete
     * chain.
     */
    protected IOpResponse handleYesResponse() {
        ReceiptInfo receiptInfo = getScopedValue(ValueKeys.RECEIPT_INFO);
        receiptInfo.setPrintReceipt(true);

        IRetailTransaction transaction = (IRetailTransaction) _transactionScope
                .getTransaction(TransactionType.RETAIL_SALE);
        if (_sysConfig.getSendEmailReceipts()) {
            EmailRcptHelper.setReceiptDeliveryMethods(transaction, EmailRcptDeliveryType.PAPER);
        }
        return HELPER.getCompleteStackChainResponse(getSaleCompleteOpChainKey());

    }

    /**
     * Unlike customerWantsAnEmailReceipt, this test ignores the email contact flag.
     */
    protected boolean isCustomerEmailReceiptsFlagSet() {
        IRetailTransaction transaction = (IRetailTransaction) _transactionScope
                .getTransaction(TransactionType.RETAIL_SALE);
        IParty customer = transaction.getCustomerParty();
        if (customer != null && customer.getEmailRcpts() &&
                !StringUtils.isEmpty(customer.getEmailAddress())) {
            return true;
        }
        return false;
    }

    protected IOpResponse saleCompleteWithNoPrompt() {
        // Starts the sale-complete chain with an inserted request that shows the transaction list
        // form for the current transaction model.
        IOpResponse response = HELPER.getStartChainResponse(getSaleCompleteOpChainKey());
        IEditModel model = _modeProvider.get().getStationModel().getModel(ModelKeys.CURRENT_TRANSACTION);
        ShowFormRequest transListReq = new ShowFormRequest("TRANSACTION_LIST_PRIMARY", model);
        response.insertOpRequest(transListReq);
        return response;
    }

    /**
     * True only when every return is verified, the user did not skip the original card selection,
     * and at least one tender from the original transactions is still usable, given the card
     * mapping held in scope.
     */
    protected boolean shouldRunVerifiedReturnChain() {
        IRetailTransaction transaction = (IRetailTransaction) _transactionScope
                .getTransaction(TransactionType.RETAIL_SALE);
        if (!ItemLocator.getLocator().checkForAllVerifiedReturn(transaction)) {
            return false;
        }

        if (Boolean.TRUE.equals(_transactionScope.getValue(
                TransactionScopeKeys.ORIGINAL_CREDITCARD_SELECTION_SKIPPED))) {
            return false;
        }
        @SuppressWarnings("unchecked")
        Map<ICreditDebitTenderLineItem, ICreditDebitTenderLineItem> refMap
                = (Map<ICreditDebitTenderLineItem, ICreditDebitTenderLineItem>) _transactionScope.getValue(
                TransactionScopeKeys.ORIGINAL_CREDITCARD_MAPPING);
        return !_tenderHelper.getUsableTendersFromOriginalTransactions(transaction,
                _returnMgr.getAllOrigTransaction(), refMap)
                .isEmpty();
    }

    protected IOpResponse showPrintOrEmailReceiptsPrompt() {
        setOpState(POST_PROMPT);
        return HELPER.getPromptResponse(getPromptKeyPrintReceipt(), new IFormattable[0]);
    }
}
