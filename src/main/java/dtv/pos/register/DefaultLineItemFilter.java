/*
 * Builds the flat list of rows shown for a transaction's line items: each kept line, then its
 * price modifiers, notes and delegate-added details, or for a tender line its identity
 * verifications. The outer class picks an ILineItemFilter from the system property named by its
 * own fully qualified class name, falls back to the nested Filter, and forwards both interface
 * methods to it. Filter drops lines by void state, undisplayability and layaway settings, and
 * drops modifiers by void state, reason code and deal amount. When the current retail transaction
 * has the discount-rollup flag set, rollup-type modifiers are hidden and their extended amounts
 * are summed into one summary discount row placed after sorting.
 */
package dtv.pos.register;

import dtv.data2.access.IDataModel;
import dtv.data2.access.IHasDataProperty;
import dtv.pos.commission.CommissionModifierFilterDelegate;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.type.CustomerItemAccountDetailStateType;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.pricing.ExtPriceDataHandler;
import dtv.pos.pricing.discount.SummaryDiscountLineItemModel;
import dtv.pos.register.returns.ReturnManager;
import dtv.util.NumberUtils;
import dtv.util.StringUtils;
import dtv.util.temp.InjectionHammer;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.IRetailTransactionLineItemNotes;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;
import dtv.xst.dao.trl.SaleItemType;
import dtv.xst.dao.trl.UndisplayableLineItem;
import dtv.xst.dao.ttr.IIdentityVerification;
import dtv.xst.dao.ttr.ITenderLineItem;
import dtv.xst.daocommon.ILineItemFilter;
import dtv.xst.daocommon.ILineItemFilterDelegate;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Filters line items for a transaction according to the form model's requirements. This class delegates all methods to
 * an internal {@link DefaultLineItemFilter.Filter Filter} instance by default. A different filter class can be chosen
 * through the system property named after this class.
 */
public class DefaultLineItemFilter implements ILineItemFilter {

    private static final Logger LOG = LogManager.getLogger(DefaultLineItemFilter.class);

    /**
     * The system property key is the fully qualified name of DefaultLineItemFilter itself.
     */
    private static final String IMPL_KEY = DefaultLineItemFilter.class.getName();

    /** The ILineItemFilter implementation to which methods are delegated. */
    private final ILineItemFilter _impl;

    /**
     * Any failure while building the mapped filter is logged and replaced by the default Filter.
     * This covers a missing class, one without an accessible no-arg constructor, or one that is
     * not an ILineItemFilter, since the failed cast throws ClassCastException inside the try.
     */
    private static ILineItemFilter createDelegateFilter() {
        ILineItemFilter delegate = null;
        String delegateClass = System.getProperty(IMPL_KEY);
        if (!StringUtils.isEmpty(delegateClass)) {
            try {
                delegate = (ILineItemFilter) Class.forName(delegateClass).newInstance();
            } catch (Exception ex) {
                LOG.error("Invalid line-item filter mapped to key [" + IMPL_KEY + "]!", ex);
            }
        }
        // An unset property or a failed load both end here, so the result is never null.
        return delegate != null ? delegate : new Filter();
    }

    public DefaultLineItemFilter() {
        this(createDelegateFilter());
    }

    public DefaultLineItemFilter(ILineItemFilter argDelegate) {
        // A null argument also falls back to Filter, so _impl is never null and the forwarding
        // methods need no null check.
        _impl = argDelegate != null ? argDelegate : new Filter();
    }

    @Override
    public List<? extends IDataModel> filter(List<? extends IDataModel> argTranLineItems) {
        // Sorting, fiscal rollup and all inclusion rules belong to the delegate; this wrapper adds
        // nothing.
        return _impl.filter(argTranLineItems);
    }

    @Override
    public void setItemSortComparator(Comparator<IDataModel> argNewComparator) {
        _impl.setItemSortComparator(argNewComparator);
    }

    /**
     * Default filter implementation. The effective filter may be changed by setting the IMPL_KEY system property.
     */
    public static class Filter implements ILineItemFilter {

        /** The set of discount types to rollup when in fiscal mode. */
        private static final Set<RetailPriceModifierReasonCode> DISCOUNT_TYPES_TO_ROLLUP;

        /** The set of discount types to be displayed in the standard mode. */
        private static final Set<RetailPriceModifierReasonCode> DISCOUNT_TYPES_TO_DISPLAY;

