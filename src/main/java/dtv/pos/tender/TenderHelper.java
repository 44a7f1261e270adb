package dtv.pos.tender;

import dtv.data2.access.DataFactory;
import dtv.data2.access.DefaultQueryResult;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.data2.access.ConfigKeyedDataFilter;
import dtv.hardware.events.IAccountInputEvent;
import dtv.hardware.events.IHardwareInputEvent;
import dtv.hardware.sigcap.ISignature;
import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.type.TenderUsageCodeType;
import dtv.pos.register.returns.ReturnType;
import dtv.pos.register.type.LineItemType;
import dtv.pos.tender.voucher.config.ActivityConfig;
import dtv.pos.tender.voucher.config.VoucherConfig;
import dtv.pos.tender.voucher.config.VoucherConfigHelper;
import dtv.pos.tender.voucher.config.VoucherRootConfig;
import dtv.pos.iframework.type.VoucherActivityCodeType;
import dtv.util.DateUtils;
import dtv.util.IDateProvider;
import dtv.util.Money;
import dtv.util.NumberUtils;
import dtv.util.crypto.EncString;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.cleandto.tnd.TenderDenomination;
import dtv.xst.cleandto.tnd.TenderOptions;
import dtv.xst.cleandto.tnd.TenderType;
import dtv.xst.cleandto.tnd.TenderUserSettings;
import dtv.xst.dao.sec.IGroup;
import dtv.xst.dao.tnd.ITender;
import dtv.xst.dao.tnd.TenderCategory;
import dtv.xst.dao.tnd.TenderId;
import dtv.xst.dao.tnd.TenderStatus;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.IVoucherLineItem;
import dtv.xst.dao.trl.IVoucherSaleLineItem;
import dtv.xst.dao.trl.RetailTransactionLineItemId;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.IAccountCreditTenderLineItem;
import dtv.xst.dao.ttr.IAccountReceivableTenderLineItem;
import dtv.xst.dao.ttr.ICheckTenderLineItem;
import dtv.xst.dao.ttr.ICouponTenderLineItem;
import dtv.xst.dao.ttr.ICreditDebitTenderLineItem;
import dtv.xst.dao.ttr.ISendCheckTenderLineItem;
import dtv.xst.dao.ttr.ITenderLineItem;
import dtv.xst.dao.ttr.ITenderSignature;
import dtv.xst.dao.ttr.IVoucher;
import dtv.xst.dao.ttr.IVoucherTenderLineItem;
import dtv.xst.dao.ttr.TenderSignatureId;
import dtv.xst.dao.ttr.VoucherId;
import dtv.xst.daocommon.IExchangeRate;
import dtv.xst.daocommon.IExchangeRateHelper;
import dtv.xst.daocommon.ITenderSelection;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The store's tenders and the work done with them: finding tenders by id, category and
 * availability, their options, settings and denominations, currencies and exchange rates, rounding,
 * tender lines, signatures and vouchers.
 * <p>
 * Tenders are read once from the tender tables. Of the options rows of a tender, the one of the most
 * specific element of this station's configuration path applies (the first of getTenderOptions()).
 */
public class TenderHelper {

    private static final Logger logger_ = LogManager.getLogger(TenderHelper.class);

    private static final IQueryKey<DefaultQueryResult> TENDER_TENDERS =
            new QueryKey<>("TENDER_TENDERS", DefaultQueryResult.class);
    private static final IQueryKey<TenderType> TENDER_TYPES = new QueryKey<>("TENDER_TYPES", TenderType.class);
    private static final IQueryKey<TenderOptions> TENDER_OPTIONS = new QueryKey<>("TENDER_OPTIONS", TenderOptions.class);
    private static final IQueryKey<TenderDenomination> TENDER_DENOMINATIONS =
            new QueryKey<>("TENDER_DENOMINATIONS", TenderDenomination.class);
    private static final IQueryKey<TenderUserSettings> TENDER_USER_SETTINGS =
            new QueryKey<>("TENDER_USER_SETTINGS", TenderUserSettings.class);
    private static final IQueryKey<DefaultQueryResult> TENDER_AVAILABILITY =
            new QueryKey<>("TENDER_AVAILABILITY", DefaultQueryResult.class);
    private static final IQueryKey<ITenderLineItem> PREVIOUS_RETURN_TENDER_LINES =
            new QueryKey<>("TENDER_PREVIOUS_RETURN_LINES", ITenderLineItem.class);

    /** The property of a refund card line naming the original card line it refunds. */
    private static final String ORIGINAL_TENDER_LINE_PROPERTY = "ORIGINAL_TENDER_LINE";
    private static final String DEBIT_TENDER_ID = "DEBIT_CARD";

    /** The availability codes of each tender (read with the tenders). */
    private static final Map<String, Set<String>> AVAILABILITY = new ConcurrentHashMap<>();

    @Inject
    private VoucherConfigHelper _voucherConfigHelper;
    @Inject
    private IExchangeRateHelper _exchangeRateHelper;
    @Inject
    private TransactionScope _transactionScope;

    /** The tenders by id, in display order, by workstation (null: this station); read on first use. */
    private final Map<Long, Map<String, Tender>> _tenders = new HashMap<>();
    private final Map<String, Date[]> _effectiveDates = new HashMap<>();
    private final Set<String> _disabledTenders = new HashSet<>();
    private List<TenderUserSettings> _userSettings;

    /**
     * Who asks for a tender (for the log when it is unknown).
     */
    public static class CallingInformation {
        private final Object[] _info;

        /**
         * @param argInfo the event, the caller's name...
         */
        public CallingInformation(Object[] argInfo) {
            _info = argInfo;
        }

        @Override
        public String toString() {
            return Arrays.toString(_info);
        }
    }

    /**
     * @param argTender a tender
     * @param argAvailabilityCode an availability code (a use such as SALE, TILL_COUNT, or a sale
     *        item type such as LAYAWAY)
     * @return whether the tender may be used so
     */
    public static boolean containsAvailCode(Tender argTender, String argAvailabilityCode) {
        Set<String> codes = AVAILABILITY.get(argTender.getTenderId());
        return codes != null && argAvailabilityCode != null && codes.contains(argAvailabilityCode.toUpperCase());
    }

