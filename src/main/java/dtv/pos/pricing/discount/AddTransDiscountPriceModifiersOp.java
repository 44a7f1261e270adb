/*
 * Spreads a transaction or group discount over sale lines by adding one retail price modifier per
 * qualifying line, and can undo that by voiding them. For a group discount the lines come from the
 * selected group items, which are also appended to a list of groups kept in transaction scope;
 * otherwise the discount helper picks the valid transaction lines. Each line must pass the
 * bounce-back exclusion, the return rule and the helper's discountable check before a modifier is
 * created, filled from the discount and the entered values, and added. Each modifier points back
 * at the current discount line item, and reversal uses that link to void them, while subclasses
 * can change the reason code and whether returns qualify.
 */
package dtv.pos.pricing.discount;

import dtv.data2.access.DaoUtils;
import dtv.data2.access.DataFactory;
import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.document.DocumentHelper;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.ui.model.InfoTabHelper;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.pos.pricing.discount.type.DiscountApplicationMethod;
import dtv.util.crypto.EncString;
import dtv.xst.cleandto.dsc.Discount;
import dtv.xst.dao.com.IReasonCode;
import dtv.xst.dao.trl.IDiscountLineItem;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.IRetailPriceModifierProperty;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.RetailPriceModifierPropertyId;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;
import dtv.xst.dao.trn.IPosTransaction;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class AddTransDiscountPriceModifiersOp extends Operation implements IReversibleOp {

    private static Logger logger_ = LogManager.getLogger(AddTransDiscountPriceModifiersOp.class);

    /**
     * Property code under which a coupon id is stored on a modifier;
     * AddTransDiscountsToNewItemWorker writes the same code.
     */
    public static final String COUPON_ID_PROPERTY = "COUPON_ID_PROPERTY";

    @Inject
    private DiscountHelper _discountHelper;

    @Inject
    private InfoTabHelper _infoTabHelper;

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        Discount discount = (Discount) this.getScopedValue(ValueKeys.CURRENT_DISCOUNT);
        ICustomerAccountType acctType =
                (ICustomerAccountType) this.getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
        List<ISaleReturnLineItem> lineItems = new ArrayList<ISaleReturnLineItem>();

        // Matching is on the discount's application method code; anything other than GROUP is
        // handled as a transaction discount.
        if (DiscountApplicationMethod.GROUP.matches(discount.getApplicationMethodCode())) {
            // group discount
            lineItems = (List<ISaleReturnLineItem>) this.getScopedValue(ValueKeys.SELECTED_GROUP_DISCOUNT_ITEMS);
            // Every group application adds one more list to the scoped list of groups; the scope
            // value is created on first use and written back each time.
            List<List<ISaleReturnLineItem>> groupLists =
                    _transactionScope.getValue(TransactionScopeKeys.GROUP_DISCOUNT_LIST);
            if (groupLists == null) {
                groupLists = new ArrayList<List<ISaleReturnLineItem>>();
            }
            groupLists.add(lineItems);
            _transactionScope.setValue(TransactionScopeKeys.GROUP_DISCOUNT_LIST, groupLists);
        } else {
            IPosTransaction transaction = this._transactionScope.getTransaction();
            // transaction discounts
            lineItems = _discountHelper.getValidGroupTransactionLines(transaction, discount, acctType);
        }

        // The code is compared ignoring case; an award discount marks the transaction coupons info
        // tab as updated.
        if ((discount != null) && (discount.getDiscountCode().equalsIgnoreCase("AWARD_DISCOUNT"))) {
            _infoTabHelper.setTabUpdated("TRANSACTION_COUPONS");
        }

        for (ISaleReturnLineItem lineItem : lineItems) {
            // The same entered serial number feeds both the bounce-back check and the modifier.
            String serialNumber = EncString.getSensitiveData(getScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER));
            // A return line qualifies only when applyDiscountToReturns allows it, which by default
            // it never does, and a bounce-back excluded line never qualifies.
            boolean discountable = !(DocumentHelper.get()
                    .isBounceBackExcludedItem(lineItem, (IRetailTransaction) lineItem.getParentTransaction(), discount, serialNumber))
                    && (!lineItem.getReturn() || applyDiscountToReturns(lineItem));
            
            // The helper's discountable check runs only for lines that passed the first two tests.
            if (discountable) {
                discountable &= _discountHelper.isDiscountable(lineItem);
            }
            
            if (discountable) {
                IRetailPriceModifier priceMod;
                try {
                    // If creation fails for one line the loop stops with an error response, and
                    // modifiers already added to earlier lines in this pass remain on them.
                    priceMod = _discountHelper.createRetailPriceModifier(discount);
                } catch (Exception ex) {
                    logger_.error("CAUGHT EXCEPTION", ex);
                    return HELPER.errorNotifyResponse();
                }

                priceMod.setDiscountCode(discount.getDiscountCode());
                // The reason code comes from an overridable method, TRANSACTION_DISCOUNT by
                // default.
                String pcReasonCode = getPriceModifierReasonCode().getName();
                priceMod.setRetailPriceModifierReasonCode(pcReasonCode);
                // Every qualifying line receives the same entered amount and percent; nothing here
                // divides an amount among the lines.
                priceMod.setAmount((BigDecimal) this.getScopedValue(ValueKeys.ENTERED_DISCOUNT_AMOUNT));
                priceMod.setPercent((BigDecimal) this.getScopedValue(ValueKeys.ENTERED_DISCOUNT_PERCENT));
                priceMod.setSerialNumber(serialNumber);
                // This link to the discount line item is what handleOpReverse matches on when
                // voiding.
                priceMod.setReasonLineItem(
                        (IRetailTransactionLineItem) this.getScopedValue(ValueKeys.CURRENT_DISCOUNT_LINE_ITEM));
                priceMod.setDescription(discount.getDescription());
                String couponId = (String) this.getScopedValue(ValueKeys.ENTERED_COUPON_ID);

                // A coupon property is attached only when a coupon id was entered.
                if (couponId != null) {
                    priceMod.addRetailPriceModifierProperty(createRetailPriceModifierPropertyProperty(priceMod,
                            couponId));
                }

                IReasonCode reasonCode =
                        (IReasonCode) this.getScopedValue(ValueKeys.SELECTED_REASON_CODE);

                // Reason code and notes are stored together, only when a reason code was selected.
                if (reasonCode != null) {
                    priceMod.setDiscountReasonCode(reasonCode.getReasonCode());
                    priceMod.setNotes((String) this.getScopedValue(ValueKeys.ENTERED_COMMENT));
                }

                priceMod.setTaxabilityCode(discount.getTaxabilityCode());
                // The modifier is added to the line only after all its fields and properties are
                // set.
                lineItem.addRetailPriceModifier(priceMod);
            }
        }

        return HELPER.completeResponse();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        IDiscountLineItem discountLineItem =
                (IDiscountLineItem) this.getScopedValue(ValueKeys.CURRENT_DISCOUNT_LINE_ITEM);
        IPosTransaction trans = this._transactionScope.getTransaction();

        // Every modifier on every sale line whose reason line item is equivalent to the current
        // discount line item is marked void rather than removed, including ones
        // AddTransDiscountsToNewItemWorker linked to the same discount line.
        for (ISaleReturnLineItem saleLine : trans.getLineItems(ISaleReturnLineItem.class)) {
            List<IRetailPriceModifier> modList = saleLine.getRetailPriceModifiers();

            for (IRetailPriceModifier mod : modList) {
                if (DaoUtils.equivalent(mod.getReasonLineItem(), discountLineItem)) {
                    mod.setVoid(true);
                }
            }
        }

        return HELPER.completeResponse();
    }

    /**
     * Return true if overriding classes allow discounts to be applied to returns.
     *
     * @param  argLineItem current line item
     * @return             flag indicating whether discount should be applied to returns
     */
    protected boolean applyDiscountToReturns(ISaleReturnLineItem argLineItem) {
        // Returning false keeps all return lines out of transaction and group discounts.
        return false;
    }

    /**
     * Creates an instance of {@link IRetailPriceModifierProperty} which applies to the provided {@link
     * IRetailPriceModifier}.
     *
     * @param argRetailPriceModifier The discount.
     * @param argCouponId            The ID number for a coupon.
     *
     * @see                          RetailPriceModifierPropertyId
     * @see                          IRetailPriceModifierProperty
     */
    protected IRetailPriceModifierProperty createRetailPriceModifierPropertyProperty(
                                                   IRetailPriceModifier argRetailPriceModifier, String argCouponId) {
        // The property's key copies each key field of the modifier as it stands at this point,
        // plus the coupon-id property code, so the property is keyed under that modifier.
        RetailPriceModifierPropertyId id = new RetailPriceModifierPropertyId();
        id.setOrganizationId(argRetailPriceModifier.getOrganizationId());
        id.setRetailLocationId(argRetailPriceModifier.getRetailLocationId());
        id.setWorkstationId(argRetailPriceModifier.getWorkstationId());
        id.setBusinessDate(argRetailPriceModifier.getBusinessDate());
        id.setTransactionSequence(argRetailPriceModifier.getTransactionSequence());
        id.setRetailTransactionLineItemSequence(argRetailPriceModifier.getRetailTransactionLineItemSequence());
        id.setRetailPriceModifierSequenceNbr(argRetailPriceModifier.getRetailPriceModifierSequenceNbr());
        id.setPropertyCode(COUPON_ID_PROPERTY);
        IRetailPriceModifierProperty property =
                (IRetailPriceModifierProperty) DataFactory.createObject(id, IRetailPriceModifierProperty.class);
        property.setStringValue(argCouponId);
        return property;
    }

    /**
     * Gets the default price modifier reason code.
     *
     * @return the transaction discount reason code
     */
    protected RetailPriceModifierReasonCode getPriceModifierReasonCode() {
        return RetailPriceModifierReasonCode.TRANSACTION_DISCOUNT;
    }
}