        static {
            // Discount types to roll up
            Set<RetailPriceModifierReasonCode> s1 = new HashSet<RetailPriceModifierReasonCode>(2);
            // These three codes are hidden per modifier in fiscal mode and summed into the summary
            // row instead.
            s1.add(RetailPriceModifierReasonCode.TRANSACTION_DISCOUNT);
            s1.add(RetailPriceModifierReasonCode.DEAL);
            s1.add(RetailPriceModifierReasonCode.ENTITLEMENT);
            DISCOUNT_TYPES_TO_ROLLUP = Collections.unmodifiableSet(s1);

            // Otherwise all discount types displayed
            Set<RetailPriceModifierReasonCode> s = new HashSet<RetailPriceModifierReasonCode>(6);
            s.add(RetailPriceModifierReasonCode.LINE_ITEM_DISCOUNT);
            s.add(RetailPriceModifierReasonCode.GROUP_DISCOUNT);
            s.add(RetailPriceModifierReasonCode.MANUFACTURER_COUPON);
            s.add(RetailPriceModifierReasonCode.NEW_PRICE_RULE);
            // The rollup types are also in the display set, so outside fiscal mode they appear as
            // ordinary modifier rows.
            s.addAll(DISCOUNT_TYPES_TO_ROLLUP);
            DISCOUNT_TYPES_TO_DISPLAY = Collections.unmodifiableSet(s);
        }

        /**
         * The cast is unchecked and returns the same list. An element that is not an
         * IRetailTransactionLineItem fails with ClassCastException only when the loop reaches it.
         */
        private static List<IRetailTransactionLineItem> cast(List<? extends IDataModel> l) {
            return (List<IRetailTransactionLineItem>) l;
        }

        private static final boolean isDealModifier(IRetailPriceModifier modifier) {
            // Compares the enum's name against the modifier's reason-code string; a null reason
            // code gives false instead of throwing.
            return RetailPriceModifierReasonCode.DEAL.getName().equals(modifier.getRetailPriceModifierReasonCode());
        }

        private static final boolean isEntitlementModifier(IRetailPriceModifier modifier) {
            return RetailPriceModifierReasonCode.ENTITLEMENT.getName()
                               .equals(modifier.getRetailPriceModifierReasonCode());
        }

        private static final boolean isTransDiscount(IRetailPriceModifier modifier) {
            return RetailPriceModifierReasonCode.TRANSACTION_DISCOUNT.getName()
                               .equals(modifier.getRetailPriceModifierReasonCode());
        }

        /**
         * Both flags are read once in the constructor, so configuration changes made later do not
         * affect an existing Filter.
         */
        private final boolean _displayNegativeDeals;
        private final boolean _displayLayawayItems;

        /**
         * These injected fields are filled by InjectionHammer during construction, not by a
         * container after it.
         */
        @Inject private TransactionScope _transactionScope;
        @Inject private CustomerAccountHelper _accountHelper;
        @Inject private ReturnManager _returnMgr;
        @Inject private SysConfigAccessor _sysConfig;

        /**
         * Built once per Filter; each delegate is asked for extra details on every included sale
         * or return line.
         */
        private final List<ILineItemFilterDelegate<ISaleReturnLineItem>> _delegates;

        /**
         * When null, the output keeps input order, with each line's details directly after it.
         */
        private Comparator<IDataModel> lineItemComparator_ = null;

        /**
         * Instantiates the nested static Filter class using injection to fill in Filter fields and the configuration to
         * fill in the delegates.
         */
        public Filter() {
            _displayNegativeDeals = ConfigurationMgr.getDisplayNegativeDeals();
            _displayLayawayItems = ConfigurationMgr.getDisplayLayawayItemOnTransactionList();
            // Ensure Filter injection
            InjectionHammer.forceAtInjectProcessing(this);
            _delegates = new ArrayList<ILineItemFilterDelegate<ISaleReturnLineItem>>();
            updateFilterDelegates(_delegates);
        }

        @Override
        public List<IDataModel> filter(List<? extends IDataModel> argIn) {
            List<IDataModel> result = new ArrayList<IDataModel>();
            // Fiscal mode takes a separate path that repeats this loop and also builds the summary
            // discount row.
            if (this.isFiscalMode()) {
                return this.filterAndRollUpDiscounts(argIn);
            }
            // Details are appended directly after their parent line, so the unsorted result groups
            // each line with its modifiers, notes and delegate rows.
            for (IRetailTransactionLineItem line : cast(argIn)) {
                if (includeLine(line)) {
                    result.add(line);
                    if (line instanceof ISaleReturnLineItem) {
                        addSaleLineDetails(result, (ISaleReturnLineItem) line);
                    } else if (line instanceof ITenderLineItem) {
                        addTenderLineDetails(result, (ITenderLineItem) line);
                    }
                }
            }
            // Sorting runs over the mixed list of lines, modifiers, notes and verifications, so a
            // comparator must handle all of these types.
            if (lineItemComparator_ != null) {
                Collections.sort(result, lineItemComparator_);
            }
            return result;
        }

        /**
         * Set the comparator used to sort the items.
         *
         * @param argComparator
         *     the comparator to set
         */
        @Override
        public void setItemSortComparator(Comparator<IDataModel> argComparator) {
            lineItemComparator_ = argComparator;
        }