    /* ----------------------------------------------------------------------------------------- */
    /* tenders                                                                                   */
    /* ----------------------------------------------------------------------------------------- */

    /**
     * @param argTenderId a tender id
     * @param argWorkstationId the workstation
     * @param argSourceDescription who asks (logged when the tender is unknown)
     * @return the tender, null when unknown
     */
    public Tender getTender(String argTenderId, long argWorkstationId, Object argSourceDescription) {
        return getTender(argTenderId, Long.valueOf(argWorkstationId), argSourceDescription);
    }

    /**
     * @param argTenderId a tender id
     * @param argWorkstationId the workstation, or null (e.g. a count of a denomination): the tenders of
     *        the configuration without a workstation's path
     * @param argSourceDescription who asks (logged when the tender is unknown)
     * @return the tender, null when unknown
     */
    public Tender getTender(String argTenderId, Long argWorkstationId, Object argSourceDescription) {
        Tender tender = (argTenderId == null) ? null : tenders(argWorkstationId).get(argTenderId);
        if (tender == null) {
            logger_.debug("no tender [{}] @@ {}", argTenderId, argSourceDescription);
        }
        return tender;
    }

    /**
     * @param argTenderId a tender id
     * @param argCallingInformation who asks
     * @return the stored tender record, null when unknown
     */
    public ITender getTender(String argTenderId, CallingInformation argCallingInformation) {
        TenderId id = new TenderId();
        id.setOrganizationId(ConfigurationMgr.getOrganizationId());
        id.setTenderId(argTenderId);
        ITender tender = DataFactory.getObjectByIdNoThrow(id);
        if (tender == null) {
            logger_.warn("no tender [{}] asked for by {}", argTenderId, argCallingInformation);
        }
        return tender;
    }

    /**
     * @param argTenderId a tender id
     * @param argCaller who asks (for the log)
     * @return the stored tender record, null when unknown
     */
    public ITender getTender(String argTenderId, String argCaller) {
        return getTender(argTenderId, new CallingInformation(new Object[] {argCaller}));
    }

    /**
     * @param argTenderLine a tender line
     * @param argWorkstationId the workstation
     * @param argSourceDescription who asks
     * @return the line's tender
     */
    public Tender getTenderByLine(ITenderLineItem argTenderLine, long argWorkstationId, String argSourceDescription) {
        return getTender(argTenderLine.getTenderId(), argWorkstationId, argSourceDescription);
    }

    /**
     * @param argTenderId the tender id of a line
     * @param argWorkstationId the workstation
     * @return the tender
     */
    public Tender getTenderByLine(String argTenderId, long argWorkstationId) {
        return getTender(argTenderId, argWorkstationId, "");
    }

    /** @return the id of the cash tender of the local currency */
    public String getLocalCurrencyTenderId() {
        return findLocalTenderId(TenderCategory.CURRENCY);
    }

    /** @return the id of the traveler's check tender of the local currency */
    public String getLocalTravelersCheckTenderId() {
        return findLocalTenderId(TenderCategory.TRAVELERS_CHECK);
    }

    /** @return the cash tender of the local currency */
    public Tender getLocalCurrency() {
        return tenders().get(getLocalCurrencyTenderId());
    }

    /**
     * @param argWorkstationId the workstation
     * @return every tender, in display order
     */
    public List<Tender> getTenders(long argWorkstationId) {
        return new ArrayList<>(tenders(argWorkstationId).values());
    }

    /**
     * @param argWorkstationId the workstation
     * @return every tender, in display order
     */
    public Collection<? extends Tender> getAllTenders(long argWorkstationId) {
        return getTenders(argWorkstationId);
    }

    /**
     * @param argDateProvider gives the date
     * @param argWorkstationId the workstation
     * @return the tenders in effect on the date
     */
    public List<Tender> getAllAvailableTenders(IDateProvider argDateProvider, long argWorkstationId) {
        List<Tender> result = new ArrayList<>();
        for (Tender tender : tenders(argWorkstationId).values()) {
            if (validateEffectiveTender(argDateProvider, tender)) {
                result.add(tender);
            }
        }
        return result;
    }

    /**
     * @param argDateProvider gives the date
     * @param argWorkstationId the workstation
     * @return the cash tenders of foreign currencies in effect on the date
     */
    public List<Tender> getAllAvailableForeignCurrencyTenders(IDateProvider argDateProvider, long argWorkstationId) {
        List<Tender> result = new ArrayList<>();
        for (Tender tender : getAllAvailableTenders(argDateProvider, argWorkstationId)) {
            if (isForeignCurrency(tender)) {
                result.add(tender);
            }
        }
        return result;
    }

    /**
     * @param argDateProvider gives the date
     * @param argCurrencyId a currency
     * @param argWorkstationId the workstation
     * @return the cash tender of the currency in effect on the date, null when none
     */
    public Tender getForeignCurrencyTender(IDateProvider argDateProvider, String argCurrencyId, long argWorkstationId) {
        for (Tender tender : getAllAvailableForeignCurrencyTenders(argDateProvider, argWorkstationId)) {
            if (getCurrencyId(tender).equalsIgnoreCase(argCurrencyId)) {
                return tender;
            }
        }
        return null;
    }

    /**
     * @param argDateProvider gives the date
     * @param argWorkstationId the workstation
     * @return the cash tenders (of every currency) that are counted in the till and in effect
     */
    public List<Tender> getCountableCashTenders(IDateProvider argDateProvider, long argWorkstationId) {
        List<Tender> result = new ArrayList<>();
        for (Tender tender : getAllAvailableTenders(argDateProvider, argWorkstationId)) {
            if (TenderCategory.CURRENCY.matches(tender.getTenderTypecode())
                    && containsAvailCode(tender, TenderAvailabilityCodeType.TILL_COUNT.getName())) {
                result.add(tender);
            }
        }
        return result;
    }

