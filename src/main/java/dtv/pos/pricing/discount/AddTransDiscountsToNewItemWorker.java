/*
 * Extends the transaction's active transaction-level discounts to a sale line added after them.
 * isApplicable answers whether the current line could take any: its item must allow discounts,
 * some non-void discount line must use the TRANSACTION application method, and the line's sale
 * item type must allow transaction discounts. performWorkImpl then walks the transaction's
 * discount lines again. For each one that is not void, is a transaction discount and does not
 * exclude the line, it adds a modifier copied from that discount line to the current sale line.
 */
package dtv.pos.pricing.discount;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.loyalty.LoyaltyMgr;
import dtv.pos.document.DocumentHelper;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.pos.pricing.discount.type.DiscountApplicationMethod;
import dtv.xst.cleandto.dsc.Discount;
import dtv.xst.dao.cat.IAwardAccountCoupon;
import dtv.xst.dao.cat.ICustomerLoyaltyCard;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.IDiscountLineItem;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;
import dtv.xst.dao.trl.SaleItemType;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.Collection;

import javax.inject.Inject;

/**
 * Adds trans discounts available to the current line item.
 *
 */
public class AddTransDiscountsToNewItemWorker
    extends AbstractWorker {

    @Inject
    private LoyaltyMgr _loyaltyMgr;
    @Inject
    private DiscountHelper _discountHelper;
    @Inject
    protected TransactionScope _transactionScope;

    /**
     * This only gates the work; it does not apply the discount and bounce-back exclusions that
     * performWorkImpl checks, so it can return true for a line that ends up with no modifier.
     */
    public boolean isApplicable() {
        ISaleReturnLineItem lineItem = (ISaleReturnLineItem) this.getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        IItem item = lineItem.getItem();
        if (!item.getOptions().getDisallowDiscounts()) {
            IPosTransaction posTrans = this._transactionScope.getTransaction();
            Collection<IDiscountLineItem> discounts = posTrans.getLineItems(IDiscountLineItem.class);

            for (IDiscountLineItem discountLine : discounts) {
                if (discountLine.getVoid()) {
                    continue;
                }

                // The sale line's type is looked up for each discount line and must allow
                // transaction discounts.
                SaleItemType itemType = SaleItemType.forName(lineItem.getSaleReturnLineItemTypeCode());
                Discount discount = _discountHelper.getDiscount(discountLine);

                if (this.isTransDiscountLineItem(discountLine, discount) && (itemType.allowsTransactionDiscount())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * The comparison is exact and case-sensitive on the application method code, so group
     * discounts and any other method are not extended to the new line; the line item argument is
     * not consulted here.
     */
    protected boolean isTransDiscountLineItem(IDiscountLineItem argLineItem, Discount argDiscount) {
        return DiscountApplicationMethod.TRANSACTION
                .getName()
                .equals(argDiscount.getApplicationMethodCode());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void performWorkImpl() {
        IPosTransaction trans = this._transactionScope.getTransaction();
        ISaleReturnLineItem currentSaleLine =
                (ISaleReturnLineItem) this.getScopedValue(ValueKeys.CURRENT_SALE_LINE);

        for (IDiscountLineItem lineItem : trans.getLineItems(IDiscountLineItem.class)) {
            IRetailPriceModifier modifier = null;

            if (lineItem.getVoid()) {
                continue;
            }

            Discount discount = _discountHelper.getDiscount(lineItem);

            // A discount line is skipped when it is void, not a transaction discount, excluded for
            // this item by the helper, or a bounce-back exclusion for this transaction under the
            // discount line's own serial number.
            if (isTransDiscountLineItem(lineItem, discount)
                && !_discountHelper.isDiscountExcludedItem(currentSaleLine, discount)
                && !DocumentHelper.get()
                    .isBounceBackExcludedItem(currentSaleLine, (IRetailTransaction) trans, discount, lineItem.getSerialNumber())) {
                // The loyalty card is fetched once per qualifying discount line.
                ICustomerLoyaltyCard loyaltyCard = this._loyaltyMgr.getCurrentCard();
                modifier = _discountHelper.createRetailPriceModifier(discount);
                modifier.setDiscountCode(discount.getDiscountCode());
                modifier.setDescription(discount.getDescription());
                // Amount, percent, reason, notes and serial number are copied from the discount
                // line itself rather than read from entered scope values.
                modifier.setAmount(lineItem.getAmount());
                modifier.setPercent(lineItem.getPercent());
                modifier.setRetailPriceModifierReasonCode(RetailPriceModifierReasonCode.TRANSACTION_DISCOUNT
                                                                  .getName());
                // Linking to the discount line lets
                // AddTransDiscountPriceModifiersOp.handleOpReverse find and void this modifier
                // along with the others.
                modifier.setReasonLineItem(lineItem);
                modifier.setDiscountReasonCode(lineItem.getDiscountReasonCode());
                modifier.setNotes(lineItem.getDiscountNotes());
                modifier.setSerialNumber(lineItem.getSerialNumber());

                // When a loyalty card is present, the coupon id of the first award coupon on its
                // primary award account is recorded. Without an award account or coupon, none is recorded.
                if (loyaltyCard != null && loyaltyCard.getPrimaryAwardAccount() != null
                        && !loyaltyCard.getPrimaryAwardAccount().getAwardCoupons().isEmpty()) {
                    modifier.setStringProperty(AddTransDiscountPriceModifiersOp.COUPON_ID_PROPERTY, ((IAwardAccountCoupon) loyaltyCard
                            .getPrimaryAwardAccount()
                            .getAwardCoupons()
                            .get(0))
                            .getCouponId());
                }

                currentSaleLine.addRetailPriceModifier(modifier);
            }
        }
    }
}