        /**
         * Adds every verification without a check of its own; addTenderLineDetails gates the call
         * through includeIdentityVerifications, which is false here.
         */
        protected void addIdentityVerifications(List<IDataModel> argResult, ITenderLineItem argLine) {
            for (IIdentityVerification id : argLine.getIdentityVerifications()) {
                argResult.add(id);
            }
        }

        /**
         * Final, so subclasses control notes only through includeLineNotes.
         */
        protected final void addLineNotes(List<IDataModel> argResult, ISaleReturnLineItem argLine) {
            if (includeLineNotes()) {
                for (IRetailTransactionLineItemNotes note : argLine.getLineItemNotes()) {
                    argResult.add(note);
                }
            }
        }

        /**
         * Two gates: includePriceModifiers turns off all modifiers, and includePriceModifier
         * decides each one.
         */
        protected final void addPriceModifiers(List<IDataModel> argResult, ISaleReturnLineItem argLine) {
            if (includePriceModifiers()) {
                for (IRetailPriceModifier modifier : argLine.getRetailPriceModifiers()) {
                    if (includePriceModifier(modifier)) {
                        argResult.add(modifier);
                    }
                }
            }
        }

        /**
         * Output order per sale line is modifiers, then notes, then whatever each delegate adds,
         * in delegate list order.
         */
        protected void addSaleLineDetails(List<IDataModel> argResult, ISaleReturnLineItem argLine) {
            addPriceModifiers(argResult, argLine);
            addLineNotes(argResult, argLine);
            for (ILineItemFilterDelegate<ISaleReturnLineItem> delegate : getFilterDelegates()) {
                delegate.addDetails(argResult, argLine);
            }
        }

        protected void addTenderLineDetails(List<IDataModel> argResult, ITenderLineItem argLine) {
            if (includeIdentityVerifications()) {
                addIdentityVerifications(argResult, argLine);
            }
        }

        /**
         * Only included sale lines contribute to the total. Each modifier with a deal,
         * transaction-discount or entitlement reason code and a non-null extended amount is added,
         * without the per-modifier display rules. For example, -2.00 from a deal on one line and
         * -3.00 from a transaction discount on another give a summary of -5.00.
         */
        protected List<IDataModel> filterAndRollUpDiscounts(List<? extends IDataModel> argIn) {
            List<IDataModel> result = new ArrayList<IDataModel>();
            BigDecimal totalTransDiscounts = BigDecimal.ZERO;
            SummaryDiscountLineItemModel summaryLine = new SummaryDiscountLineItemModel();

            for (IRetailTransactionLineItem line : cast(argIn)) {
                if (includeLine(line)) {
                    result.add(line);
                    if (line instanceof ISaleReturnLineItem) {
                        addSaleLineDetails(result, (ISaleReturnLineItem) line);
                        // Sum transaction level discounts (fiscal only)
                        for (IRetailPriceModifier modifier : ((ISaleReturnLineItem) line).getRetailPriceModifiers()) {
                            BigDecimal modAmount = modifier.getExtendedAmount();
                            if ((isDealModifier(modifier) || isTransDiscount(modifier) || isEntitlementModifier(
                                    modifier)) && modAmount != null) {
                                totalTransDiscounts = totalTransDiscounts.add(modAmount);
                            }
                        }
                    } else if (line instanceof ITenderLineItem) {
                        addTenderLineDetails(result, (ITenderLineItem) line);
                    }
                }
            }
            // The summary row is added after sorting, so it is always the last row regardless of
            // the comparator.
            if (lineItemComparator_ != null) {
                Collections.sort(result, lineItemComparator_);
            }
            // compareTo ignores scale, so a total such as 0.00 counts as zero and no summary row
            // is added.
            if (totalTransDiscounts.compareTo(BigDecimal.ZERO) != 0) {
                summaryLine.setTotalDiscountAmount(totalTransDiscounts);
                result.add(summaryLine);
            }
            return result;
        }

        /**
         * Overridable hooks; subclasses can change which reason codes are shown or rolled up
         * without touching includePriceModifier.
         */
        protected Set<RetailPriceModifierReasonCode> getDiscountTypesToDisplay() {
            return DISCOUNT_TYPES_TO_DISPLAY;
        }

        protected Set<RetailPriceModifierReasonCode> getDiscountTypesToRollup() {
            return DISCOUNT_TYPES_TO_ROLLUP;
        }

        /**
         * @return the displayLayawayItems
         */
        protected boolean getDisplayLayawayItems() {
            return _displayLayawayItems;
        }

        /**
         * @return the displayNegativeDeals
         */
        protected boolean getDisplayNegativeDeals() {
            return _displayNegativeDeals;
        }