    /**
     * @param argDateProvider gives the date
     * @param argAvailabilityCode a use
     * @param argWorkstationId the workstation
     * @return the tenders in effect that may be used so
     */
    public List<Tender> getTendersByAvailabilityCode(IDateProvider argDateProvider,
            TenderAvailabilityCodeType argAvailabilityCode, long argWorkstationId) {
        List<Tender> result = new ArrayList<>();
        for (Tender tender : getAllAvailableTenders(argDateProvider, argWorkstationId)) {
            if (containsAvailCode(tender, argAvailabilityCode.getName())) {
                result.add(tender);
            }
        }
        return result;
    }

    /**
     * @param argDateProvider gives the date
     * @param argCategory a tender category
     * @param argWorkstationId the workstation
     * @return the tenders of the category in effect (FOREIGN_CURRENCY: cash of other currencies)
     */
    public Tender[] getAvailableTendersForCategory(IDateProvider argDateProvider, TenderCategory argCategory,
            long argWorkstationId) {
        List<Tender> result = new ArrayList<>();
        for (Tender tender : getAllAvailableTenders(argDateProvider, argWorkstationId)) {
            if (isOfCategory(tender, argCategory)) {
                result.add(tender);
            }
        }
        return result.toArray(new Tender[0]);
    }

    /**
     * @param argCategory a tender category
     * @param argWorkstationId the workstation
     * @return the tenders of the category that are not disabled
     */
    public Tender[] getTendersEnabledForCategory(TenderCategory argCategory, long argWorkstationId) {
        List<Tender> result = new ArrayList<>();
        for (Tender tender : tenders(argWorkstationId).values()) {
            if (isOfCategory(tender, argCategory) && validateTenderEnabled(tender)) {
                result.add(tender);
            }
        }
        return result.toArray(new Tender[0]);
    }

    /**
     * @param argCategory a tender category name
     * @param argWorkstationId the workstation
     * @return the tenders of the category in the local currency
     */
    public List<Tender> searchLocalTender(String argCategory, long argWorkstationId) {
        List<Tender> result = new ArrayList<>();
        for (Tender tender : tenders(argWorkstationId).values()) {
            if (tender.getTenderTypecode().equalsIgnoreCase(argCategory) && !isForeignTender(tender)) {
                result.add(tender);
            }
        }
        return result;
    }

    /**
     * @param argAvailabilityCode a use
     * @param argTenderId a tender id
     * @param argWorkstationId the workstation
     * @return the tender when it may be used so, else null
     */
    public Tender tenderAvailable(TenderAvailabilityCodeType argAvailabilityCode, String argTenderId,
            long argWorkstationId) {
        return tenderAvailable(argAvailabilityCode, argTenderId, argWorkstationId, "");
    }

    /**
     * @param argAvailabilityCode a use
     * @param argTenderId a tender id
     * @param argWorkstationId the workstation
     * @param argSourceDescription who asks
     * @return the tender when it may be used so, else null
     */
    public Tender tenderAvailable(TenderAvailabilityCodeType argAvailabilityCode, String argTenderId,
            long argWorkstationId, String argSourceDescription) {
        Tender tender = getTender(argTenderId, argWorkstationId, argSourceDescription);
        return (tender != null && containsAvailCode(tender, argAvailabilityCode.getName())) ? tender : null;
    }

    /**
     * @param argTenders tenders
     * @return the tenders as choices of a tender search
     */
    public List<ITenderSelection> wrapToTenderSelectionList(Collection<? extends Tender> argTenders) {
        List<ITenderSelection> result = new ArrayList<>();
        for (Tender tender : argTenders) {
            result.add(new TenderSelection(tender));
        }
        return result;
    }

    /**
     * @param argDateProvider gives the date
     * @param argTender a tender
     * @return whether the tender is in effect on the date (not before its effective date, not on or
     *         after its expiration date)
     */
    public boolean validateEffectiveTender(IDateProvider argDateProvider, Tender argTender) {
        return validateTenderEffectiveDate(argDateProvider, argTender)
                && validateTenderExpirationDate(argDateProvider, argTender);
    }

    /**
     * @param argDateProvider gives the date
     * @param argTender a tender
     * @return whether the tender's effective date is not after the date
     */
    public boolean validateTenderEffectiveDate(IDateProvider argDateProvider, Tender argTender) {
        Date effective = dates(argTender)[0];
        return effective == null || !DateUtils.clearTime(effective).after(argDateProvider.getDate());
    }

    /**
     * @param argDateProvider gives the date
     * @param argTender a tender
     * @return whether the tender has not expired on the date
     */
    public boolean validateTenderExpirationDate(IDateProvider argDateProvider, Tender argTender) {
        Date expiration = dates(argTender)[1];
        return expiration == null || argDateProvider.getDate().before(expiration);
    }

    /**
     * @param argTender a tender
     * @return whether the tender is not disabled
     */
    public boolean validateTenderEnabled(Tender argTender) {
        tenders();
        return !_disabledTenders.contains(argTender.getTenderId());
    }

    /* ----------------------------------------------------------------------------------------- */
    /* options, settings, denominations                                                          */
    /* ----------------------------------------------------------------------------------------- */

    /**
     * @param argGroup the user's primary group (null: none)
     * @param argTenderId a tender
     * @param argUsage what the tender is used for
     * @param argWorkstationId the workstation
     * @return the group's limits for the tender and use, null when none are set
     */
    public TenderUserSettings getTenderSettings(IGroup argGroup, String argTenderId, TenderUsageCodeType argUsage,
            long argWorkstationId) {
        if (argGroup == null || argUsage == null) {
            return null;
        }
        tenders();
        for (TenderUserSettings settings : _userSettings) {
            if (settings.getGroupId().equals(argGroup.getGroupId()) && settings.getTenderId().equals(argTenderId)
                    && argUsage.name().equals(settings.getUsageCode())) {
                return settings;
            }
        }
        return null;
    }

    /**
     * @param argTender a tender
     * @return the value of its smallest denomination, null when it has none
     */
    public BigDecimal getMinimumDenominationAmount(Tender argTender) {
        BigDecimal min = null;
        for (TenderDenomination denomination : argTender.getTenderDenominations()) {
            if (denomination.getValue() != null && (min == null || denomination.getValue().compareTo(min) < 0)) {
                min = denomination.getValue();
            }
        }
        return min;
    }

