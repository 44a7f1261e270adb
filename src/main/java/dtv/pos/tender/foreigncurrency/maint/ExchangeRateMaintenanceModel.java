/*
 * Holds the editable form state for changing one foreign currency exchange rate, seeded from an
 * ExchangeRateWrapper picked earlier in the flow. The wrapper constructor copies the target
 * currency, its description, the rate and the inverted-print flag, and takes the base currency
 * from the configured local currency. The rate and the print flag are each copied twice, so the
 * starting values stay next to the edited ones. The field keys are registered through addField,
 * and validateField adds a positive-rate check for the exchange rate field on top of the base
 * validation.
 */
package dtv.pos.tender.foreigncurrency.maint;

import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.form.BasicEditModel;
import dtv.pos.framework.form.EditModelField;
import dtv.pos.iframework.form.ICardinality;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.tender.TenderHelper;
import dtv.util.NumberUtils;

import java.math.BigDecimal;

import javax.inject.Inject;

public class ExchangeRateMaintenanceModel extends BasicEditModel {

    // Fields
    public static final String BASE_CURRENCY_FIELD = "baseCurrency";
    /**
     * These keys are passed to addField in the second constructor; EXCHANGE_RATE_FIELD is also
     * matched in validateField.
     */
    public static final String TARGET_CURRENCY_FIELD = "targetCurrency";
    public static final String BASE_DESCRIPTION_FIELD = "baseDescription";
    public static final String TARGET_DESCRIPTION_FIELD = "targetDescription";
    public static final String CURRENT_EXCHANGE_RATE_FIELD = "currentExchangeRate";
    public static final String PRINT_AS_INVERTED_FIELD = "printAsInverted";
    public static final String EXCHANGE_RATE_FIELD = "exchangeRate";
    public static final String COMMENT_FIELD = "comment";
    public static final String BASE_CURRENCY_AND_DESCRIPTION = "baseCurrencyAndDescription";
    public static final String TARGET_CURRENCY_AND_DESCRIPTION = "targetCurrencyAndDescription";

    private String baseCurrency_;
    private String baseDescription_;
    private String targetCurrency_;
    private String targetDescription_;
    /**
     * Rate the form started with; PromptConfirmRateChangeOp records it as the old rate on the
     * transaction line.
     */
    private BigDecimal currentExchangeRate_;
    private boolean printAsInverted_;
    /**
     * Print flag as it was when the model was built, kept apart from printAsInverted_ so both the
     * old and new values can be recorded.
     */
    private boolean printAsInvertedOld_;
    /**
     * The rate the user edits; validateField rejects null, zero and negative values.
     */
    private BigDecimal exchangeRate_;
    private String comment_;
    /**
     * Both combined fields are rebuilt by their getters on every call, so a value set through
     * their setters lasts only until the next get.
     */
    private String baseCurrencyAndDescription_;
    private String targetCurrencyAndDescription_;

    @Inject private TenderHelper _tenderHelper;

    public ExchangeRateMaintenanceModel(ExchangeRateWrapper argRate) {
        // The chained constructor registers every field before any value is set below.
        this(FF.getTranslatable("_foreignCurrencyRateMaint"),
                FF.getTranslatable("_foreignCurrencyRateMaintDesc"));
        // The base currency comes from configuration, not from the wrapper's own base currency.
        setBaseCurrency(ConfigurationMgr.getLocalCurrencyId());
        setBaseDescription((FF.getTranslatable(_tenderHelper.getLocalCurrency().getDescription())
                .toString(OutputContextType.VIEW)));
        setTargetCurrency(argRate.getTargetCurrency());
        setTargetDescription((FF.getTranslatable(argRate.getCurrencyDescription())).toString(
                OutputContextType.VIEW));
        // Current and edited rate start from the same wrapper value; only the edited one is meant
        // to change.
        setCurrentExchangeRate(argRate.getExchangeRate());
        setPrintAsInverted(argRate.getPrintAsInverted());
        setPrintAsInvertedOld(argRate.getPrintAsInverted());
        setExchangeRate(argRate.getExchangeRate());
    }