        protected boolean getDisplayVoidedLineItems() {
            // Read from system configuration on every call, unlike the layaway and negative-deal
            // flags, which are fixed at construction.
            return _sysConfig.displayVoidedLineItems();
        }

        protected List<ILineItemFilterDelegate<ISaleReturnLineItem>> getFilterDelegates() {
            return _delegates;
        }

        protected boolean includeIdentityVerifications() {
            // Subclasses override this to show identity verifications under tender lines.
            return false;
        }

        /**
         * A voided line is hidden unless voided lines are configured to show, and
         * UndisplayableLineItem lines are always hidden. Layaway sale lines are hidden when
         * layaway display is off. Other line types that pass the void check are kept.
         */
        protected boolean includeLine(IRetailTransactionLineItem argLine) {
            if (argLine.getVoid() && !getDisplayVoidedLineItems()) {
                return false;
            }

            if (argLine instanceof UndisplayableLineItem) {
                return false;
            } else if (argLine instanceof ISaleReturnLineItem) {
                ISaleReturnLineItem saleLine = (ISaleReturnLineItem) argLine;

                String type = saleLine.getSaleReturnLineItemTypeCode();
                if (SaleItemType.LAYAWAY.matches(type)) {
                    if (!getDisplayLayawayItems()) {
                        return false;
                    }

                    // The account detail is looked up only when the layaway line has an account
                    // modifier with a non-empty account id. The line is hidden if that detail is
                    // VOID and voided lines are not shown.
                    if ((saleLine.getCustomerAccountModifier() != null) && !StringUtils.isEmpty(
                            saleLine.getCustomerAccountModifier().getCustAccountId())) {
                        ICustomerItemAccountDetail actDetail = _accountHelper.getCorrespondingAccountDetail(saleLine);
                        if (!getDisplayVoidedLineItems() && actDetail != null && CustomerItemAccountDetailStateType.VOID
                                .matches(actDetail.getStateCode())) {
                            return false;
                        }
                    }
                }
            }
            return true;
        }

        protected boolean includeLineNotes() {
            return true;
        }

        protected boolean includePriceModifier(IRetailPriceModifier modifier) {
            // The checks run in order, and the first one that fails hides the modifier. Voided
            // modifiers are always hidden.
            if (modifier.getVoid()) {
                return false;
            }

            RetailPriceModifierReasonCode reason = RetailPriceModifierReasonCode
                                                           .forName(modifier.getRetailPriceModifierReasonCode());
            // In fiscal mode the rollup types leave the per-line rows because
            // filterAndRollUpDiscounts shows them as one total.
            if (isFiscalMode() && getDiscountTypesToRollup().contains(reason)) {
                return false;
            }

            if (!getDiscountTypesToDisplay().contains(reason)) {
                return false;
            }

            // Modifiers with the discount code TENDER_ROUNDING are always hidden, whatever their
            // reason code.
            if ("TENDER_ROUNDING".equals(modifier.getDiscountCode())) {
                return false;
            }

            if (isDealModifier(modifier)) {
                // A deal with a zero or null amount is hidden even when negative deals are
                // displayed.
                if (NumberUtils.isZeroOrNull(modifier.getAmount())) {
                    return false;
                }
                // With negative deals hidden, a return line shows only negative deal amounts and a
                // sale line only positive ones. For example, a -1.50 deal shows on a return line
                // but not on a sale line.
                if (!getDisplayNegativeDeals()) {
                    return modifier.getParentLine().getReturn() ? NumberUtils.isNegative(modifier.getAmount())
                                   : NumberUtils.isPositive(modifier.getAmount());
                }
            }
            return true;
        }

        protected boolean includePriceModifiers() {
            return true;
        }

        protected boolean isFiscalMode() {
            // True only when the scoped transaction is a retail transaction whose DISCOUNT_ROLLUP
            // data property is set. The code casts that transaction to IHasDataProperty to read
            // it.
            if (_transactionScope.getTransaction() instanceof IRetailTransaction) {
                return ExtPriceDataHandler.DISCOUNT_ROLLUP
                               .getValue((IHasDataProperty) ((IRetailTransaction) _transactionScope.getTransaction()));
            } else {
                return false;
            }
        }

        protected void updateFilterDelegates(List<ILineItemFilterDelegate<ISaleReturnLineItem>> argDelegates) {
            // One commission delegate is added if either the per-sale or the per-return display
            // flag is on. It receives the original transaction id held by the return manager when
            // the Filter is constructed.
            if (ConfigurationMgr.getDisplayCommissionedAssociatesPerSaleItem() || ConfigurationMgr
                                                                                         .getDisplayCommissionedAssociatesPerReturnItem()) {
                argDelegates.add(new CommissionModifierFilterDelegate(_returnMgr.getCurrentOrigTransactionId()));
            }
        }
    }
}
