/*
 * Holds static helpers and shared event constants for customer handling. The helpers build action
 * events that carry a customer-required flag or a map of required customer info, and read that map
 * back. Others collect the effective customer groups of a transaction, test employee and return
 * status, and read lifetime totals from party properties. The only instance method,
 * summarizeCustHistoryDetail, filters purchase history lines, sums sale and return totals and
 * builds per-day chart data, using the injected locale manager for date labels. The descriptor and
 * EventEnum pairs name broadcast sources and the change they report, for address, wish list,
 * digital cart, tax exemption, deactivation, house account and party updates.
 */
package dtv.pos.customer;

import dtv.event.EventDescriptor;
import dtv.event.EventEnum;
import dtv.event.IEventSource;
import dtv.i18n.LocaleManager;
import dtv.i18n.OutputContextType;
import dtv.pos.common.PriceTypes;
import dtv.pos.customer.loyalty.LoyaltyUtils;
import dtv.pos.framework.action.XstDefaultAction;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.form.ICardinality;
import dtv.util.NumberUtils;
import dtv.util.config.BooleanConfig;
import dtv.util.config.ObjectConfig;
import dtv.util.config.ParameterConfig;
import dtv.xst.dao.cat.ICustomerLoyaltyCard;
import dtv.xst.dao.crm.ICustomerAffiliation;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.crm.IPartyProperty;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.SaleItemType;
import dtv.xst.query.results.CustomerTransHistoryResult;
import dtv.xst.query.results.CustomerTransHistorySummaryResult;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Static members can be used freely, but summarizeCustHistoryDetail needs an instance whose locale
 * manager has been injected.
 */
public class CustomerUtil {

    private static final Logger LOG = LogManager.getLogger(CustomerUtil.class);
    public static final String MAX_ADVANCE_AMOUNT = "MAX_ADVANCE_AMOUNT";
    public static final String ASSOCIATE_ADVANCE = "ASSOCIATE_ADVANCE";
    /**
     * Parameter names written by the two event builders; the info-required name is matched
     * case-insensitively when read back in getRequiredFieldsFromEvent.
     */
    public static final String PARAM_CUSTOMER_REQUIRED = "CustomerRequired";
    public static final String PARAM_CUSTOMER_INFO_REQUIRED = "CustomerInfoRequired";
    public static final String PROP_INFO_CONSENT1 = "INFO_CONSENT1";
    public static final String PROP_INFO_CONSENT2 = "INFO_CONSENT2";
    public static final String PROP_INFO_CONSENT3 = "INFO_CONSENT3";
    public static final String PROP_INFO_CONSENT4 = "INFO_CONSENT4";
    public static final String PROP_INFO_CONSENT5 = "INFO_CONSENT5";
    public static final String PROP_CONSENT_UPDATED_DATE = "INFO_CONSENT_UPDATED_DATE";
    //Broadcast Events
    public static final IEventSource ADDRESS_CHANGED_EVENT_DESCRIPTOR = new EventDescriptor(
            "CustomerAddressChangedEventDescriptor");
    public static final EventEnum CUSTOMER_ADDRESS_ADDED = new EventEnum("add customerAddress");
    public static final EventEnum CUSTOMER_ADDRESS_REMOVED = new EventEnum("remove customerAddress");
    public static final EventEnum CUSTOMER_PRIMARY_ADDRESS_CHANGED = new EventEnum("change primaryAddress");

    public static final IEventSource WISH_LIST_CHANGED_EVENT_DESCRIPTOR = new EventDescriptor(
            "CustomerWishListChangedEventDescriptor");
    public static final EventEnum CUSTOMER_WISH_LIST_UPDATED = new EventEnum("update customerWishList");

    public static final IEventSource DIGITAL_CART_CHANGED_EVENT_DESCRIPTOR = new EventDescriptor(
            "CustomerDigitalCartChangedEventDescriptor");
    public static final EventEnum DIGITAL_CART_LIST_UPDATED = new EventEnum("update customerDigitalCart");