    /**
     * @param argAmount an amount
     * @param argTender a tender
     * @return whether the amount can be paid in the tender's denominations (a multiple of its
     *         smallest one); no amount counts as zero
     */
    public boolean isValidDenominationAmount(BigDecimal argAmount, Tender argTender) {
        BigDecimal min = getMinimumDenominationAmount(argTender);
        return min == null || min.signum() == 0 || NumberUtils.nonNull(argAmount).remainder(min).signum() == 0;
    }

    /**
     * @param argTenderLine a tender line
     * @param argGroup the user's primary group
     * @param argWorkstationId the workstation
     * @return whether the customer signs for the line (its tender's option)
     */
    public boolean isSignatureRequired(ITenderLineItem argTenderLine, IGroup argGroup, long argWorkstationId) {
        Tender tender = getTenderByLine(argTenderLine, argWorkstationId, "isSignatureRequired");
        return tender != null && !argTenderLine.getVoid() && options(tender) != null
                && options(tender).getCustomerSignatureRequired();
    }

    /**
     * @param argTenderLine a tender line
     * @param argWorkstationId the workstation
     * @return the description of the line's tender
     */
    public IFormattable getTenderDescription(ITenderLineItem argTenderLine, long argWorkstationId) {
        Tender tender = getTenderByLine(argTenderLine, argWorkstationId, "getTenderDescription");
        return FormattableFactory.getInstance().getSimpleFormattable(
                (tender != null) ? tender.getDescription() : argTenderLine.getTenderId());
    }

    /* ----------------------------------------------------------------------------------------- */
    /* currencies, exchange rates, rounding                                                      */
    /* ----------------------------------------------------------------------------------------- */

    /**
     * @param argTender a tender
     * @return its currency (the local currency when it names none)
     */
    public String getCurrencyId(Tender argTender) {
        return (argTender.getCurrencyId() != null) ? argTender.getCurrencyId() : ConfigurationMgr.getLocalCurrencyId();
    }

    /**
     * @param argTender a tender
     * @return whether it is cash of the local currency
     */
    public boolean isLocalCurrency(Tender argTender) {
        return TenderCategory.CURRENCY.matches(argTender.getTenderTypecode()) && !isForeignTender(argTender);
    }

    /**
     * @param argTender a tender
     * @return whether it is cash of another currency
     */
    public boolean isForeignCurrency(Tender argTender) {
        return TenderCategory.CURRENCY.matches(argTender.getTenderTypecode()) && isForeignTender(argTender);
    }

    /**
     * @param argTender a tender
     * @return whether its currency is not the local one
     */
    public boolean isForeignTender(Tender argTender) {
        return !getCurrencyId(argTender).equalsIgnoreCase(ConfigurationMgr.getLocalCurrencyId());
    }

    /**
     * @param argCurrencyId a currency
     * @param argRetailLocationId the store
     * @return the units of the currency one unit of the local currency buys (1 when no rate is set)
     */
    public BigDecimal getExchangeRate(String argCurrencyId, long argRetailLocationId) {
        return _exchangeRateHelper.getExchangeRate(ConfigurationMgr.getOrganizationId(),
                ConfigurationMgr.getLocalCurrencyId(), argCurrencyId, argRetailLocationId);
    }

    /**
     * @param argRetailLocationId the store
     * @return the exchange rates from the local currency
     */
    public List<? extends IExchangeRate> getLocalExchangeRates(long argRetailLocationId) {
        return _exchangeRateHelper.getLocalExchangeRates(argRetailLocationId);
    }

    /**
     * @param argTenderLine a tender line
     * @param argWorkstationId the workstation
     * @return the line's amount in its tender's currency (the foreign amount of a foreign tender)
     */
    public Money getForeignMoney(ITenderLineItem argTenderLine, long argWorkstationId) {
        Tender tender = getTenderByLine(argTenderLine, argWorkstationId, "getForeignMoney");
        String currencyId = (tender != null) ? getCurrencyId(tender) : argTenderLine.getCurrencyId();
        BigDecimal amount = (tender != null && isForeignTender(tender)) ? argTenderLine.getForeignAmount()
                : argTenderLine.getAmount();
        return new Money(amount, Currency.getInstance(currencyId));
    }

    /**
     * Rounds an amount to what the tender can pay: a multiple of its smallest denomination (when it
     * has denominations), else its currency's digits; by the configured currency rounding mode.
     *
     * @param argTender a tender
     * @param argAmount an amount in the tender's currency
     * @param argWorkstationId the workstation
     * @return the rounded amount
     */
    public BigDecimal getRoundingAmountByTender(Tender argTender, BigDecimal argAmount, long argWorkstationId) {
        return getRoundingAmountByTender(argTender, argAmount, ConfigurationMgr.getCurrencyRoundingMode(),
                argWorkstationId);
    }

    /**
     * As {@link #getRoundingAmountByTender(Tender, BigDecimal, long)} with the given rounding mode.
     *
     * @param argTender a tender
     * @param argAmount an amount in the tender's currency
     * @param argRoundingMode how to round
     * @param argWorkstationId the workstation
     * @return the rounded amount
     */
    public BigDecimal getRoundingAmountByTender(Tender argTender, BigDecimal argAmount, RoundingMode argRoundingMode,
            long argWorkstationId) {
        if (argAmount == null) {
            return null;
        }
        int digits = Currency.getInstance(getCurrencyId(argTender)).getDefaultFractionDigits();
        BigDecimal increment = getMinimumDenominationAmount(argTender);
        if (increment == null || increment.signum() == 0) {
            return argAmount.setScale(digits, argRoundingMode);
        }
        return argAmount.divide(increment, 0, argRoundingMode).multiply(increment).setScale(digits, argRoundingMode);
    }

