package dtv.pos.tender.cashsuggestion;

import dtv.i18n.FormatterFactory;
import dtv.i18n.OutputContextType;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.action.IXstActionFactory;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.action.IXstDataActionKey;
import dtv.util.Money;
import dtv.util.NumberUtils;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.cleandto.tnd.TenderDenomination;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.inject.Inject;

/**
 * Helper for calculating cash suggestions to display as buttons
 */
public class CashSuggestionHelper {
    /** Key for the cash suggestion options */
    public static final String CASH_SUGGESTION_OPTIONS = "CASH_SUGGESTION_OPTIONS";
    /** Constant for the prefix of the action key */
    public static final String ACTION_KEY_PREFIX = "AMT";
    /** The currency tender type */
    public static final String CURRENCY_TENDER_TYPECODE = "CURRENCY";

    /** Add cash suggestions to the set if applicable */
    protected static void addIf(SortedSet<BigDecimal> argResults, BigDecimal argTotal,
                                BigDecimal argBill, int argScale) {
        // Shifts the decimal point right by the currency scale, so with scale 2 a bill of 20.00
        // becomes 2000.
        BigDecimal billScaled = argBill.movePointRight(argScale);
        // A zero remainder means the total is already an exact multiple of the scaled bill, so no
        // suggestion comes from this bill.
        BigDecimal remainder = argTotal.remainder(billScaled);
        // If the remainder is not zero, we have a valid cash suggestion
        if (!NumberUtils.isZero(remainder)) {
            // Rounding up the total, then multiplying and scaling
            BigDecimal total = argTotal.divide(billScaled, argScale, RoundingMode.CEILING)
                    .multiply(billScaled).setScale(argScale);

            // The set orders and removes duplicates by compareTo, so equal amounts with different
            // scales (60.0 and 60.00) are kept once.
            argResults.add(total);
        }
    }

    /**
     * Defaults to 4. A value of 0 or less leaves no buttons, because getAllPaymentOptions trims
     * the set down to this size.
     */
    private int maxCashSuggestions_ = 4;
    /** Message formatter factory */
    @Inject
    private FormatterFactory _formatter;
    /** Action factory for getting actions to display buttons */
    @Inject
    private IXstActionFactory _actionFactory;

    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * Returns the maximum number of cash suggestions to provide as actions.
     */
    public int getMaxCashSuggestions() {
        return maxCashSuggestions_;
    }

    /**
     * Returns true if using cash suggestion buttons is enabled in the system.
     * @param argTender the tender for determining if the currency has enabled denominations
     */
    public boolean isCashSuggestionButtonsEnabled(Tender argTender) {
        // The config flag is checked first, so the tender is only inspected when the feature is
        // switched on.
        return _sysConfig.getCashSuggestionButtonsEnabled() && isValidTender(argTender);
    }

    /**
     * Sets the maximum number of cash suggestions to provide as actions.
     *
     * @param argMaxCashSuggestions The maximum number of cash suggestions to provide as actions.
     */
    public void setMaxCashSuggestions(int argMaxCashSuggestions) {
        maxCashSuggestions_ = argMaxCashSuggestions;
    }

    /**
     * Convert the list of payment options into {@link IXstAction actions} to use for the cash
     * buttons prompt
     *
     * @param argMaxAllowed the total amount of money to accept for this prompt
     * @param argTender the tender currency
     * @return a list of {@link IXstAction actions} to use for the cash buttons prompt
     */
    public List<IXstAction> setupCashButtons(BigDecimal argMaxAllowed, Tender argTender) {
        SortedSet<BigDecimal> paymentOptions = getAllPaymentOptions(argMaxAllowed, argTender);
        List<IXstAction> actionList = new ArrayList<IXstAction>();
        int i = 0;
        for (BigDecimal option : paymentOptions) {
            // Currency.getInstance throws if the tender's currency id is null or is not an ISO
            // 4217 code.
            Money moneyOption = new Money(option, getCurrencyForTender(argTender));
            String actionText =
                    _formatter.getMoneyFormatter().format(moneyOption, OutputContextType.VIEW);
            IXstDataActionKey actionKey = XstDataActionKey
                    .valueOf(XstDataActionKey.ACCEPT.toString() + i++);
            IXstAction action = _actionFactory.getDataAction(actionKey);
            action.setVisible(true);
            // The data is the unformatted amount. The formatted text is used only as the button
            // label.
            action.setData(option);
            action.setDataIsFinal(true);
            action.setActionNameKey(actionText);

            actionList.add(action);
        }

        return actionList;
    }

    /**
     * Creates a list of bill denominations and coins which will be used to calculate the set of all
     * possible payment options.
     *
     * @param argTender the tender to look up bills for
     * @return list of bill denominations from the tender that are at least the minimum value
     */
    protected List<BigDecimal> buildBillList(Tender argTender) {
        List<BigDecimal> bills = new ArrayList<BigDecimal>();
        if (argTender != null && !argTender.getTenderDenominations().isEmpty()) {
            for (TenderDenomination denom : argTender.getTenderDenominations()) {
                // Denominations below the configured minimum are never used for suggestions.
                if (NumberUtils.isGreaterThanOrEqual(denom.getValue(), getMinimumValue())) {
                    // setScale without a rounding mode throws ArithmeticException if a
                    // denomination has more decimal digits than the currency allows.
                    bills.add(denom.getValue().setScale(getScale(argTender)));
                }
            }
        }

        return bills;
    }

    /** Figures out all possible payment amounts from the given bills list */
    protected SortedSet<BigDecimal> getAllPaymentOptions(BigDecimal argTotalAmountDue,
                                                         Tender argTender) {
        SortedSet<BigDecimal> results = new TreeSet<BigDecimal>();
        int scale = getScale(argTender);
        List<BigDecimal> bills = buildBillList(argTender);

        // A zero amount due gives no suggestions.
        if (!NumberUtils.isZero(argTotalAmountDue)) {
            results.add(argTotalAmountDue);

            for (BigDecimal bill : bills) {
                addIf(results, argTotalAmountDue, bill, scale);
            }

            // The amount due itself is never offered. Removal uses compareTo, so a computed
            // suggestion equal in value to the total is dropped too.
            results.remove(argTotalAmountDue);
        }

        /*
         * Drop the largest suggestions until no more than the maximum number remain.
         */
        while (results.size() > getMaxCashSuggestions()) {
            results.remove(results.last());
        }

        return results;
    }

    protected Currency getCurrencyForTender(Tender argTender) {
        return Currency.getInstance(argTender.getCurrencyId());
    }

    /** Returns the minimum value */
    protected BigDecimal getMinimumValue() {
        return _sysConfig.getCashSuggestionButtonsMinimumDenominationFactor();
    }

    /** returns the currency scale */
    protected int getScale(Tender argTender) {
        // For example 2 for USD and 0 for JPY.
        return getCurrencyForTender(argTender).getDefaultFractionDigits();
    }

    /** Determines if we can use the cash buttons, this is only valid for cash */
    protected boolean isValidTender(Tender argTender) {
        boolean result = false;
        // The tender being tendered must not be null
        // It must be a currency tender type
        // It must have a list of denominations to fetch from
        if (argTender != null && argTender.getTenderTypecode() != null
                && argTender.getTenderTypecode().equalsIgnoreCase(CURRENCY_TENDER_TYPECODE)
                && !argTender.getTenderDenominations().isEmpty()) {
            // The type code match ignores case. The tender must have at least one denomination.
            result = true;
        }

        return result;
    }
}