    public static final IEventSource TAX_EXEMPT_CHANGED_EVENT_DESCRIPTOR = new EventDescriptor(
            "CustomerTaxExemptChangedEventDescriptor");
    public static final EventEnum CUSTOMER_TAX_EXEMPT_UPDATED = new EventEnum("update customerTaxExemption");

    public static final EventEnum DEACTIVATE_CUSTOMER = new EventEnum("deactivate customer");
    public static final EventEnum CUSTOMER_HOUSE_ACCOUNT_CREATED = new EventEnum("create customerHouseAccount");
    public static final EventEnum HOUSE_ACCOUNT_BUYERS_REFRESH = new EventEnum("refresh customerHouseAccountBuyerList");

    public static final IEventSource DEACTIVATE_CUSTOMER_EVENT_DESCRIPTOR = new EventDescriptor(
            "DeactivateCustomerEventDescriptor");
    public static final IEventSource HOUSE_ACCOUNT_CREATED_EVENT_DESCRIPTOR = new EventDescriptor(
            "HouseAccountCreatedEventDescriptor");
    public static final IEventSource HOUSE_ACCOUNT_BUYERS_REFRESH_DESCRIPTOR = new EventDescriptor(
            "HouseAccountBuyersRefreshEventDescriptor");

    //Customer Party Events
    public static final IEventSource CUSTOMER_PARTY_UPDATED_EVENT_DESCRIPTOR = new EventDescriptor(
            "CustomerPartyUpdatedEventDescriptor");

    public static final EventEnum CUSTOMER_PARTY_UPDATED = new EventEnum("update customerParty");

    /**
     * Read only by summarizeCustHistoryDetail, to pick the view locale for chart date labels.
     */
    @Inject private LocaleManager _localeManager;

    /**
     * Gets an event parameterized with a Map of {@link ICardinality} indicating the type of information being
     * requested from the customer.
     *
     * @param argRequiredInfo The information required from the customer
     * @return IXstEvent with the required information parameter already set.
     */
    public static IXstEvent getCustomerInfoRequiredEvent(Map<String, ICardinality> argRequiredInfo) {
        // The map is wrapped in an ObjectConfig and set as the action's only parameter under
        // PARAM_CUSTOMER_INFO_REQUIRED, the name getRequiredFieldsFromEvent searches for.
        IXstAction event = new XstDefaultAction();
        ObjectConfig oc = new ObjectConfig(argRequiredInfo);
        ParameterConfig infoRequiredParam = new ParameterConfig(PARAM_CUSTOMER_INFO_REQUIRED, oc);
        List<ParameterConfig> params = new ArrayList<>();
        params.add(infoRequiredParam);
        event.setParameters(params);
        return (IXstEvent) event;
    }

    public static IXstEvent getCustomerRequiredEvent(boolean argRequired) {
        // Same pattern as getCustomerInfoRequiredEvent, with the flag wrapped in a BooleanConfig
        // under PARAM_CUSTOMER_REQUIRED.
        IXstAction event = new XstDefaultAction();
        BooleanConfig bc = new BooleanConfig(argRequired);
        ParameterConfig custRequiredParam = new ParameterConfig(PARAM_CUSTOMER_REQUIRED, bc);
        List<ParameterConfig> params = new ArrayList<>();
        params.add(custRequiredParam);
        event.setParameters(params);
        return (IXstEvent) event;
    }

