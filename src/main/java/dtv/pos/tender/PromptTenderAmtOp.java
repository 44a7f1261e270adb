package dtv.pos.tender;

import dtv.i18n.IFormattable;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.framework.ui.prompt.PromptOverrideProperties;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.type.TenderUsageCodeType;
import dtv.pos.iframework.type.VoucherActivityCodeType;
import dtv.pos.tender.validation.TenderAmountData;
import dtv.util.NumberUtils;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.sec.IGroup;
import dtv.xst.dao.tnd.TenderCategory;
import dtv.xst.dao.tnd.TenderStatus;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.ITenderLineItem;
import dtv.xst.dao.ttr.IVoucher;
import dtv.xst.dao.ttr.IVoucherTenderLineItem;

import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.inject.Inject;

/**
 * Asks for the amount of the current tender line. The prompt offers the amount still due (within
 * the user's limits) when the tender's options say so. The answer is put in scope as
 * {@link TenderAmountData} for the validation rules, and then set on the line: positive for a
 * tender, negative for a refund or change; a foreign tender gets its foreign amount and the local
 * amount at the exchange rate.
 */
public class PromptTenderAmtOp extends AbstractPromptOp {

    @Inject
    protected TenderHelper _tenderHelper;

    @Override
    public String getDefaultPromptKey() {
        return "ENTER_TENDER_AMOUNT";
    }

    /**
     * Applicable while a tender line is being entered; a voucher tendered at the amount its number offered (its
     * balance, up to the amount due: PromptVoucherNumberOp) is asked for another only where its activity says so
     * (VoucherConfig promptForAmount).
     */
    @Override
    public boolean isOperationApplicable() {
        ITenderLineItem line = getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        return line != null && !(line instanceof IVoucherTenderLineItem && TenderStatus.TENDER.matches(line)
                && line.getAmount() != null
                && !_tenderHelper.getVoucherRootConfig().getActivityConfigForTenderId(line.getTenderId()).getPromptForAmount());
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        if (getOpState() == POST_PROMPT && argEvent instanceof IXstDataAction) {
            IOpResponse actionResponse = handleDataAction((IXstDataAction) argEvent);
            if (actionResponse != null) {
                return actionResponse;
            }
        }
        if (getOpState() == POST_PROMPT) {
            // the amount is a magnitude (its line's status signs it): a negative one typed for a tender is answered
            if (NumberUtils.isNegative(getBigDecimal(argEvent))
                && TenderStatus.TENDER.matches(getScopedValue(ValueKeys.CURRENT_TENDER_LINE))) {
                setOpState(ERROR_MESSAGE_PROMPT);
                return HELPER.getPromptResponse(getErrorPromptKey(), _formattables.getTranslatable("_invalidTenderAmount"));
            }
            setScopedValue(ValueKeys.CURRENT_TENDER_AMOUNT_DATA, getTenderAmountData(argEvent));
            IOpResponse validation = runValidationCheck(argEvent, getErrorPromptKey());
            if (!validation.getOpStatus().isComplete()) {
                return validation;
            }
            return handlePromptResponse(argEvent);
        }
        return super.handleOpExec(argEvent);
    }