    /**
     * @param argAmount an amount
     * @param argWorkstationId the workstation
     * @return the amount at the local currency's digits, by the local rounding mode
     */
    public BigDecimal getDefaultRoundingAmount(BigDecimal argAmount, long argWorkstationId) {
        return argAmount.setScale(ConfigurationMgr.getLocalCurrencyScale(), ConfigurationMgr.getLocalCurrencyRoundingMode());
    }

    /**
     * @param argTransaction a transaction
     * @return its amount due as payable in local cash (rounded by the local cash tender), as money
     */
    public Money getRoundedAmountDue(IPosTransaction argTransaction) {
        Tender localCurrency = getLocalCurrency();
        BigDecimal amountDue = (argTransaction == null || argTransaction.getAmountDue() == null) ? BigDecimal.ZERO
                : argTransaction.getAmountDue();
        return new Money(getRoundingAmountByTender(localCurrency, amountDue, 0L), ConfigurationMgr.getCurrency());
    }

    /**
     * The amount offered when a tender amount is asked for: what is still due (a magnitude), no more
     * than the user group may accept or refund for the use.
     *
     * @param argTender the tender (the local currency tender for amounts in local currency)
     * @param argUsage what the tender is used for
     * @param argTransaction the transaction
     * @param argApplyRounding whether the amount is rounded by the tender's rounding
     * @param argGroup the user's primary group (null: no limit)
     * @param argWorkstationId the workstation
     * @return the amount
     */
    public BigDecimal getMaxPromptAmount(Tender argTender, TenderUsageCodeType argUsage, IPosTransaction argTransaction,
            boolean argApplyRounding, IGroup argGroup, long argWorkstationId) {
        BigDecimal amount = (argTransaction.getAmountDue() == null) ? BigDecimal.ZERO : argTransaction.getAmountDue().abs();
        TenderUserSettings settings = getTenderSettings(argGroup, argTender.getTenderId(), argUsage, argWorkstationId);
        if (settings != null) {
            BigDecimal limit;
            if (argUsage == TenderUsageCodeType.RETURN_WITHRECEIPT) {
                limit = settings.getMaximumRefundWithReceiptAmount();
            }
            else if (argUsage == TenderUsageCodeType.RETURN_WITHOUTRECEIPT) {
                limit = settings.getMaximumRefundWithoutReceiptAmount();
            }
            else {
                limit = settings.getMaximumAcceptAmount();
            }
            if (limit != null && limit.compareTo(amount) < 0) {
                amount = limit;
            }
        }
        return argApplyRounding ? getRoundingAmountByTender(argTender, amount, argWorkstationId) : amount;
    }

    /* ----------------------------------------------------------------------------------------- */
    /* tender lines                                                                              */
    /* ----------------------------------------------------------------------------------------- */

    /**
     * @param argTender a tender
     * @param argStatus tender, refund or change
     * @param argEvent the input that entered the tender (null: none)
     * @return a new line of the tender (not yet in a transaction)
     */
    public ITenderLineItem createTenderLineItem(Tender argTender, TenderStatus argStatus, IXstEvent argEvent) {
        return createTenderLineItem(argTender, TenderCategory.forName(argTender.getTenderTypecode()), argStatus, argEvent);
    }

    /**
     * @param argTender a tender
     * @param argCategory the tender's category (null: by its type code)
     * @param argStatus tender, refund or change
     * @param argEvent the input that entered the tender (null: none)
     * @return a new line of the tender, of the line kind of its type (not yet in a transaction)
     */
    public ITenderLineItem createTenderLineItem(Tender argTender, TenderCategory argCategory, TenderStatus argStatus,
            IXstEvent argEvent) {
        String type = (argCategory != null) ? argCategory.getName() : argTender.getTenderTypecode();
        ITenderLineItem line = DataFactory.createObject(new RetailTransactionLineItemId(), lineInterface(type));
        line.setLineItemTypeCode(LineItemType.TENDER.name());
        line.setTenderId(argTender.getTenderId());
        line.setTenderStatusCode(argStatus.getName());
        line.setChange(TenderStatus.CHANGE.equals(argStatus));
        line.setCurrencyId(getCurrencyId(argTender));
        if (isForeignTender(argTender)) {
            line.setExchangeRate(getExchangeRate(getCurrencyId(argTender), DataFactory.getPersistenceDefaults()
                    .getRetailLocationId()));
        }
        line.setBeginDateTimestamp(DateUtils.getNewDate());
        if (argEvent instanceof IHardwareInputEvent) {
            line.setInputEvent(argEvent);
        }
        return line;
    }

    /**
     * Points a card line at another card tender (e.g. from the credit to the debit tender).
     *
     * @param argTenderLine the card line
     * @param argTenderId the tender id
     */
    public void setTenderIdType(ICreditDebitTenderLineItem argTenderLine, String argTenderId) {
        argTenderLine.setTenderId(argTenderId);
    }

    /**
     * @param argEvent a card input
     * @return whether the card may be used as debit or as credit (the input rules found both)
     */
    public boolean isCreditDebitAmbiguous(IHardwareInputEvent<?> argEvent) {
        boolean debit = false;
        boolean credit = false;
        for (String accountType : accountTypes(argEvent)) {
            if (DEBIT_TENDER_ID.equals(accountType)) {
                debit = true;
            }
            else if (isCreditCardTender(accountType)) {
                credit = true;
            }
        }
        return debit && credit;
    }

    /**
     * @param argEvent a card input
     * @return the credit card tender the input rules found for the card, null when none
     */
    public String getNonDebitTenderId(IHardwareInputEvent<?> argEvent) {
        for (String accountType : accountTypes(argEvent)) {
            if (!DEBIT_TENDER_ID.equals(accountType) && isCreditCardTender(accountType)) {
                return accountType;
            }
        }
        return null;
    }

