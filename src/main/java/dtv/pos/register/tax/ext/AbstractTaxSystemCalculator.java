package dtv.pos.register.tax.ext;

import dtv.pos.common.TransactionHelper;
import dtv.pos.customer.account.AccountManager;
import dtv.pos.customer.account.ICustomerAccountMaintModel;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.framework.tax.ITaxHelper;
import dtv.pos.framework.tax.ITaxSystemLocation;
import dtv.pos.pricing.AbstractCalculator;
import dtv.pos.register.tax.ITaxStrategy;
import dtv.pos.register.tax.TaxStrategyFactory;
import dtv.util.NumberUtils;
import dtv.util.StringUtils;
import dtv.xst.cleandto.tax.TaxAuthority;
import dtv.xst.cleandto.tax.TaxGroupRule;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.IDeliveryModifier;
import dtv.xst.dao.trl.ICustomerItemAccountModifier;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.ISaleTaxModifier;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Base class for calculators that obtain taxes from an external tax system, providing the necessary structure and
 * helper methods.<br>
 * Eligible line items are sent to the tax system; if the call fails, a failover tax override is applied instead.
 * Verified returns are not sent to the tax system and are recalculated from their existing tax modifiers.
 */
public abstract class AbstractTaxSystemCalculator extends AbstractCalculator {
    /**
     * Per instance, so each calculator tracks its own initialization. Once this calculator has
     * run init(), handleLineItemEvent calls no further init() on it.
     */
    private boolean initialized_ = false;
    private static final Logger logger_ = LogManager.getLogger(AbstractTaxSystemCalculator.class);

    @Inject
    private ITaxHelper _taxHelper;

    @Inject
    private TaxStrategyFactory _taxStrategyFactory;

    @Inject
    private Provider<AccountManager> _amProvider;

    /**
     * {@inheritDoc}
     */
    @Override
    public IRetailTransactionLineItem[] handleLineItemEvent(IRetailTransactionLineItem[] argLineItems) {
        // Initialization is lazy, on the first event. An overriding init() must still set
        // initialized_, as the base version does, or it runs again on every event.
        if (!initialized_) {
            init();
        }
        List<ISaleReturnLineItem> eligibleLineItems = getEligibleLineItems(argLineItems);
        // The request is built and the tax system invoked even when no line is eligible;
        // buildRequest then gets an empty list.
        ITaxSystemRequest request = buildRequest(eligibleLineItems);
        ITaxSystemResponse response = null;
        // Stays false if invokeTaxSystem throws, so every eligible line then gets the failover
        // override instead of the response.
        boolean success = false;
        try {
            response = invokeTaxSystem(request);
            success = isSuccessfulResponse(response);
        } catch (TaxSystemException ex) {
            logger_.error("An exception occurred while trying to invoke the tax system: ", ex);
        }

        // Walks the original array rather than the eligible list so that verified returns, which
        // getEligibleLineItems excludes, are handled too. Voided and non-taxable lines are left
        // untouched.
        for (IRetailTransactionLineItem retailLine : argLineItems) {
            if (retailLine instanceof ISaleReturnLineItem) {
                ISaleReturnLineItem saleLine = (ISaleReturnLineItem) retailLine;
                if (eligibleLineItems.contains(saleLine)) {
                    if (success) {
                        handleSuccessfulLineItem(saleLine, response);
                    } else {
                        handleFailoverOverride(saleLine);
                    }
                } else if (TransactionHelper.isVerifiedReturn(saleLine)) {
                    // Group rules are refreshed first because processOverrideCalc looks each rule
                    // up by the modifier's group id, location id and rule sequence.
                    _taxHelper.updateGroupRulesForSaleLine(saleLine);
                    handleVerifiedReturnLineItem(saleLine);
                }
            }
        }
        // The same array is returned; lines are changed in place.
        return argLineItems;
    }

    /**
     * Build and return an ITaxSystemRequest object from the given list of eligible line items.
     * @param argEligibleLineItems List an eligible items
     * @return ITaxSystemRequest
     */
    protected abstract ITaxSystemRequest buildRequest(List<ISaleReturnLineItem> argEligibleLineItems);

    /**
     * Get the Delivery modifier for the given line item. If a line item has a Customer Account Modifier, then the
     *  Delivery modifier can be obtained from the Customer Item Account Modifier.
     * @param argLineItem the line item to get the delivery modifier
     * @return the delivery modifier. Null is returned if it is not found.
     */
    protected IDeliveryModifier getDeliveryModifier(ISaleReturnLineItem argLineItem) {
        IDeliveryModifier deliveryMod = null;
        ICustomerItemAccountModifier mod = argLineItem.getCustomerAccountModifier();
        if (mod != null) {
            ICustomerAccountType custAcctType = CustomerAccountType.forName(mod.getCustAccountCode());
            ICustomerAccountMaintModel maintModel = _amProvider.get().getCurrentCustAccountModel(custAcctType,
                    mod.getCustAccountId());
            // The cast requires the current account for this type and id to be an
            // ICustomerItemAccount.
            ICustomerItemAccount account = (ICustomerItemAccount) maintModel.getAccount();
            if (account != null) {
                deliveryMod = account.getDeliveryModifier();
            }
        }
        return deliveryMod;
    }