    /**
     * Backs up on BACK; any other action answers the prompt (null: go on with the entered amount).
     */
    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        if (XstDataActionKey.valueOf("BACK").equals(argAction.getActionKey())) {
            return HELPER.getBackupResponse();
        }
        return null;
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        ITenderLineItem tenderLine = getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        Tender tender = _tenderHelper.getTenderByLine(tenderLine, _stationState.getWorkstationId(), "");
        if (_tenderHelper.isForeignTender(tender)) {
            setForeignTenderValues(argEvent, tenderLine);
        }
        else {
            BigDecimal offered = tenderLine.getAmount();
            tenderLine.setAmount(signed(tenderLine, getTenderAmount(argEvent)));
            redeemEntered(tenderLine, offered);
        }
        return HELPER.completeResponse();
    }

    /*
     * A voucher redeemed in part (gift card) had the amount offered for its line taken off its balance when its
     * number was given (PromptVoucherNumberOp, CreateVoucherTenderLineItemOp): the amount entered is taken off instead.
     */
    private void redeemEntered(ITenderLineItem argLine, BigDecimal argOffered) {
        IVoucher voucher = (argLine instanceof IVoucherTenderLineItem) ? ((IVoucherTenderLineItem) argLine).getVoucher() : null;
        if (voucher != null && argOffered != null && voucher.getUnspentBalanceAmount() != null
                && VoucherActivityCodeType.REDEEMED.toString().equals(((IVoucherTenderLineItem) argLine).getActivityCode())
                && _tenderHelper.getVoucherRootConfig().getVoucherConfig(voucher.getVoucherTypeCode()).getPartialRedeemAllowed()) {
            voucher.setUnspentBalanceAmount(voucher.getUnspentBalanceAmount().add(argOffered.abs()).subtract(argLine.getAmount().abs()));
        }
    }

    @Override
    public IOpResponse getPromptResponse(IXstEvent argEvent, String argPromptKey, IFormattable[] argPromptArgs) {
        return HELPER.getPromptResponse(argPromptKey, createPromptOverrides(), argPromptArgs);
    }

    /** The tender's description. */
    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        ITenderLineItem tenderLine = getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        Tender tender = _tenderHelper.getTenderByLine(tenderLine, _stationState.getWorkstationId(), "");
        return new IFormattable[] {_formattables.getSimpleFormattable(tender.getDescription())};
    }

    /**
     * @return the prompt's settings: the amount still due as default when the tender's options ask
     *         for it
     */
    protected PromptOverrideProperties createPromptOverrides() {
        PromptOverrideProperties overrides = new PromptOverrideProperties();
        ITenderLineItem tenderLine = getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        Tender tender = _tenderHelper.getTenderByLine(tenderLine, _stationState.getWorkstationId(), "");
        if (!tender.getTenderOptions().isEmpty() && tender.getTenderOptions().get(0).getDfltToAmountDue()) {
            overrides.setDefaultValue(getDefaultAmountDue());
        }
        return overrides;
    }

    /**
     * @return the amount offered: what is due, within the user group's limits for the tender and
     *         use, rounded as the tender pays
     */
    protected BigDecimal getDefaultAmountDue() {
        ITenderLineItem tenderLine = getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        TenderUsageCodeType usage = getScopedValue(ValueKeys.CURRENT_TENDER_USAGE_CODE);
        IGroup group = _stationState.getSystemUser().getPrimaryGroup();
        Tender tender = _tenderHelper.getTenderByLine(tenderLine, _stationState.getWorkstationId(), "");
        BigDecimal amount = _tenderHelper.getMaxPromptAmount(tender, usage, _transactionScope.getTransaction(), false,
                group, _stationState.getWorkstationId());
        if (TenderCategory.EBT.matches(tender.getTenderTypecode())) {
            // EBT food benefits pay the food items only (EbtFoodEligibleAmountRule)
            amount = amount.min(NumberUtils.nonNull(_transactionScope.getTransaction().getFoodStampsAmountDue()));
        }
        return getDefaultValue(tender, amount);
    }

    /**
     * @param argTender the tender
     * @param argValue an amount
     * @return the amount as the tender pays it (its rounding)
     */
    protected BigDecimal getDefaultValue(Tender argTender, BigDecimal argValue) {
        return _tenderHelper.getRoundingAmountByTender(argTender, argValue, _stationState.getWorkstationId());
    }

    /**
     * @param argEvent the answer
     * @return the entered amount, what is due so far and the tendered total, for the validation rules
     */
    protected TenderAmountData getTenderAmountData(IXstEvent argEvent) {
        ITenderLineItem tenderLine = getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        Tender tender = _tenderHelper.getTenderByLine(tenderLine, _stationState.getWorkstationId(), "");
        IPosTransaction trans = _transactionScope.getTransaction();
        return new TenderAmountData(getTenderAmount(argEvent), _tenderHelper.getTotalForTender(tender, trans),
                trans.getAmountDue());
    }

    /**
     * @param argEvent the answer
     * @return the amount it carries (a magnitude), null when none
     */
    protected BigDecimal getTenderAmount(IXstEvent argEvent) {
        BigDecimal amount = getBigDecimal(argEvent);
        return (amount == null) ? null : amount.abs();
    }

    /**
     * Sets a foreign tender line from the amount entered in its currency: the foreign amount, the
     * exchange rate and the amount in the local currency.
     *
     * @param argEvent the answer
     * @param argTenderLine the line
     */
    protected void setForeignTenderValues(IXstEvent argEvent, ITenderLineItem argTenderLine) {
        Tender tender = _tenderHelper.getTenderByLine(argTenderLine, _stationState.getWorkstationId(), "");
        String currencyId = _tenderHelper.getCurrencyId(tender);
        BigDecimal rate = _tenderHelper.getExchangeRate(currencyId, _stationState.getRetailLocationId());
        BigDecimal foreignAmount = signed(argTenderLine, getTenderAmount(argEvent));
        argTenderLine.setCurrencyId(currencyId);
        argTenderLine.setExchangeRate(rate);
        argTenderLine.setForeignAmount(foreignAmount);
        argTenderLine.setAmount((foreignAmount == null || rate.signum() == 0) ? foreignAmount
                : foreignAmount.divide(rate, ConfigurationMgr.getLocalCurrencyScale(), RoundingMode.HALF_UP));
    }

    private static BigDecimal signed(ITenderLineItem argTenderLine, BigDecimal argAmount) {
        if (argAmount == null || TenderStatus.TENDER.matches(argTenderLine)) {
            return argAmount;
        }
        return argAmount.negate();
    }
}