    /**
     * Copies the card of an original card line onto a new (refund) line and records which line it
     * refunds.
     *
     * @param argNewLine the new line
     * @param argOriginalLine the original line
     * @param argCopyTracks whether the card's track data is copied too
     */
    public void copyCreditDebitTenderLineItem(ICreditDebitTenderLineItem argNewLine,
            ICreditDebitTenderLineItem argOriginalLine, boolean argCopyTracks) {
        argNewLine.setTenderId(argOriginalLine.getTenderId());
        argNewLine.setAccountNumber(argOriginalLine.getAccountNumber());
        argNewLine.setMaskAccountNumberDao(argOriginalLine.getMaskAccountNumberDao());
        argNewLine.setCustomerName(argOriginalLine.getCustomerName());
        argNewLine.setExpirationDate(argOriginalLine.getExpirationDate());
        argNewLine.setBinNumber(argOriginalLine.getBinNumber());
        argNewLine.setBankReferenceNumber(argOriginalLine.getBankReferenceNumber());
        argNewLine.setCurrencyId(argOriginalLine.getCurrencyId());
        argNewLine.setExchangeRate(argOriginalLine.getExchangeRate());
        argNewLine.setAmount(argOriginalLine.getAmount());
        argNewLine.setForeignAmount(argOriginalLine.getForeignAmount());
        argNewLine.setDccCurrencyId(argOriginalLine.getDccCurrencyId());
        if (argCopyTracks) {
            argNewLine.setTrack1(argOriginalLine.getTrack1());
            argNewLine.setTrack2(argOriginalLine.getTrack2());
            argNewLine.setTrack3(argOriginalLine.getTrack3());
        }
        argNewLine.setStringProperty(ORIGINAL_TENDER_LINE_PROPERTY, argOriginalLine.getObjectIdAsString());
    }

    /**
     * @param argOriginalLine a card line of an original sale
     * @return the stored refund lines of earlier returns against it
     */
    public List<ITenderLineItem> getPreviousReturnTenderLines(ITenderLineItem argOriginalLine) {
        Map<String, Object> params = new HashMap<>();
        params.put("argOrganizationId", argOriginalLine.getOrganizationId());
        params.put("argPropertyCode", ORIGINAL_TENDER_LINE_PROPERTY);
        params.put("argOriginalLineId", argOriginalLine.getObjectIdAsString());
        return new ArrayList<>(DataFactory.getObjectByQueryNoThrow(PREVIOUS_RETURN_TENDER_LINES, params));
    }

    /**
     * @param argTransaction the return transaction
     * @param argOriginalTransactions the original sales of its returned items
     * @param argRefMap the refund lines of this transaction and the original lines they refund (may be null)
     * @return the card lines of the original sales that still have an amount left to refund
     */
    public List<ICreditDebitTenderLineItem> getUsableTendersFromOriginalTransactions(IRetailTransaction argTransaction,
            List<IRetailTransaction> argOriginalTransactions,
            Map<ICreditDebitTenderLineItem, ICreditDebitTenderLineItem> argRefMap) {
        List<ICreditDebitTenderLineItem> result = new ArrayList<>();
        if (argOriginalTransactions == null) {
            return result;
        }
        for (IRetailTransaction original : argOriginalTransactions) {
            for (ICreditDebitTenderLineItem line : original.getLineItems(ICreditDebitTenderLineItem.class)) {
                if (line.getVoid() || !TenderStatus.TENDER.matches(line) || line.getAmount() == null
                        || line.getAmount().signum() <= 0) {
                    continue;
                }
                BigDecimal refunded = BigDecimal.ZERO;
                for (ITenderLineItem previous : getPreviousReturnTenderLines(line)) {
                    if (previous.getAmount() != null) {
                        refunded = refunded.add(previous.getAmount().abs());
                    }
                }
                if (argRefMap != null) {
                    for (Map.Entry<ICreditDebitTenderLineItem, ICreditDebitTenderLineItem> entry : argRefMap.entrySet()) {
                        if (entry.getValue() == line && !entry.getKey().getVoid() && entry.getKey().getAmount() != null) {
                            refunded = refunded.add(entry.getKey().getAmount().abs());
                        }
                    }
                }
                if (refunded.compareTo(line.getAmount()) < 0) {
                    result.add(line);
                }
            }
        }
        return result;
    }

    /**
     * @param argTenderLine a tender line (with its keys set)
     * @param argSignature the captured signature
     */
    public void createTenderSignature(ITenderLineItem argTenderLine, ISignature argSignature) {
        TenderSignatureId id = new TenderSignatureId();
        id.setOrganizationId(argTenderLine.getOrganizationId());
        id.setRetailLocationId(argTenderLine.getRetailLocationId());
        id.setBusinessDate(argTenderLine.getBusinessDate());
        id.setWorkstationId(argTenderLine.getWorkstationId());
        id.setTransactionSequence(argTenderLine.getTransactionSequence());
        id.setRetailTransactionLineItemSequence(argTenderLine.getRetailTransactionLineItemSequence());
        ITenderSignature signature = DataFactory.createObject(id, ITenderSignature.class);
        signature.setSignature(EncString.getSensitiveData(argSignature.getData()));
        argTenderLine.setSignature(signature);
    }

    /**
     * @param argTransaction a transaction
     * @param argTender a tender
     * @return the sum of the non-void lines of the tender in the transaction
     */
    public BigDecimal getTotalForTender(Tender argTender, IPosTransaction argTransaction) {
        BigDecimal total = BigDecimal.ZERO;
        for (ITenderLineItem line : argTransaction.getLineItems(ITenderLineItem.class)) {
            if (!line.getVoid() && argTender.getTenderId().equals(line.getTenderId()) && line.getAmount() != null) {
                total = total.add(line.getAmount());
            }
        }
        return total;
    }

    /**
     * @param argTransaction a transaction
     * @return the sum of its non-void account credit lines
     */
    public BigDecimal getAccountCreditTotal(IPosTransaction argTransaction) {
        BigDecimal total = BigDecimal.ZERO;
        for (IAccountCreditTenderLineItem line : argTransaction.getLineItems(IAccountCreditTenderLineItem.class)) {
            if (!line.getVoid() && line.getAmount() != null) {
                total = total.add(line.getAmount());
            }
        }
        return total;
    }

    /**
     * @param argTransaction a transaction
     * @return its (last) non-void change line, null when none
     */
    public ITenderLineItem getChangeTenderLineItem(IPosTransaction argTransaction) {
        ITenderLineItem change = null;
        for (ITenderLineItem line : argTransaction.getLineItems(ITenderLineItem.class)) {
            if (!line.getVoid() && TenderStatus.CHANGE.matches(line)) {
                change = line;
            }
        }
        return change;
    }