    /**
     * Get a list of eligible line items from the given array of line items. Eligible line items are those that are not
     * void, evaluate to have an eligible tax situation, and is not a Tax Verified Return.
     * @param argLineItems list of items to filter
     * @return List of ISaleReturnLineItems
     */
    protected List<ISaleReturnLineItem> getEligibleLineItems(IRetailTransactionLineItem[] argLineItems) {
        List<ISaleReturnLineItem> result = new ArrayList<>();
        for (IRetailTransactionLineItem retailLine : argLineItems) {
            if (retailLine instanceof ISaleReturnLineItem) {
                ISaleReturnLineItem saleLine = (ISaleReturnLineItem) retailLine;
                // A verified return is excluded even when taxable; it is recalculated from its
                // existing modifiers instead.
                if (!saleLine.getVoid() && !TransactionHelper.isVerifiedReturn(saleLine)
                        && _taxHelper.isTaxApplicable(saleLine)) {
                    result.add(saleLine);
                }
            }
        }
        return result;
    }

    /**
     * Get the tax system location for the given retail location.
     * @param argLocationId the retail location id
     * @return an instance of the tax system location
     */
    protected abstract ITaxSystemLocation getStoreLocation(Long argLocationId);

    /**
     * Gets the {@code ITaxSystemLocation} from the location line properties or the shipped to location, if available.
     * If not, then the retail location is used to populate the {@code ITaxSystemLocation} data model.
     *
     * @param argLineItem
     * @return ITaxSystemLocation
     */
    protected ITaxSystemLocation getTaxSystemLocation(ISaleReturnLineItem argLineItem) {

        // All five properties must be non-empty. If any one is missing, the line properties are
        // ignored entirely and the delivery address or store location is used.
        if (!StringUtils.isEmpty(argLineItem.getStringProperty(ExtTaxSystemConstants.KEY_CITY))
                && !StringUtils.isEmpty(argLineItem.getStringProperty(ExtTaxSystemConstants.KEY_STATE))
                && !StringUtils.isEmpty(argLineItem.getStringProperty(ExtTaxSystemConstants.KEY_POSTAL_CODE))
                && !StringUtils.isEmpty(argLineItem.getStringProperty(ExtTaxSystemConstants.KEY_GEO_CODE))
                && !StringUtils.isEmpty(argLineItem.getStringProperty(ExtTaxSystemConstants.KEY_COUNTRY))) {
            // Requires the injected tax helper to be an ExtTaxSystemHelper, or the cast throws
            // ClassCastException.
            ITaxSystemLocation loc = ((ExtTaxSystemHelper) _taxHelper).getNewTaxSystemLocation();

            loc.setCity(argLineItem.getStringProperty(ExtTaxSystemConstants.KEY_CITY));
            loc.setStateCode(argLineItem.getStringProperty(ExtTaxSystemConstants.KEY_STATE));
            loc.setPostalCode(argLineItem.getStringProperty(ExtTaxSystemConstants.KEY_POSTAL_CODE));
            loc.setGeoCode(argLineItem.getStringProperty(ExtTaxSystemConstants.KEY_GEO_CODE));
            loc.setCountry(argLineItem.getStringProperty(ExtTaxSystemConstants.KEY_COUNTRY));
            return loc;
        }
        // if there is a delivery modifier, then use the delivery address as the tax system location
        IDeliveryModifier deliveryMod = getDeliveryModifier(argLineItem);
        if (deliveryMod != null) {
            ITaxSystemLocation loc = ((ExtTaxSystemHelper) _taxHelper).getNewTaxSystemLocation();
            loc.setCity(deliveryMod.getCity());
            loc.setStateCode(deliveryMod.getState());
            loc.setPostalCode(deliveryMod.getPostalCode());
            loc.setGeoCode(deliveryMod.getGeoCode());
            loc.setCountry(deliveryMod.getCountry());
            return loc;
        }
        // use original retail location of the return. Else, if no original retail location, then use retail location
        // of this register.
        long locId = argLineItem.getOriginalRetailLocationId() != 0 ? argLineItem.getOriginalRetailLocationId()
                : argLineItem.getRetailLocationId();
        return getStoreLocation(locId);
    }

