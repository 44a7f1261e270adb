/*
 * Prompts for the refund amount of a tender line that refunds to an original credit card,
 * defaulting the entry to the most that can still be refunded. That maximum is the original card
 * line's amount, less what earlier return tenders already took from it, converted to local
 * currency and capped by the refund the sale still owes. When system configuration disables the
 * amount prompt, the op moves straight to its post-prompt state with that maximum, as if the user
 * had accepted it.
 */
package dtv.pos.tender;

import dtv.i18n.IFormattable;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.XstDataAction;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.action.type.XstDataActionType;
import dtv.pos.framework.form.FormConstants;
import dtv.pos.framework.ui.prompt.PromptOverrideProperties;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.util.NumberUtils;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.ttr.ICreditDebitTenderLineItem;
import dtv.xst.dao.ttr.ITenderLineItem;
import dtv.xst.daocommon.ExchangeRateHelper;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This Operation is used to prompt the user for field <b>amount</b> of a
 * tender line item when original credit card payment is allowed
 */
public class PromptOrigCreditCardAmount extends PromptTenderAmtOp {

    private static final Logger _logger = LogManager.getLogger(PromptOrigCreditCardAmount.class);


    @Inject
    private SysConfigAccessor _sysConfig;


    /** {@inheritDoc} */
    @Override
    public IOpResponse getPromptResponse(IXstEvent argEvent, String argPromptKey, IFormattable[] promptArgs) {
        PromptOverrideProperties overrides = createPromptOverrides();
        // The computed maximum is the prompt's default, so accepting it refunds the full remaining
        // amount.
        overrides.setDefaultValue(getMaxRefundableAmount());
        return HELPER.getPromptResponse(argPromptKey, overrides, promptArgs);
    }

    /** {@inheritDoc} */
    @Override
    @SuppressWarnings("boxing")
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IOpState state = getOpState();
        IXstEvent myEvent = argEvent;
        // Auto-accept happens only when the op has no state yet or no event arrived, and only when
        // configuration turns the amount prompt off. Otherwise the normal prompt flow runs.
        if((state == null || argEvent == null)
                && !_sysConfig.getPromptTndrAmtForOriginalCreditCardTender()) {
            setOpState(POST_PROMPT);
            // A synthetic ACCEPT data action carries the maximum as its data, so the superclass
            // handles it like an amount the user entered.
            myEvent = new XstDataAction(XstDataActionType.STANDARD, XstDataActionKey.ACCEPT);
            myEvent.setData(getMaxRefundableAmount());
        }
        return super.handleOpExec(myEvent);
    }

    /**
     * Gets the maximum amount that can be refunded for this tender line
     *
     * @return the maximum refundable amount
     */
    @SuppressWarnings("boxing")
    protected BigDecimal getMaxRefundableAmount() {
        ITenderLineItem tenderLine = getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        @SuppressWarnings("unchecked")
        Map<ICreditDebitTenderLineItem, ICreditDebitTenderLineItem> refMap = (Map  <ICreditDebitTenderLineItem
                                                                            , ICreditDebitTenderLineItem >)_transactionScope
                .getValue(TransactionScopeKeys.ORIGINAL_CREDITCARD_MAPPING);

        if (refMap != null) {
            // The mapping is keyed by the new refund tender line and holds the original card line
            // that the refund line was created from.
            ICreditDebitTenderLineItem origTenderLine = refMap.get(tenderLine);
            if (origTenderLine != null) {
                IRetailTransaction transaction = (IRetailTransaction) _transactionScope
                    .getTransaction(TransactionType.RETAIL_SALE);
                List<ITenderLineItem> previousLines = _tenderHelper.getPreviousReturnTenderLines(origTenderLine);
                BigDecimal privousTenderedAmount = BigDecimal.ZERO;

                for (ITenderLineItem tndr : previousLines) {
                    // Amounts are added as absolute values, and null amounts count as zero. For
                    // example, earlier return lines of -20.00 and -5.00 give 25.00, so an original
                    // amount of 100.00 leaves 75.00.
                    privousTenderedAmount = privousTenderedAmount.add(tndr.getAmount() != null
                        ? tndr.getAmount().abs() : BigDecimal.ZERO);
                }

                BigDecimal localizedOriginalAmount = ExchangeRateHelper.getLocalizedAmount(origTenderLine.getAmount()
                        .subtract(privousTenderedAmount) , origTenderLine.getCurrencyId(),
                                                                            ConfigurationMgr.getLocalCurrencyId(),
                                                                            _stationState.getRetailLocationId());

                // A refund leaves the amount due negative, so negating it gives the refund still
                // owed. With an amount due of -60.00 and 75.00 remaining, the cap yields 60.00.
                return (NumberUtils.least(transaction.getAmountDue().negate(), localizedOriginalAmount));
            } else {
                _logger.error("Original tender line not found");
            }
        } else {
            _logger.error("Reference map is null");
        }
        // With no mapping or no original line, the maximum falls back to zero after the error is
        // logged.
        return BigDecimal.ZERO;
    }


    /** {@inheritDoc} */
    @Override
    protected IOpResponse handleDataAction(IXstDataAction argEvent) {
        // EXIT backs up out of the op, and any other data action returns null.
        return argEvent.getActionKey().equals(FormConstants.EXIT) ? HELPER.getBackupResponse() : null;
    }
}