    /**
     * @param argTransaction a transaction (null: none)
     * @return whether it returns an item with a receipt (a verified or unverified return)
     */
    public boolean getReturnWithReceipt(IPosTransaction argTransaction) {
        if (argTransaction == null) {
            return false;
        }
        for (ISaleReturnLineItem line : argTransaction.getLineItems(ISaleReturnLineItem.class)) {
            if (!line.getVoid() && line.getReturn() && (ReturnType.VERIFIED.matches(line.getReturnTypeCode())
                    || ReturnType.UNVERIFIED.matches(line.getReturnTypeCode()))) {
                return true;
            }
        }
        return false;
    }

    /* ----------------------------------------------------------------------------------------- */
    /* vouchers                                                                                  */
    /* ----------------------------------------------------------------------------------------- */

    /** @return the voucher configuration */
    public VoucherRootConfig getVoucherRootConfig() {
        return _voucherConfigHelper.getRootConfig();
    }

    /**
     * @param argVoucherType a voucher type
     * @param argSerialNumber a serial number
     * @return a new voucher in the local currency (not stored)
     */
    public IVoucher createVoucher(String argVoucherType, String argSerialNumber) {
        IVoucher voucher = DataFactory.createObject(voucherId(argVoucherType, argSerialNumber), IVoucher.class);
        voucher.setCurrencyId(ConfigurationMgr.getLocalCurrencyId());
        return voucher;
    }

    /**
     * @param argVoucherType a voucher type
     * @param argSerialNumber a serial number
     * @return the voucher of a line of the current transaction, else the stored one, else null
     */
    public IVoucher lookupVoucher(String argVoucherType, String argSerialNumber) {
        IPosTransaction transaction = _transactionScope.getTransaction();
        if (transaction != null) {
            for (IVoucherLineItem line : transaction.getLineItems(IVoucherLineItem.class)) {
                IVoucher voucher = line.getVoucher();
                if (voucher != null && argSerialNumber.equals(voucher.getSerialNumber())
                        && argVoucherType.equalsIgnoreCase(voucher.getVoucherTypeCode())) {
                    return voucher;
                }
            }
        }
        return getVoucherFromDatabase(argVoucherType, argSerialNumber);
    }

    /**
     * @param argVoucherType a voucher type
     * @param argSerialNumber a serial number
     * @return the stored voucher, null when none
     */
    public IVoucher getVoucherFromDatabase(String argVoucherType, String argSerialNumber) {
        return DataFactory.getObjectByIdNoThrow(voucherId(argVoucherType, argSerialNumber));
    }

    /**
     * Stores the vouchers of the voucher lines of a transaction as they stand after it. A voucher newly
     * issued by a tender line (store credit) takes the amount issued as its face value and unspent balance;
     * a voucher whose line a post void marked VOID (a gift card sold, a store credit issued) is void.
     *
     * @param argTransaction a completed (or post voided) transaction
     */
    public void persistVoucherHistory(IPosTransaction argTransaction) {
        for (IVoucherLineItem line : argTransaction.getLineItems(IVoucherLineItem.class)) {
            if (line.getVoucher() != null) {
                if (line instanceof IVoucherTenderLineItem && !line.getVoid() && line.getVoucher().getFaceValueAmount() == null
                        && VoucherActivityCodeType.ISSUED.toString().equals(line.getActivityCode())) {
                    BigDecimal issued = ((IVoucherTenderLineItem) line).getAmount().abs();
                    line.getVoucher().setFaceValueAmount(issued);
                    line.getVoucher().setUnspentBalanceAmount(issued);
                }
                String lineStatus = (line instanceof IVoucherSaleLineItem) ? ((IVoucherSaleLineItem) line).getVoucherStatusCode()
                        : (line instanceof IVoucherTenderLineItem) ? ((IVoucherTenderLineItem) line).getVoucherStatusCode() : null;
                if ("VOID".equalsIgnoreCase(lineStatus)) {
                    line.getVoucher().setVoucherStatusCode(lineStatus);
                }
                DataFactory.makePersistent(line.getVoucher());
            }
        }
    }

    /**
     * @param argLineItem a line
     * @return whether it is a voucher line whose tender may not be voided
     */
    public boolean isNotVoidableVoucher(IRetailTransactionLineItem argLineItem) {
        if (!(argLineItem instanceof IVoucherLineItem)) {
            return false;
        }
        String tenderId;
        if (argLineItem instanceof ITenderLineItem) {
            tenderId = ((ITenderLineItem) argLineItem).getTenderId();
        }
        else {
            IVoucherLineItem voucherLine = (IVoucherLineItem) argLineItem;
            VoucherConfig config = getVoucherRootConfig().getVoucherConfig(voucherLine.getVoucherTypeCode());
            ActivityConfig activity = (config == null || voucherLine.getActivityCode() == null) ? null
                    : config.getActivityConfig(VoucherActivityCodeType.valueOf(voucherLine.getActivityCode()));
            tenderId = (activity == null) ? null : activity.getTenderId();
        }
        Tender tender = getTender(tenderId, argLineItem.getWorkstationId(), "isNotVoidableVoucher");
        return tender != null && options(tender) != null && options(tender).getNonVoidable();
    }

    /* ----------------------------------------------------------------------------------------- */
    /* internals                                                                                 */
    /* ----------------------------------------------------------------------------------------- */

    private String findLocalTenderId(TenderCategory argCategory) {
        for (Tender tender : tenders().values()) {
            if (argCategory.matches(tender.getTenderTypecode()) && !isForeignTender(tender)) {
                return tender.getTenderId();
            }
        }
        return null;
    }

    private boolean isOfCategory(Tender argTender, TenderCategory argCategory) {
        if (TenderCategory.FOREIGN_CURRENCY.equals(argCategory)) {
            return isForeignCurrency(argTender);
        }
        return argCategory.matches(argTender.getTenderTypecode());
    }