    /**
     * Calls failover process override logic if the tax system has failed
     * @param argLineItem the sale line item to apply taxes to
     */
    protected void handleFailoverOverride(ISaleReturnLineItem argLineItem) {
        // A line without tax modifiers receives no failover tax.
        if (argLineItem.getTaxModifiers() != null) {
            boolean firstMod = true;
            for (ISaleTaxModifier mod : argLineItem.getTaxModifiers()) {
                // Apply failover percentage to the first in the list only.
                if (firstMod) {
                    mod.setTaxOverridePercentage(getTaxSystemLocation(argLineItem).getFailoverTaxPct());
                    firstMod = false;
                } else {
                    mod.setTaxOverridePercentage(NumberUtils.ZERO);
                }
                mod.setTaxOverride(true);
                // The reason code marks the override as coming from a tax system failure.
                mod.setTaxOverrideReasonCode(ExtTaxSystemConstants.SYSTEM_FAILURE_REASON_CODE);
                processOverrideCalc(mod, argLineItem.getExtendedAmount(), argLineItem.getQuantity());
            }
        }
    }

    /**
     * Handle a successful tax line item. Updates the line item and/or taxes accordingly.
     * @param argLineItem the sale line item to apply taxes to
     * @param argResponse the tax response
     */
    protected abstract void handleSuccessfulLineItem(ISaleReturnLineItem argLineItem, ITaxSystemResponse argResponse);

    /**
     * Update the line item per the taxable amount and the returned quantity on the return.
     * @param argLineItem the return line item to update
     */
    protected void handleVerifiedReturnLineItem(ISaleReturnLineItem argLineItem) {
        if (argLineItem.getTaxModifiers() != null) {
            for (ISaleTaxModifier mod : argLineItem.getTaxModifiers()) {
                // Recomputes from the modifier's stored taxable amount and the returned quantity,
                // not from the line's extended amount.
                processOverrideCalc(mod, mod.getTaxableAmount(), argLineItem.getReturnedQuantity());
            }
        }
    }

    /**
     * Override this method to perform any initialization as part of the tax calculation processing.
     */
    protected void init() {
        initialized_ = true;
    }

    /**
     * Invoke the external tax system and return the response. Any exceptions raised by the external system should be
     * wrapped in an instance of {@link TaxSystemException}.
     * @param argRequest the tax request
     * @return the response
     * @throws TaxSystemException any errors
     */
    protected abstract ITaxSystemResponse invokeTaxSystem(ITaxSystemRequest argRequest) throws TaxSystemException;

    /**
     * Determine if the response was successful
     * @param argResponse the tax response
     * @return true, if response is successful, false otherwise
     */
    protected abstract boolean isSuccessfulResponse(ITaxSystemResponse argResponse);

    /**
     * Process override calculation for a single tax modifier using the given taxable amount and quantity.
     * @param argMod the modifier
     * @param argTaxableAmount the taxable amount
     * @param argQuantity the quantity
     */
    protected void processOverrideCalc(ISaleTaxModifier argMod, BigDecimal argTaxableAmount, BigDecimal argQuantity) {
        TaxGroupRule taxGroupRule = _taxHelper.getTaxGroupRule(argMod.getTaxGroupId(), argMod.getTaxLocationId(),
                argMod.getTaxRuleSequence());

        // determine the correct Tax Strategy to use
        ITaxStrategy salesTaxStrategy = _taxStrategyFactory.createTaxStrategy(taxGroupRule.getTaxTypeCode());

        BigDecimal overrideAmt = salesTaxStrategy.calculateOverrideAmt(argMod, argTaxableAmount, argQuantity);
        // The percentage is not rounded; only the amount is, below.
        BigDecimal overridePct = salesTaxStrategy.calculateOverridePct(argMod, argTaxableAmount, argQuantity);

        TaxAuthority authority = taxGroupRule.getTaxAuthority();
        RoundingMode rounding = NumberUtils.getRoundingModeForName(authority.getRoundingCode());
        int scale = authority.getRoundingDigitsQuantity();

        // Rounds to the authority's digits and mode. Rules created by ExtTaxSystemHelper use 8
        // digits HALF_UP, so 1.234567895 becomes 1.23456790.
        overrideAmt = overrideAmt.setScale(scale, rounding);

        argMod.setTaxableAmount(argTaxableAmount);
        argMod.setTaxAmount(overrideAmt);
        // Raw and final values are set equal, so no rounding difference is kept between them.
        argMod.setRawTaxAmount(overrideAmt);
        argMod.setTaxPercentage(overridePct);
        argMod.setRawTaxPercentage(overridePct);
        argMod.setTaxExemptAmount(NumberUtils.ZERO);
    }

    /**
     * Accessors for subclasses, since the injected fields are private.
     */
    protected final ITaxHelper taxHelper() {
        return _taxHelper;
    }

    protected final TaxStrategyFactory taxStrategyFactory() {
        return _taxStrategyFactory;
    }
}