    public ExchangeRateMaintenanceModel(IFormattable argModelName, IFormattable argModelDescription) {
        super(argModelName, argModelDescription);
        addField(BASE_CURRENCY_FIELD, String.class);
        addField(TARGET_CURRENCY_FIELD, String.class);
        addField(BASE_DESCRIPTION_FIELD, String.class);
        addField(BASE_CURRENCY_AND_DESCRIPTION, String.class);
        addField(TARGET_CURRENCY_AND_DESCRIPTION, String.class);
        addField(TARGET_DESCRIPTION_FIELD, String.class);
        addField(CURRENT_EXCHANGE_RATE_FIELD, BigDecimal.class);
        addField(PRINT_AS_INVERTED_FIELD, Boolean.TYPE);
        // The exchange rate field is the one field built with ICardinality.REQUIRED.
        addField(EditModelField.makeFieldDef(this, EXCHANGE_RATE_FIELD, BigDecimal.class, 2, ICardinality.REQUIRED));
        addField(COMMENT_FIELD, String.class);
        initializeFieldState();
    }

    public String getBaseCurrency() {
        return this.baseCurrency_;
    }

    public String getBaseCurrencyAndDescription() {
        // For base currency "USD" and description "US Dollar" this yields "USD US Dollar"; a null
        // part is concatenated as the text "null".
        baseCurrencyAndDescription_ = getBaseCurrency() + " " + getBaseDescription();
        return baseCurrencyAndDescription_;
    }

    public String getBaseDescription() {
        return this.baseDescription_;
    }

    public String getComment() {
        return this.comment_;
    }

    public BigDecimal getCurrentExchangeRate() {
        return this.currentExchangeRate_;
    }

    public BigDecimal getExchangeRate() {
        return this.exchangeRate_;
    }

    public boolean getPrintAsInverted() {
        return this.printAsInverted_;
    }

    public boolean getPrintAsInvertedOld() {
        return printAsInvertedOld_;
    }

    public String getTargetCurrency() {
        return this.targetCurrency_;
    }

    public String getTargetCurrencyAndDescription() {
        targetCurrencyAndDescription_ = getTargetCurrency() + " " + getTargetDescription();
        return targetCurrencyAndDescription_;
    }

    public String getTargetDescription() {
        return targetDescription_;
    }

    public void setBaseCurrency(String argBaseCurrency) {
        this.baseCurrency_ = argBaseCurrency;
    }

    public void setBaseCurrencyAndDescription(String argBaseCurrencyAndDescription) {
        // Overwritten by the next call to getBaseCurrencyAndDescription.
        baseCurrencyAndDescription_ = argBaseCurrencyAndDescription;
    }

    public void setBaseDescription(String argBaseDescription) {
        this.baseDescription_ = argBaseDescription;
    }

    public void setComment(String argComment) {
        this.comment_ = argComment;
    }

    public void setCurrentExchangeRate(BigDecimal argCurrentExchangeRate) {
        this.currentExchangeRate_ = argCurrentExchangeRate;
    }

    public void setExchangeRate(BigDecimal argExchangeRate) {
        this.exchangeRate_ = argExchangeRate;
    }

    public void setPrintAsInverted(boolean argPrintAsInverted) {
        this.printAsInverted_ = argPrintAsInverted;
    }

    public void setPrintAsInvertedOld(boolean argPrintAsInvertedOld) {
        this.printAsInvertedOld_ = argPrintAsInvertedOld;
    }

    public void setTargetCurrency(String argTargetCurrency) {
        this.targetCurrency_ = argTargetCurrency;
    }

    public void setTargetCurrencyAndDescription(String argTargetCurrencyAndDescription) {
        targetCurrencyAndDescription_ = argTargetCurrencyAndDescription;
    }

    public void setTargetDescription(String argTargetDescription) {
        targetDescription_ = argTargetDescription;
    }

    @Override
    public IValidationResult validateField(String argFieldKey) {
        // Base validation runs first, and any non-success result is returned unchanged before the
        // rate check.
        IValidationResult result = super.validateField(argFieldKey);
        if (!IValidationResult.SUCCESS.equals(result)) {
            return result;
        }
        // The key is compared case-insensitively, so "EXCHANGERATE" also triggers the rate check.
        if (argFieldKey.equalsIgnoreCase(EXCHANGE_RATE_FIELD)) {
            BigDecimal exchangeRate = getExchangeRate();
            // A rate of 0 or -1 fails with "_exchangeRateAmountError", while 0.75 passes; other
            // fields fall through to SUCCESS.
            if (exchangeRate == null
                    || NumberUtils.isLessThanOrEqual(exchangeRate, BigDecimal.ZERO)) {
                return SimpleValidationResult.getFailed("_exchangeRateAmountError");
            }
        }

        return IValidationResult.SUCCESS;
    }

}
