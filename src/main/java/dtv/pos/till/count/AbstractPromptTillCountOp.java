package dtv.pos.till.count;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.ModelKeys;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.common.TransactionStatus;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.XstDataAction;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.form.FormConstants;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.op.req.ShowFormRequest;
import dtv.pos.framework.ui.prompt.PromptOverrideProperties;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.action.DataActionGroupKey;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.action.IXstDataActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.iframework.op.IPromptOp;
import dtv.pos.iframework.op.req.IOpRequest;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.pos.iframework.validation.IValidationRule;
import dtv.pos.tender.TenderHelper;
import dtv.pos.till.TillHelper;
import dtv.pos.till.types.TenderControlTransTypeCode;
import dtv.pos.till.types.TenderCountTypeCode;
import dtv.util.IReceiptSource;
import dtv.util.NumberUtils;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.tsn.ITenderControlTransaction;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Base class for tender count related operations. Displays the outstanding tenders to count in a summary list.
 */
public abstract class AbstractPromptTillCountOp extends Operation implements ICountViewSummary, IPromptOp {

    private static final Logger LOG = LogManager.getLogger(AbstractPromptTillCountOp.class);
    protected static final IXstDataActionKey COUNT_SELECTED = XstDataActionKey.valueOf("COUNT_SELECTED");
    protected static final IXstDataActionKey DONE = XstDataActionKey.valueOf("DONE");
    private static final String CANCEL_PROMPT_KEY_PARAM = "CancelPromptKey";

    /**State after prompting user with invalid amount.*/
    protected final IOpState INVALID_AMOUNT = new OpState("INVALID_AMOUNT");
    /**State after displaying the count summary.*/
    protected final IOpState POST_PROMPT = new OpState("POST_PROMPT");
    /**State after displaying till status message.*/
    protected final IOpState POST_STATUS_PROMPT = new OpState("POST_STATUS_PROMPT");
    /**State after prompting user with verification prompt.*/
    protected final IOpState VERIFY_PROMPT = new OpState("VERIFY_PROMPT");

    /**Prompt key for invalid amount. */
    protected String _invalidAmountPromptKey = "TILL_COUNT_INVALID_AMOUNT";
    /**Default prompt to be shown for this operation.*/
    private String _promptKey = "TILL_COUNT_INFO_PROMPT";
    /**State after the prompt requesting a recount.*/
    private final IOpState _postRecountState = new OpState("_postRecountState");
    /**Default prompt key used for cancelling the count process.*/
    private final String _defaultCancelPromptKey = "TILL_COUNT_CANCEL_VERIFICATION";

    /**Non-default prompt key for cancelling the count process.*/
    private String _cancelPromptKey;
    /**Type code of the count.*/
    protected TenderCountTypeCode _countType;
    /**The model containing the reference list of items to count.*/
    protected TillCountModel _model = null;
    @Inject
    protected TenderHelper _tenderHelper;
    @Inject
    protected TillHelper _tillHelper;
    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public String getDefaultPromptKey() {
        return _promptKey;
    }

    @Override
    public IOpResponse getPromptResponse(IXstEvent argEvent, String argPromptKey, IFormattable[] argPromptArgs) {
        IOpResponse response = HELPER.getPromptResponse(argPromptKey, argPromptArgs);
        // Both forms are given the same model, so the list and the header show the same count.
        IOpRequest listFormReq = new ShowFormRequest("TILL_COUNT_SUMMARY", _model,
            getDataActionGroupKey(), true);
        IOpRequest headerFormReq = new ShowFormRequest("TILL_COUNT_HEADER", _model);
        response.insertOpRequest(listFormReq);
        response.insertOpRequest(headerFormReq);
        return response;
    }

