/*
 * Collects the starting count for countable cash tenders and records a BEGINCOUNT tender control
 * transaction. It then compares each declared amount with the session tender's media amount. An op
 * state decides how the next event is handled. If any tender is out of balance,
 * STARTING_CASH_NOT_BALANCE lists those tenders, and accept or yes stacks the discrepancy reason
 * chain. Otherwise STARTING_CASH_COUNT_VERIFY lists every tender with its amount and completes
 * unless the answer is NO. The declared amounts go into ENTERED_TENDER_COUNTS so reason code ops
 * can adjust them.
 */
package dtv.pos.till.count;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.XstDefaultAction;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.OpState;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.till.types.TenderControlTransTypeCode;
import dtv.pos.till.types.TenderCountTypeCode;
import dtv.util.Money;
import dtv.util.NumberUtils;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ISessionTender;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Handles gathering and storage of starting tender amounts.
 *
 */
@SuppressWarnings("serial")
public class PromptStartTillCountOp extends AbstractPromptTillCountOp {

    private static final Logger logger_ = LogManager.getLogger(PromptStartTillCountOp.class);

    /* State constants, used with setOpState to handle the responses to the count prompts */
    private final IOpState POST_UNBALANCE_MESSAGE_PROMPT=new OpState("POST_UNBALANCE_MESSAGE_PROMPT");
    /**
     * These are per-instance objects that handleOpExec compares with ==, so only the exact
     * instances passed to setOpState select a branch.
     */
    private final IOpState STARTING_CASH_COUNT_VERIFY=new OpState("STARTING_CASH_COUNT_VERIFY");

    /**
     * Maps each tender to its declared amount and is filled in handlePromptResponse. Nothing here
     * clears it, so an entry from an earlier response stays until the same tender key replaces it.
     */
    protected Map<Tender, BigDecimal> _declaredAmounts = new HashMap<Tender, BigDecimal>();

    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public CountViewSummaryType getCountViewSummaryType() {
        return CountViewSummaryType.forName(_sysConfig.getCountSummaryViewTypeStartCount());
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IOpResponse response = null;
        // The state set by handlePromptResponse routes the answer to the follow-up prompt. With no
        // state set, the event goes to the parent's count handling.
        if (getOpState() == POST_UNBALANCE_MESSAGE_PROMPT) {
            // Only a data action can answer the unbalance prompt. Any other event is logged and
            // returns an error-notify response without changing state.
            if (argEvent instanceof IXstDataAction) {
                if (XstDataActionKey.ACCEPT.equals(((IXstDataAction) argEvent).getActionKey()) || XstDataActionKey.YES.equals(((IXstDataAction) argEvent).getActionKey())) {
                    response = HELPER.getCompleteStackChainResponse(OpChainKey.valueOf("TILL_COUNT_DISCREPANCY_REASON"));
                } else {
                    // Clearing the state before returning incomplete sends the next event through
                    // the parent's handling, not this branch.
                    setOpState(null);
                    response = HELPER.incompleteResponse();
                }
            } else {
                logger_.warn("There is no coding support this type of action");
                response = HELPER.errorNotifyResponse();
            }
        } else if (getOpState() == STARTING_CASH_COUNT_VERIFY) {
            // The event must be an XstDefaultAction or the cast throws. NO is matched by
            // reference, and any other key, YES included, completes the op.
            if (((XstDefaultAction)argEvent).getActionKey() == XstDataActionKey.NO) {
                setOpState(null);
                response = HELPER.incompleteResponse();
            } else {
                response = HELPER.completeResponse();
            }
        } else {
            response = super.handleOpExec(argEvent);
        }
        return response;
    }