    /**
     * Get all group ids that should be considered for an effective transaction.
     * <ol>
     *     <li>The transaction loyalty card group</li>
     *     <li>The groups returned by {@link LoyaltyUtils#getCustomerGroups(IParty, boolean)} for the customer party,
     *     called with {@code false}</li>
     *     <li>Flight related pricing types</li>
     * </ol>
     *
     * @param argTransaction the transaction to examine
     * @return a non-null collection of group codes
     */
    public static Collection<String> getEffectiveCustomerGroups(IRetailTransaction argTransaction) {
        // A HashSet, so a group code coming from several sources appears once and the result has
        // no defined order.
        Collection<String> groups = new HashSet<>();

        // add the loyalty card group
        ICustomerLoyaltyCard card = argTransaction == null ? null : argTransaction.getLoyaltyCardObject();
        // A null transaction passes a null card here; a null group result is not added.
        String loyaltyGroup = LoyaltyUtils.getLoyaltyCardGroup(card);
        if(loyaltyGroup != null) {
            groups.add(loyaltyGroup);
        }

        // add the customer party groups
        IParty party = argTransaction == null ? null : argTransaction.getCustomerParty();
        // A null transaction passes a null party; the false argument differs from the true used
        // for the loyalty icon in CustomerUIHelper.
        groups.addAll(LoyaltyUtils.getCustomerGroups(party,false));

        // add any airport pricing types
        if (argTransaction != null && argTransaction.getFlightInformation() != null) {
            // Only two tax calculation modes add a group: PRICE_SPECIAL adds the AIRPORT_PRICE
            // name and PRICE_SPECIAL_EXEMPT adds the AIRPORT_TAX_EXEMPT name; any other mode adds
            // nothing.
            switch (argTransaction.getFlightInformation().getTaxCalculationMode()) {
                case "PRICE_SPECIAL":
                    groups.add(PriceTypes.AIRPORT_PRICE.name());
                    break;
                case "PRICE_SPECIAL_EXEMPT":
                    groups.add(PriceTypes.AIRPORT_TAX_EXEMPT.name());
                    break;
                default:
                    break;
            }
        }

        return groups;
    }

    /**
     * Get the ICardinality Map held by the customer info required parameter of an IXstEvent instance
     *
     * @param argEvent the event to examine
     * @return the cardinality map, or null if the event carries none
     */
    public static final Map<String, ICardinality> getRequiredFieldsFromEvent(IXstEvent argEvent) {
        // Stays null when the event is not an IXstAction or carries no matching parameter; the
        // first matching parameter wins, and its value is assumed to be the map stored by
        // getCustomerInfoRequiredEvent.
        Map<String, ICardinality> cardinalityMap = null;
        if (argEvent instanceof IXstAction) {
            IXstAction action = (IXstAction) argEvent;
            for (ParameterConfig parameter : action.getParameters()) {
                if (PARAM_CUSTOMER_INFO_REQUIRED.equalsIgnoreCase(parameter.getName())) {
                    cardinalityMap = (Map<String, ICardinality>) parameter.getParamValue();
                    break;
                }
            }
        }
        return cardinalityMap;
    }

    public static CustomerTransHistorySummaryResult getResultsFromCustProps(IParty argParty) {
        CustomerTransHistorySummaryResult results = new CustomerTransHistorySummaryResult();

        // Each of the four properties is cast and read without a null check, so the party must
        // hold all four with decimal values. Counts are truncated by intValue, so 3.7 becomes 3.
        int itemsRtn = ((IPartyProperty) argParty.getProperty("LIFETIME_ITEMS_RTN_PROP")).getDecimalValue().intValue();
        int itemSold = ((IPartyProperty) argParty.getProperty("LIFETIME_ITEMS_SOLD_PROP")).getDecimalValue().intValue();
        BigDecimal amtRtn = ((IPartyProperty) argParty.getProperty("LIFETIME_RTN_AMT_PROP")).getDecimalValue();
        BigDecimal amtSold = ((IPartyProperty) argParty.getProperty("LIFETIME_SALE_AMT_PROP")).getDecimalValue();
        results.setTotalItemsReturnedCount(itemsRtn);
        results.setTotalItemsSoldCount(itemSold);
        results.setTotalReturnsAmt(amtRtn);
        results.setTotalSalesAmt(amtSold);

        return results;
    }

    public static boolean isEmployee(IParty argCustomer) {
        boolean isEmployee = false;
        // A null customer is not an employee; otherwise either an EMPLOYEE party type code or any
        // EMPLOYEE group affiliation qualifies, both compared case-insensitively.
        if (argCustomer != null) {
            boolean inEmployeeGroup = false;
            for (ICustomerAffiliation custGroup : argCustomer.getCustomerGroups()) {
                if ("EMPLOYEE".equalsIgnoreCase(custGroup.getCustomerGroupId())) {
                    inEmployeeGroup = true;
                    break;
                }
            }
            isEmployee = ("EMPLOYEE".equalsIgnoreCase(argCustomer.getPartyTypeCode())
                    || inEmployeeGroup);

        }
        return isEmployee;
    }