    @Override
    public List<IValidationRule> getValidationRules() {
        // This op uses no validation rules. setValidationRules and runValidationCheck do nothing
        // either.
        return null;
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IOpResponse response = HELPER.silentErrorResponse();
        IOpState state = getOpState();

        /*First appearance of the prompt for this operation
         */
        if (state == null) {
            response = handleInitialState(argEvent);
            /*The invalid amount prompt was dismissed; return to the count detail.
             */
        } else if (INVALID_AMOUNT.equals(state)) {
            // The state is reset first so that the next event, after the count detail returns, is
            // handled as a summary action.
            this.setOpState(POST_PROMPT);
            response = getPostInvalidAmountResponse();
        } else if (state.equals(VERIFY_PROMPT)) {
            IXstActionKey da = ((IXstAction) argEvent).getActionKey();
            if (da == XstDataActionKey.YES) {
                /* Create tender count transaction */
                createTenderControlTransaction();
                // This reads the tender control transaction from the transaction scope.
                // createTenderControlTransaction only adds one when the scope has none.
                ITenderControlTransaction transaction =
                        (ITenderControlTransaction) _transactionScope.getTransaction(TransactionType.TENDER_CONTROL);
                // A cancelled count is still completed with CANCEL status and persisted before the
                // cancel chain starts.
                TransactionHelper.completeTransaction(transaction, TransactionStatus.CANCEL);
                TransactionHelper.persistTransaction(transaction);

                response = HELPER.getStartChainResponse(getCancelTillCountChainKey());
            } else {
                this.setOpState(POST_PROMPT);
                response = displaySummary(_model);
            }
        } else if (state == POST_PROMPT) {
            if (argEvent instanceof IXstDataAction) {
                IXstDataAction action = (IXstDataAction) argEvent;
                response = handleDataAction(action);
            } else {
                response = displaySummary(_model);
            }
        /* Handle tasks after a till status has been determined. */
        } else if (state == POST_STATUS_PROMPT) {
            // A non-data event leaves the state as it is and returns the silent error response.
            if (argEvent instanceof IXstDataAction) {
                if (((XstDataAction) argEvent).getActionKey() == XstDataActionKey.YES) {
                    createTenderControlTransaction();
                    // The discrepancy is accepted. The transaction is created before the reason
                    // chain so that chain finds it in the transaction scope.
                    response = HELPER.getCompleteStackChainResponse(OpChainKey.valueOf("TILL_COUNT_DISCREPANCY_REASON"));
                } else {
                    this.setOpState(POST_PROMPT);
                    response = displaySummary(_model);
                }
            }
        } else if (state == _postRecountState) {
            this.setOpState(POST_PROMPT);
            response = displaySummary(_model);
        } else {
            // The response stays the silent error response set at the top.
            LOG.error("command state specified cannot be handled");
        }
        return response;

    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        setScopedValue(ValueKeys.CURRENT_TILL_COUNT_ITEMS, getCountSummaryList());
        // Defaults to true and is set false only outside recount mode, when some nonzero
        // difference exceeds its item's threshold; the discrepancy reason chain can read it.
        setScopedValue(ValueKeys.DISCREPANCY_LESS_THAN_THRESHOLD, true);

        // The base class returns false here, so unless a subclass overrides this the count
        // completes with no balance check or message.
        if (!displayBalanceStatusMessage()) {
            createTenderControlTransaction();
            return HELPER.completeResponse();
        }

        StringBuffer message = new StringBuffer();
        boolean tillBalanced = true;
        boolean forceRecount = false;
        List<CountSummaryItem> countSummaryItems = _model.getCountSummaryList();
        if (countSummaryItems != null && !countSummaryItems.isEmpty()) {
            /* With RecountCloseCountDiscrepancyOverThreshold enabled, discrepancies over the threshold force a
                recount; otherwise any nonzero discrepancy produces a discrepancy message */
            if (_sysConfig.getRecountCloseCountDiscrepancyOverThreshold()) {
                for (CountSummaryItem item : countSummaryItems) {
                    // In recount mode the test is strict and on the absolute difference: with a
                    // threshold of 5.00, a difference of -5.01 forces a recount, while exactly
                    // 5.00 does not.
                    if (item.getDifferenceAmount(true).abs().compareTo(item.getCloseCountThresholdAmt()) > 0) {
                        tillBalanced = false;
                        forceRecount = true;
                        if (message.length() != 0) {
                            message.append(", ");
                        }
                        // Descriptions are joined with ", ", so two flagged items give a message
                        // such as "Cash, Check" for the prompt.
                        message.append(item.getDescription());
                    }
                }
                /* If nothing had a discrepancy greater than the close count threshold then we still need to
                    catch the discrepancies below the threshold */
                if (!forceRecount) {
                    for (CountSummaryItem item : countSummaryItems) {
                        if (!NumberUtils.isZero(item.getDifferenceAmount(true))) {
                            tillBalanced = false;
                            if (message.length() != 0) {
                                message.append(", ");
                            }
                            message.append(item.getDescription());
                        }
                    }
                }
            } else {
                for (CountSummaryItem item : countSummaryItems) {
                    if (!NumberUtils.isZero(item.getDifferenceAmount())) {
                        if (item.getDifferenceAmount().abs().compareTo(item.getCloseCountThresholdAmt()) > 0) {
                            setScopedValue(ValueKeys.DISCREPANCY_LESS_THAN_THRESHOLD, false);
                        }
                        tillBalanced = false;
                        if (message.length() != 0) {
                            message.append(", ");
                        }
                        message.append(item.getDescription());
                    }
                }
            }
        }
        if (tillBalanced) {
            createTenderControlTransaction();
            IFormattable tillNameArg = _formattables.getLiteral(_model.getTillName());
            return HELPER.getCompletePromptResponse(("BALANCED_TILL"),
                    new IFormattable[] {tillNameArg});
        } else {
            if (message.length() > 0) {
                // forceRecount can only become true inside the recount branch above, so this picks
                // the recount prompt only for over-threshold items.
                if (_sysConfig.getRecountCloseCountDiscrepancyOverThreshold() && forceRecount) {
                    // After the recount prompt, handleOpExec sends the user back to the summary,
                    // and no transaction is created.
                    setOpState(_postRecountState);
                    IFormattable[] args = new IFormattable[] {IFormattable.EMPTY};
                    args[0] = _formattables.getLiteral(message.toString());
                    return HELPER.getPromptResponse("OUT_OF_BALANCE_TILL_RECOUNT", args);
                } else {
                    // After this prompt, YES accepts the discrepancy and creates the transaction,
                    // and any other data action returns to the summary.
                    setOpState(POST_STATUS_PROMPT);
                    IFormattable[] args = new IFormattable[] {IFormattable.EMPTY};
                    args[0] = _formattables.getLiteral(message.toString());
                    return HELPER.getPromptResponse(getTillOutOfBalancePromptKey(), args);
                }
            } else {
                // Here the till is flagged out of balance but the joined message is empty, so the
                // count completes without a prompt.
                createTenderControlTransaction();
                return HELPER.completeResponse();
            }
        }
    }