    @SuppressWarnings("unchecked")
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // The tender control transaction is created before any comparison, so it is recorded
        // whether or not the count balances.
        createTenderControlTransaction();
        /* Build a message for any tenders that are outside balance */
        List<IFormattable> outOfBalanceTenderIds = new ArrayList<>();
        List<IFormattable> formattedDeclaredAmounts = new ArrayList<>();
        List<CountSummaryItem> countSummaryList = (List<CountSummaryItem>) _model.getCountSummaryList();
        for (CountSummaryItem countSummaryItem : countSummaryList) {
            Tender tender = (Tender) countSummaryItem.getCountSummaryObject();
            BigDecimal declaredStartAmount = countSummaryItem.getTotalDeclaredAmount();
            // The amount is wrapped in Money with the tender's currency. Currency.getInstance
            // throws IllegalArgumentException for a currency ID that is not a valid ISO 4217 code.
            Money declaredStartMoney = new Money(declaredStartAmount, Currency.getInstance(_tenderHelper.getCurrencyId(tender)));
            ISession currentSession = (ISession) getScopedValue(ValueKeys.CURRENT_SESSION);
            // The session tender is looked up for the current session, this tender and this
            // workstation, and its media amount is the expected starting figure.
            ISessionTender sessionTndr = _tillHelper.getSessionTender(currentSession, tender.getTenderId(), Long.valueOf(_stationState.getWorkstationId()), getSourceDescription());
            BigDecimal startCashAmt = NumberUtils.nonNull(sessionTndr.getMediaAmount());
            _declaredAmounts.put(tender, declaredStartAmount);
            IFormattable moneyFormattable = _formattables.getSimpleFormattable(declaredStartMoney, FormatterType.MONEY);
            IFormattable currencyFormattable = _formattables.getSimpleFormattable(tender.getDescription());
            // Builds the tender description and formatted amount joined by a single space, giving
            // one entry for the verify prompt.
            IFormattable currencyMoneyPair = _formattables.getAppendingFormattable(" ", currencyFormattable, moneyFormattable); // $NON-NLS-1$
            formattedDeclaredAmounts.add(currencyMoneyPair);
            // For example, an expected 100.00 against a declared 95.00 gives a non-zero compareTo
            // and lists the tender. An expected 100.0 against a declared 100.00 compares equal and
            // does not.
            if (startCashAmt.compareTo(declaredStartAmount) != 0) {
                outOfBalanceTenderIds.add(_formattables.getLiteral(tender.getDescription()));         
            }
        }

        /* Put the declared amounts in scope so that reason code operations
         * may manipulate those amounts if necessary... */
        setScopedValue(ValueKeys.ENTERED_TENDER_COUNTS, _declaredAmounts);

        /* If there are any tenders that are out of balance, post a message. */
        if (!outOfBalanceTenderIds.isEmpty()) {
            // The state is set before the prompt response is returned, so the user's answer comes
            // back through the unbalance branch of handleOpExec.
            setOpState(POST_UNBALANCE_MESSAGE_PROMPT);
            IFormattable[] argIds = outOfBalanceTenderIds.toArray(new IFormattable[outOfBalanceTenderIds.size()]);
            // Two out-of-balance tenders are joined with ", " into one argument for the message.
            IFormattable args = _formattables.getAppendingFormattable(", ", argIds); // $NON-NLS-1$
            return HELPER.getPromptResponse("STARTING_CASH_NOT_BALANCE", args); //$NON-NLS-1$
        } else {
            setOpState(STARTING_CASH_COUNT_VERIFY);
            IFormattable[] declaredCashAmounts = formattedDeclaredAmounts.toArray(new IFormattable[formattedDeclaredAmounts.size()]);
            // Each tender's "description amount" pair goes on its own line in the verify prompt.
            IFormattable args = _formattables.getAppendingFormattable(System.lineSeparator(), declaredCashAmounts);
            return HELPER.getPromptResponse("STARTING_CASH_COUNT_VERIFY", args); //$NON-NLS-1$
        }
    }

    @Override
    protected TillCountModel createTillCountModel() {
        TenderCountTypeCode countMethod = TenderCountTypeCode.valueOf(_sysConfig.getStartTillCountMethod());
        ISession currentSession = (ISession) getScopedValue(ValueKeys.CURRENT_SESSION);
        // Builds the model from the countable cash tenders, the configured start count method and
        // the BEGINCOUNT type. The summary view type is copied from start count config.
        TillCountModel model = new TillCountModel(null,
                currentSession, getTendersToCount(), countMethod, false, false, getTenderCountTransactionType());
        model.setCountViewSummaryType(getCountViewSummaryType());
        return model;
    }

    @Override
    protected TenderControlTransTypeCode getTenderCountTransactionType() {
        return TenderControlTransTypeCode.BEGINCOUNT;
    }

    @Override
    protected List<Tender> getTendersToCount() {
        // Same tender set as the store safe opening count: countable cash tenders for this
        // workstation.
        return _tenderHelper.getCountableCashTenders(_transDateProvider, Long.valueOf(_stationState.getWorkstationId()));
    }
}