    /**
     * When reviewing purchase history, we must decide if the item was a real return.
     * The return flag is checked first, then the sale item type.
     *
     * @param argHistoryResult the purchase history line to check
     * @return true if the line is a return
     */
    public static boolean isReturn(CustomerTransHistoryResult argHistoryResult) {
        // When the flag does not mark a return, the sale item type is compared case-insensitively
        // with the RETURN type's name.
        return argHistoryResult.getReturnFlag() == Boolean.TRUE
                || SaleItemType.RETURN.getName().equalsIgnoreCase(argHistoryResult.getSaleItemType());
    }

    /**
     * Sums up the numbers for the customer purchase history summary and builds its chart data.
     *
     * @param argHistoryDetail the purchase history lines
     * @return the summary result
     */
    public CustomerTransHistorySummaryResult summarizeCustHistoryDetail(
            List<CustomerTransHistoryResult> argHistoryDetail) {
        // Counts are kept as BigDecimal because quantities are decimal; they are truncated to int
        // only when the result is built.
        BigDecimal totalSalesAmt = NumberUtils.ZERO;
        BigDecimal totalReturnAmt = NumberUtils.ZERO;
        BigDecimal totalSaleCount = NumberUtils.ZERO;
        BigDecimal totalReturnCount = NumberUtils.ZERO;
        List<CustomerTransHistoryResult> items = new ArrayList<>();

        // A null or empty list yields zero totals and empty chart maps.
        if (argHistoryDetail != null && !argHistoryDetail.isEmpty()) {
            for (CustomerTransHistoryResult trans : argHistoryDetail) {
                if (trans != null) {
                    // A line is kept only if it passes all four filters in turn: not excluded from
                    // net sales, account status null or CLOSED, order type null or
                    // STANDARD_DELIVERY, and neither a layaway nor a zero-priced special order.
                    if (trans.getExcludeFromNetSalesFlag() != null && trans.getExcludeFromNetSalesFlag()) {
                        // exclude items designated to be excluded from net sales
                        LOG.debug("Purchase History summary: item "+trans.getItemId()
                                + " not included since it is marked to be excluded from net sales");
                        continue;
                    }
                    if (trans.getCustAcctStatCode() != null
                            && !trans.getCustAcctStatCode().equalsIgnoreCase("CLOSED")) {
                        // exclude items assigned to open customer accounts
                        LOG.debug("Purchase History summary: item "+trans.getItemId()
                                + " not included since the customer account assigned with this item is not closed");
                        continue;
                    }
                    if (trans.getOrderType() != null
                            && !trans.getOrderType().equalsIgnoreCase("STANDARD_DELIVERY")) {
                        // exclude items assigned to non-standard deliveries
                        LOG.debug("Purchase History summary: item "+trans.getItemId()
                                + " not included since the order is not standard delivery");
                        continue;
                    }
                    // The sale item type is read without a null check, so every line reaching this
                    // test must have one. compareTo treats 0.00 as zero; a special order priced 25
                    // is kept.
                    if (trans.getSaleItemType().equalsIgnoreCase(SaleItemType.LAYAWAY.getName())
                            || (trans.getSaleItemType().equalsIgnoreCase(SaleItemType.SPECIAL_ORDER.getName())
                            && trans.getPrice() != null && trans.getPrice().compareTo(BigDecimal.ZERO) == 0)) {
                        // exclude incomplete layaways or special orders
                        LOG.debug("Purchase History summary: item "+trans.getItemId()
                                +" not included since it is an incomplete layaway/special order.");
                        continue;
                    }
                    // Only kept lines feed both the totals and the chart data below.
                    items.add(trans);
                    // now calculate summary info
                    if (isReturn(trans)) {
                        // Totals classify returns with isReturn, which also accepts the RETURN
                        // item type, while the chart loop below uses only the return flag; an
                        // unflagged RETURN line therefore counts as a return in totals but as a
                        // sale in the chart.
                        totalReturnAmt = NumberUtils.add(totalReturnAmt, trans.getPrice());
                        totalReturnCount = NumberUtils.add(totalReturnCount, trans.getQty());
                        LOG.debug("Purchase History summary: added item "+trans.getItemId()+" as a return.");
                    } else {
                        totalSalesAmt = NumberUtils.add(totalSalesAmt, trans.getPrice());
                        totalSaleCount = NumberUtils.add(totalSaleCount, trans.getQty());
                        LOG.debug("Purchase History summary: added item "+trans.getItemId());
                    }
                }
            }
        }

        // set the chart data for the view
        items.sort(Comparator.comparing( CustomerTransHistoryResult::getTransactionDate));
        // Labels use day and short month in the view locale, so lines dated on the same day and
        // month share one label.
        SimpleDateFormat format = new SimpleDateFormat("dd-MMM", _localeManager.getLocale(OutputContextType.VIEW));
        // Insertion order is kept, so after the date sort the labels appear chronologically.
        Map<String, BigDecimal> sales = new LinkedHashMap<>();
        Map<String, BigDecimal> returns = new LinkedHashMap<>();
        // Index 0 holds sales and index 1 holds returns, in both this array and the time-keyed
        // array below.
        Map<String, BigDecimal>[] chartData = new Map[] { sales, returns };

        // These maps are keyed by the full transaction date, so they keep finer points than the
        // day labels.
        Map<Date, BigDecimal> salesTime = new HashMap<>();
        Map<Date, BigDecimal> returnsTime = new HashMap<>();
        Map<Date, BigDecimal>[] chartDataTime = new Map[] { salesTime, returnsTime };


        for (CustomerTransHistoryResult hist : items) {
            String key = format.format(hist.getTransactionDate());
            Date keyTime = hist.getTransactionDate();
            Map<String, BigDecimal> data = chartData[0];
            Map<Date, BigDecimal> dataTime = chartDataTime[0];
            BigDecimal amount = BigDecimal.ZERO;
            BigDecimal price = hist.getPrice();
            if (price == null) {
                LOG.warn("Price of trans history was null. Setting to zero.");
                price = BigDecimal.ZERO;
            }
            // Flagged returns go to the returns maps with a non-negative amount; a price of -20 is
            // charted as 20.
            if (hist.getReturnFlag() == Boolean.TRUE) {
                data = chartData[1];
                dataTime = chartDataTime[1];
                price = price.compareTo(BigDecimal.ZERO) < 0 ? price.negate() : price;
            }
            // Amounts accumulate per label: sales of 10 and 15 on the same day give 10, then 25.
            // The time-keyed map records that running total, so the second line's date maps to 25,
            // not 15.
            if (data.containsKey(key)) {
                BigDecimal previous = data.get(key);
                if (previous != null) {
                    amount = previous;
                }
            }
            amount = amount.add(price);
            data.put(key, amount);
            dataTime.put(keyTime, amount);
        }

        // Arguments are passed as return count, sale count, 0, return amount, sales amount; the
        // counts are truncated to int here.
        CustomerTransHistorySummaryResult result = new CustomerTransHistorySummaryResult(totalReturnCount.intValue(),
                totalSaleCount.intValue(), 0,
                totalReturnAmt, totalSalesAmt);
        result.setChartData(chartData);
        result.setChartDataTime(chartDataTime);
        return result;
    }

    /**
     * Reasons a customer search can return no usable result, each carrying the key of the prompt
     * to show.
     */
    public enum NoResultsReason {
        NO_RECORDS("NO_CUSTOMER_AVAILABLE"),
        TOO_MANY_RECORDS("TOO_MANY_CUSTOMER_RECORDS"),
        INVALID_USER("INVALID_RELATE_USER_CRM");

        private String _promptKey;

        NoResultsReason(String argPromptKey) {
            _promptKey = argPromptKey;
        }

        public String getPromptKey() {
            return _promptKey;
        }
    }

}