    /**
     * Returns whether the count summary screen will be skipped on input of the first tender count.
     *
     * @return {@code true} if the summary will not be shown first all tenders get entered.
     */
    public boolean isInitialCountSummarySkipped() {
        return _sysConfig.isInitialCountSummarySkipped();
    }

    @Override
    public IOpResponse runValidationCheck(IXstEvent argEvent, String argFailedPrompt) {
        return null;
    }

    @Override
    public void setParameter(String argName, String argValue) {
        // The parameter name is matched ignoring case. Any other parameter goes to the base
        // operation.
        if (CANCEL_PROMPT_KEY_PARAM.equalsIgnoreCase(argName)) {
            _cancelPromptKey = argValue;
        } else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    public void setPromptKey(String argPromptKey) {
        _promptKey = argPromptKey;
    }

    @Override
    public void setValidationRules(List<IValidationRule> argRules) {
        return;
    }

    /**
     * Creates the tender control transaction if one does not already exist in the transaction scope.
     *
     * @see TransactionHelper
     */
    protected void createTenderControlTransaction() {
        // Only one tender control transaction is kept per scope, so the several completion paths
        // that call this never create a second one.
        if (_transactionScope.getTransaction(TransactionType.TENDER_CONTROL) == null) {
            ITenderControlTransaction transaction =
                    (ITenderControlTransaction) TransactionHelper.createTransaction(TransactionType.TENDER_CONTROL);
            // The type code comes from the subclass's count type.
            transaction.setTypeCode(getTenderCountTransactionType().getName());
        }
    }

    /**
     * Creates an instance of TillCountModel that stands as the reference model for this operation.
     *
     * @return a valid instance of TillCountModel.
     */
    protected abstract TillCountModel createTillCountModel();

    /**
     * Called to display a message to the user indicating the balance status of the till being counted.
     *
     * @return {@code true} if {@link AbstractTillCountModel#getCountSummaryList()} should be examined to detect the
     * presence of an outstanding balance.
     */
    protected boolean displayBalanceStatusMessage() {
        return false;
    }

    /**
     * Helper method used for displaying the enter tender count screen.
     *
     * @param summaryItem The tender to be displayed.
     * @param argModel The reference model containing the list of items to count.
     * @return The response starting the tender count chain.
     */
    protected IOpResponse displayCountDetail(CountSummaryItem summaryItem, TillCountModel argModel) {
        IOpResponse response = null;
        setScopedValue(ValueKeys.CURRENT_TENDER_COUNT_ITEM, summaryItem);
        // Show the form by doing goto the TENDER_COUNT chain
        _countType = summaryItem.getCountMethod();
        response = HELPER.getWaitStackChainResponse(OpChainKey.valueOf("TENDER_COUNT"));
        return response;
    }

    /**
     * Presents the Summary form with the list of tenders to count.
     *
     * @param model The model containing the reference list of tenders.
     * @return The response for displaying the count summary list.
     */
    protected IOpResponse displaySummary(TillCountModel model) {
        return getPromptResponse(null, getDefaultPromptKey(), getPromptArgs(_model));
    }

    /**
     * Gets the prompt key descriptor for cancelling this count operation.
     *
     * @return The prompt key id value to be presented to the user when trying to cancel the count.
     */
    protected String getCancelCountPromptKey() {
        // The configured cancel prompt is used if one was set; otherwise the default is used.
        return _cancelPromptKey == null ? _defaultCancelPromptKey : _cancelPromptKey;
    }

    /**
     * Returns the chain key started when the count is cancelled.
     *
     * @return the op chain key.
     */
    protected OpChainKey getCancelTillCountChainKey() {
        return OpChainKey.valueOf("TILL_COUNT_CANCEL");
    }

    /**
     * Get the list of count summary items for display in the summary screen.
     *
     * @return CountSummaryItems
     */
    protected List<CountSummaryItem> getCountSummaryList() {
        return _model.getAllSummaryCountList();
    }

    /**
     * Container method for subclasses to override to enable them to control the data actions for this form.
     *
     * @return the default data action group key.
     */
    protected DataActionGroupKey getDataActionGroupKey() {
        return DataActionGroupKey.DEFAULT;
    }

    /**
     * Returns the response displayed when an invalid amount is entered.
     *
     * @param argCountItem The CountSummaryItem to validate the amount against.
     * @return The response for displaying this information.
     */
    protected IOpResponse getInvalidAmountResponse(CountSummaryItem argCountItem) {
        BigDecimal countedAmount = argCountItem.getTotalDeclaredAmount();
        IOpResponse invalidAmountResponse = null;
        for (Tender tender : argCountItem.getTenders()) {
            BigDecimal minDenominationAmt = _tenderHelper.getMinimumDenominationAmount(tender);
            // Tenders with no minimum denomination, zero or null, are not checked.
            if (!NumberUtils.isZeroOrNull(minDenominationAmt)) {
                // With a minimum denomination of 0.05, a counted 10.03 is rejected and 10.05
                // passes. The first failing tender sets the state and stops the loop.
                if (!NumberUtils.isEvenlyDivisible(countedAmount, minDenominationAmt)) {
                    IFormattable amount = _formattables.getSimpleFormattable(countedAmount, FormatterType.MONEY);
                    invalidAmountResponse = HELPER.getPromptResponse(_invalidAmountPromptKey, new IFormattable[] {amount});
                    setOpState(INVALID_AMOUNT);
                    break;
                }
            }
        }
        // Null when every tender passes, so callers must treat null as a valid amount.
        return invalidAmountResponse;
    }

    /**
     * Returns the response used after the invalid amount prompt. Subclass may customize this method to do more
     * than just return to the count detail.
     *
     * @return the response displaying the count detail of the current item.
     */
    protected IOpResponse getPostInvalidAmountResponse() {
        return displayCountDetail(_model.getCurrentCountObject(), _model);
    }

    /**
     * Gets formattable prompt arguments for the tender count summary prompt.
     *
     * @param argModel The source model against which the formatting information will be collected.
     * @return an Array of IFormattable objects.
     */
    protected IFormattable[] getPromptArgs(TillCountModel argModel) {
        // Precondition: the current count index must point to an existing summary item.
        CountSummaryItem summaryItem = argModel.getCountSummaryItem(argModel.getCurrentCountIndex());
        IFormattable[] promptArgs = {_formattables.getSimpleFormattable(summaryItem.getDescription()),};
        return promptArgs;
    }

    /**
     * Return custom prompt options to utilize a currency icon.
     *
     * @param argModel the reference model.
     * @return a PromptOverrideProperties instance referencing the correct currency icon.
     * @see PromptOverrideProperties
     */
    protected PromptOverrideProperties getPromptOverrides(TillCountModel argModel) {
        // The cast requires the current item to wrap a Tender. For currency id USD the icon key
        // becomes _imagePromptCurrencyUSD.
        Tender tender = (Tender) argModel.getCurrentCountObject().getCountSummaryObject();
        String currency = _tenderHelper.getCurrencyId(tender);
        String key = "_imagePromptCurrency" + currency;
        PromptOverrideProperties overrides = new PromptOverrideProperties();
        overrides.setIconKeyOverride(key);
        return overrides;
    }

    /**
     * The tender control transaction that is to be persisted.
     *
     * @return An enum representing the transaction type code.
     */
    protected abstract TenderControlTransTypeCode getTenderCountTransactionType();

    /**
     * Each specific tender count operation must determine under it's own business rules what tenders are to be counted.
     *
     * @return The list containing all tenders for this till to count.
     */
    protected abstract List<Tender> getTendersToCount();

    /**
     * Returns the Out of Balance prompt key to use when detecting an out of balance situation.
     *
     * @return The prompt key ID value.
     */
    protected String getTillOutOfBalancePromptKey() {
        return "OUT_OF_BALANCE_TILL";
    }

    /**
     * Handles data actions after op invocation.
     *
     * @param argAction The action to be handled
     * @return an IOPResponse for the given action.
     */
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        IOpResponse response = null;
        /* Abort count, user wants to cancel */
        if (FormConstants.ABORT_CHANGES.equals(argAction.getActionKey())) {
            // VERIFY_PROMPT handles the answer: YES cancels the count and any other answer returns
            // to the summary.
            setOpState(VERIFY_PROMPT);
            IFormattable typeArg = _formattables.getLiteral(this.getTenderCountTransactionType().getDescription());
            response = HELPER.getPromptResponse(getCancelCountPromptKey(), new IFormattable[] {typeArg});
            return response;

        } else if (DONE.equals(argAction.getActionKey())) {
            // DONE runs the balance check directly with a null event. handlePromptResponse does
            // not read its event.
            return this.handlePromptResponse(null);
            /*
             * The user selected a tender count item.
             * Let's present the data collector for this tender count item
             */
        } else if (COUNT_SELECTED.equals(argAction.getActionKey())) {
            CountSummaryItem summaryItem = null;
            // The action may carry the item itself. If it does not, the item currently selected on
            // the form is used.
            if (argAction.getData() instanceof CountSummaryItem) {
                summaryItem = (CountSummaryItem) argAction.getData();
                _model.setCurrentItemAndIndex(summaryItem);
            } else {
                // Get the currently selected summary item from the form:
                _model.selectCurrentCountItem();
                summaryItem = _model.getCurrentCountObject();
            }
            return displayCountDetail(summaryItem, _model);
        } else {
            // An unknown action is only logged, and the summary is shown again.
            LOG.warn("An unexpected data action was performed with key [" + argAction.getActionKey() + "].");
        }
        return displaySummary(_model);
    }