    private boolean isCreditCardTender(String argTenderId) {
        Tender tender = tenders().get(argTenderId);
        return tender != null && TenderCategory.CREDIT_CARD.matches(tender.getTenderTypecode());
    }

    private static List<String> accountTypes(IHardwareInputEvent<?> argEvent) {
        List<String> types = new ArrayList<>();
        Object event = argEvent;
        while (event instanceof IAccountInputEvent) {
            IAccountInputEvent<?> accountEvent = (IAccountInputEvent<?>) event;
            if (accountEvent.getAccountType() != null) {
                types.add(accountEvent.getAccountType());
            }
            event = accountEvent.getAlternateEvent();
        }
        return types;
    }

    private static TenderOptions options(Tender argTender) {
        return argTender.getTenderOptions().isEmpty() ? null : argTender.getTenderOptions().get(0);
    }

    private static Class<? extends ITenderLineItem> lineInterface(String argTenderType) {
        switch (argTenderType.toUpperCase()) {
            case "CREDIT_CARD":
            case "EBT":
            case "EWALLET":
            case "PAY_BY_LINK":
            case "PAY_BY_LINK_CNP":
                return ICreditDebitTenderLineItem.class;
            case "CHECK":
            case "TRAVELERS_CHECK":
                return ICheckTenderLineItem.class;
            case "VOUCHER":
                return IVoucherTenderLineItem.class;
            case "ACCOUNT_CREDIT":
                return IAccountCreditTenderLineItem.class;
            case "ACCOUNT":
            case "ACCOUNT_RECEIVABLE":
                return IAccountReceivableTenderLineItem.class;
            case "COUPON":
                return ICouponTenderLineItem.class;
            case "SEND_CHECK":
                return ISendCheckTenderLineItem.class;
            default:
                return ITenderLineItem.class;
        }
    }

    private static VoucherId voucherId(String argVoucherType, String argSerialNumber) {
        VoucherId id = new VoucherId();
        id.setOrganizationId(ConfigurationMgr.getOrganizationId());
        id.setSerialNumber(argSerialNumber);
        id.setVoucherTypeCode(argVoucherType);
        return id;
    }

    private Date[] dates(Tender argTender) {
        tenders();
        Date[] dates = _effectiveDates.get(argTender.getTenderId());
        return (dates != null) ? dates : new Date[2];
    }

    /** Reads the tenders and their types, options, denominations, availability and settings. */
    private Map<String, Tender> tenders() {
        return tenders(null);
    }

    /* The tenders with the options of the workstation's configuration path. */
    private synchronized Map<String, Tender> tenders(Long argWorkstationId) {
        if (_tenders.containsKey(argWorkstationId)) {
            return _tenders.get(argWorkstationId);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("argOrganizationId", ConfigurationMgr.getOrganizationId());

        Map<String, TenderType> types = new HashMap<>();
        for (TenderType type : DataFactory.getObjectByQueryNoThrow(TENDER_TYPES, params)) {
            types.put(type.getTenderTypecode(), type);
        }
        Map<String, Integer> priorities = ConfigKeyedDataFilter.getPrioritizedConfigPathElements(argWorkstationId);
        priorities.put("*", Integer.MIN_VALUE);
        Map<String, TenderOptions> options = new HashMap<>();
        for (TenderOptions option : DataFactory.getObjectByQueryNoThrow(TENDER_OPTIONS, params)) {
            Integer priority = priorities.get((option.getConfigElement() == null) ? "*" : option.getConfigElement());
            TenderOptions current = options.get(option.getTenderId());
            if (priority != null && (current == null || priority > priorities.get(
                    (current.getConfigElement() == null) ? "*" : current.getConfigElement()))) {
                options.put(option.getTenderId(), option);
            }
        }
        Map<String, List<TenderDenomination>> denominations = new HashMap<>();
        for (TenderDenomination denomination : DataFactory.getObjectByQueryNoThrow(TENDER_DENOMINATIONS, params)) {
            denominations.computeIfAbsent(denomination.getTenderId(), k -> new ArrayList<>()).add(denomination);
        }
        for (DefaultQueryResult row : DataFactory.getObjectByQueryNoThrow(TENDER_AVAILABILITY, params)) {
            AVAILABILITY.computeIfAbsent((String) row.get("TENDER_ID"), k -> ConcurrentHashMap.newKeySet())
                    .add(((String) row.get("AVAILABILITY_CODE")).toUpperCase());
        }
        _userSettings = new ArrayList<>(DataFactory.getObjectByQueryNoThrow(TENDER_USER_SETTINGS, params));

        Map<String, Tender> tenders = new LinkedHashMap<>();
        for (DefaultQueryResult row : DataFactory.getObjectByQueryNoThrow(TENDER_TENDERS, params)) {
            Tender tender = new Tender();
            tender.setOrganizationId(ConfigurationMgr.getOrganizationId());
            tender.setTenderId((String) row.get("TENDER_ID"));
            tender.setDescription((String) row.get("DESCRIPTION"));
            tender.setCurrencyId((String) row.get("CURRENCY_ID"));
            tender.setDisplayOrder((row.get("DISPLAY_ORDER") == null) ? 0 : ((Number) row.get("DISPLAY_ORDER")).intValue());
            tender.setTenderTypecode((String) row.get("TENDER_TYPECODE"));
            tender.setTenderType(types.get(tender.getTenderTypecode()));
            TenderOptions option = options.get(tender.getTenderId());
            tender.setTenderOptions((option == null) ? new ArrayList<>() : new ArrayList<>(Collections.singletonList(option)));
            tender.setTenderDenominations(denominations.getOrDefault(tender.getTenderId(), new ArrayList<>()));
            _effectiveDates.put(tender.getTenderId(),
                    new Date[] {(Date) row.get("EFFECTIVE_DATE"), (Date) row.get("EXPIRATION_DATE")});
            if (Boolean.TRUE.equals(row.get("DISABLED"))) {
                _disabledTenders.add(tender.getTenderId());
            }
            tenders.put(tender.getTenderId(), tender);
        }
        _tenders.put(argWorkstationId, tenders);
        return tenders;
    }
}