    /**
     * Handle the first state of the till count operation.
     *
     * @param argEvent an instance of IXstEvent to be handled.
     * @return An OpRequest containing all the information needed by the framework to present the count summary.
     */
    protected IOpResponse handleInitialState(IXstEvent argEvent) {
        // The model is built only on the first run. Later runs through the initial state keep the
        // counts already entered.
        if (_model == null) {
            // model is null when till count op first executes:
            _model = createTillCountModel();
            _model.setCountViewSummaryType(getCountViewSummaryType());
            _model.setDeclaredSafeBags(this.getScopedValue(ValueKeys.SELECTED_SAFE_BAGS));
            // Put the model on the current station model as a list model
            IStationModel stationModel = ((IModeController) _modeProvider.get()).getStationModel();
            stationModel.setListModel(ModelKeys.TILL_COUNT, _model);
            setScopedValue(ValueKeys.CURRENT_TILL_COUNT_REF_DATA, _model.getReferenceData());
            List<IReceiptSource> rcptSrcList = new ArrayList<IReceiptSource>();
            rcptSrcList.add(_model.getReferenceData());
            // The count's reference data is the single receipt source for this transaction.
            _transactionScope.setValue(TransactionScopeKeys.CURRENT_RECEIPT_SOURCE, rcptSrcList);
        }
        // This is set before either branch so that both the summary and the count detail route
        // their next event through handleDataAction.
        this.setOpState(POST_PROMPT);
        if (this.isInitialCountSummarySkipped()) {
            // When the summary is skipped, the first item is selected and its count detail opens
            // directly.
            _model.selectCurrentCountItem();
            CountSummaryItem countItem = _model.getCurrentCountObject();
            return this.displayCountDetail(countItem, _model);
        }
        return displaySummary(_model);
    }


}
