package dtv.pos.shippingfee;

import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailStateType;
import dtv.pos.register.ItemLocator;
import dtv.pos.register.type.NonPhysicalItemType;
import dtv.pos.shippingfee.config.ShipAccountType;
import dtv.util.NumberUtils;
import dtv.util.ObjectUtils;
import dtv.util.address.IAddress;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.cat.IDeliveryModifier;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.IRetailTransactionLineItemProperty;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.SaleItemType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Finds, creates, voids and totals shipping fee lines for customer item accounts. It looks for a
 * single fee line per account, chosen by the account's fee item type.
 */
public class ShippingFeeItemHelper {

    public static final String ITEM_PROPERTY_SHIPPING_METHOD_CODE = "SHIP_METHOD";

    private static final Logger _logger = LogManager.getLogger(ShippingFeeItemHelper.class);

    @Inject private CustomerAccountHelper _accountHelper;

    /**
     * Gets the requested shipping fee for a given customer account. An existing shipping fee line
     * is replaced only when its item differs from the requested one and the total sale amount is
     * positive; otherwise it is returned unchanged. Without a fee item no line is made or replaced.
     *
     * @param argAcct The current customer account.
     * @param argTrans The current {@link IRetailTransaction}.
     * @param argShippingFeeItem The new shipping fee item we are looking for.
     * @param argTotalSaleAmt The total sale amount for the send account that could be charged with
     *        a shipping fee (if not zero) or not charge (if zero).
     * @param argShippingFeeItemType The item type to use.
     * @return An up-to-date {@link ISaleReturnLineItem}.
     */
    public ISaleReturnLineItem getOrCreateShippingFeeForAcct(ICustomerItemAccount argAcct,
            IRetailTransaction argTrans,
            IItem argShippingFeeItem, BigDecimal argTotalSaleAmt,
            SaleItemType argShippingFeeItemType) {

        ISaleReturnLineItem shippingLineItem = getShippingFeeForAcct(argAcct, argTrans);

        // An existing line is replaced only when its item id differs (ignoring case) and the total
        // is positive. The old line is voided, not removed.
        if (shippingLineItem != null && argShippingFeeItem != null
                && !shippingLineItem.getItemId()
                .equalsIgnoreCase(argShippingFeeItem.getItemId())
                && NumberUtils.isPositive(argTotalSaleAmt)) {
            shippingLineItem.setVoid(true);
            shippingLineItem = getNewShippingFeeLineItem(argShippingFeeItem,
                    argShippingFeeItemType);
        } else if (shippingLineItem == null && argShippingFeeItem != null
                && !NumberUtils.isZero(argTotalSaleAmt)) {
            shippingLineItem = getNewShippingFeeLineItem(argShippingFeeItem,
                    argShippingFeeItemType);
        }

        return shippingLineItem;
    }

    /**
     * Finds an existing {@link ISaleReturnLineItem} for a shipping fee in a customer's order.
     *
     * @param argAcct The current {@link ICustomerItemAccount}.
     * @param argTrans The current {@link IRetailTransaction}.
     * @return A {@link ISaleReturnLineItem} with a shipping fee, or null if one does not exist.
     */
    @SuppressWarnings("unchecked")
    public ISaleReturnLineItem getShippingFeeForAcct(ICustomerItemAccount argAcct,
            IRetailTransaction argTrans) {

        NonPhysicalItemType nonPhysType = NonPhysicalItemType.SENDSALE_SHIPPING_FEE;
        // Special order accounts use their own fee type. Every other account code falls back to
        // the send-sale fee type.
        if (CustomerAccountType.SPECIAL_ORDER.matches(argAcct.getCustAccountCode())) {
            nonPhysType = NonPhysicalItemType.SP_ORDER_SHIPPING_FEE;
        }
        return _accountHelper.getAccountFeeOrPaymentLine(argAcct, nonPhysType, argTrans);
    }

    /**
     * Looks up to see if this sale line item has a property with a shipping method set.
     *
     * @param argLineItem The line item to check for a shipping method.
     * @return The value of the shipping method code if one is set; null otherwise.
     */

    public String getShippingMethod(ISaleReturnLineItem argLineItem) {
        // A null line and a missing SHIP_METHOD property both yield null.
        IRetailTransactionLineItemProperty shipMethodProp
                = (argLineItem == null) ? null
                : argLineItem.getProperty(ITEM_PROPERTY_SHIPPING_METHOD_CODE);
        return (shipMethodProp == null) ? null : shipMethodProp.getStringValue();
    }

    /**
     * Get the total sale price for the sale line items contained in the argSaleItems parameter.
     *
     * @param argSaleItems The items to total.
     * @return The total sale price, as a BigDecimal.
     */
    public BigDecimal getTotalSalePrice(Collection<? extends IRetailTransactionLineItem>
            argSaleItems) {

        BigDecimal result;
        BigDecimal total = BigDecimal.ZERO;
        // Null or empty input totals to zero. Lines that are not sale-return lines are skipped.
        if (argSaleItems != null && !argSaleItems.isEmpty()) {
            ISaleReturnLineItem saleLineItem;
            for (IRetailTransactionLineItem lineItem : argSaleItems) {
                if (lineItem instanceof ISaleReturnLineItem) {
                    saleLineItem = (ISaleReturnLineItem) lineItem;
                    // compareTo is used rather than equals, so zero at any scale, such as 0.00,
                    // counts as zero. A line with extended amount 0 falls back to unit price times
                    // quantity: 10.00 x 3 adds 30.00. An extended amount of 25.00 is added as is.
                    if (saleLineItem.getExtendedAmount().compareTo(BigDecimal.ZERO) != 0) {
                        total = total.add(saleLineItem.getExtendedAmount());
                    } else {
                        total = total.add(saleLineItem.getUnitPrice()
                                .multiply(saleLineItem.getQuantity()));
                    }
                }
            }
        }

        result = total;
        return result;
    }

    /**
     * Determines if the customer account already has the shipping fee line item stored, or whether
     * this is the first attempt to add the fee.
     *
     * @param argAcct The account for which to check.
     * @param argTrans The current {@link IRetailTransaction}.
     * @return true if this account already has the shipping fee, false otherwise.
     */
    public boolean hasShippingFee(ICustomerItemAccount argAcct, IRetailTransaction argTrans) {
        return getShippingFeeForAcct(argAcct, argTrans) != null;
    }

    /**
     * Calculating a shipping fee and associating it with an item.
     *
     * @param argFromAddress - the from address in the customer account
     * @param argToAddress - the to address in the customer account
     * @param argAcct - the customer account for this sale.
     * @param argTrans - the current retail transaction.
     */
    public ShippingFeeCalcResults updateOrGetShippingFeeAndItem(IAddress argFromAddress,
            IAddress argToAddress, ICustomerItemAccount argAcct, IRetailTransaction argTrans,
            SaleItemType argShippingFeeItemType, NonPhysicalItemType argDefaultShippingItemsType,
            long argRetailLocationId) {

        // A missing delivery modifier leaves the default shipping method null. A per-line
        // SHIP_METHOD property can still supply a method.
        IDeliveryModifier deliveryModifier = argAcct.getDeliveryModifier();
        String shippingMethod =
                (deliveryModifier == null) ? null : deliveryModifier.getShippingMethod();
        ShipAccountType accountType = ShipAccountType.forName(argAcct.getCustAccountCode());
        ShippingFeeCalcResults results = new ShippingFeeCalcResults();

        Collection<? extends IRetailTransactionLineItem> saleLineItems =
                _accountHelper.getOpenAccountLines(argAcct);
        // The total covers every open sale-return line on the account, not just the shippable
        // ones. It decides whether a fee line is created or replaced.
        BigDecimal totalSaleAmount = getTotalSalePrice(saleLineItems);
        IItem shippingFeeItem = null;

        List<ShippableLineItem> shippableLineItems =
                getShippableLineItems(saleLineItems, shippingMethod);

        ShippingFeeCalcResponse response =
                ShippingFeeHandler.getInstance().getShippingFee(argFromAddress, argToAddress,
                        accountType, shippableLineItems, shippingMethod, argRetailLocationId);
        if (response.isSuccess()) {
            // Lookup the item for our non physical item
            String itemId = response.getShippingFeeItemID();
            IItem item = ItemLocator.getLocator().lookupInItemTable(itemId);

            // the found item is not expected to be a stock one because it must represent a
            // shipping item, so let's check that we have a non physical item
            if (item != null && item instanceof INonPhysicalItem) {
                INonPhysicalItem nonPhysItem = (INonPhysicalItem) item;
                // The item's type code must equal the name of the expected default type. A
                // mismatch is only logged, and shippingFeeItem stays null.
                if (argDefaultShippingItemsType.getName()
                        .equals(nonPhysItem.getNonPhysicalItemTypeCode())) {
                    shippingFeeItem = nonPhysItem;
                } else {
                    // the configured shipping fee is not of the right type.
                    _logger.error(
                            "The shipping fee may be not configured right. "
                                    + "The type of the one searched (\""
                                    + nonPhysItem.getNonPhysicalItemTypeCode() + "\") is different "
                                    + "then the one expected (\"" + argDefaultShippingItemsType
                                    + "\"). Item id searched on: \"" + itemId + "\"");
                }
            }

            ISaleReturnLineItem shippingLineItem = getOrCreateShippingFeeForAcct(argAcct, argTrans,
                    shippingFeeItem, totalSaleAmount, argShippingFeeItemType);

            // Success reflects only the calculator response. The line item set here may be null
            // when no fee line was found or created.
            results.setSuccess(true);
            results.setShippingLineItem(shippingLineItem);
            results.setShippingFee(response.getShippingFee());
        } else {
            results.setSuccess(false);
            _logger.warn("No appropriate shipping fee could be found.");
        }

        return results;
    }

    /**
     * Voids the shipping fee line item for the supplied customer account.
     *
     * @param argAccount The account for which the fee is to be voided.
     * @param argTrans The current {@link IRetailTransaction}.
     * @return true if a shipping fee was found and voided, false otherwise.
     */
    @SuppressWarnings("unchecked")
    public boolean voidShippingFee(ICustomerItemAccount argAccount, IRetailTransaction argTrans) {
        // The line is voided, not removed, and its matching account detail, if there is one, is
        // set to VOID. A true result means only that a fee line existed.
        ISaleReturnLineItem shippingFee = getShippingFeeForAcct(argAccount, argTrans);

        if (shippingFee != null) {
            shippingFee.setVoid(true);
            ICustomerItemAccountDetail detail =
                    _accountHelper.getCorrespondingAccountDetail(shippingFee);
            if (detail != null) {
                detail.setStateCode(CustomerItemAccountDetailStateType.VOID.name());
            }
            return true;
        }

        return false;
    }

    protected ISaleReturnLineItem getNewShippingFeeLineItem(IItem argShippingFeeItem,
            SaleItemType argShippingFeeItemType) {
        // The new fee line uses the locator's automatic entry method.
        return ItemLocator.getLocator().getSaleLineItem(argShippingFeeItem, argShippingFeeItemType,
                false, false, ItemLocator.getLocator().getAutomaticEntryMethod());
    }

    /**
     * @param argLineItems - collection of {@link IRetailTransactionLineItem}'s
     * @param argShipMethod - the default shipping method
     * @return the shippable, non-voided sale line items with their shipping methods
     */
    @SuppressWarnings("unchecked")
    protected List<ShippableLineItem> getShippableLineItems(
            Collection<? extends IRetailTransactionLineItem> argLineItems,
            String argShipMethod) {
        List<ShippableLineItem> shippableLineItems = new ArrayList<>();

        // argLineItems must not be null here, unlike in getTotalSalePrice, which accepts null.
        for (IRetailTransactionLineItem rTransLineItem : argLineItems) {
            if (rTransLineItem instanceof ISaleReturnLineItem) {
                ISaleReturnLineItem lineItem = (ISaleReturnLineItem) rTransLineItem;

                if (isItemShippable(lineItem) && !lineItem.getVoid()) {
                    //If the line item has a shipping method property on it, use that otherwise
                    //apply the method passed in.
                    String shipMethod = ObjectUtils
                            .coalesce(getShippingMethod(lineItem), argShipMethod);

                    shippableLineItems.add(new ShippableLineItem(lineItem, shipMethod));
                }
            }
        }

        return shippableLineItems;
    }

    protected boolean isItemShippable(ISaleReturnLineItem argLineItem) {
        // A line is shippable only if it is physical, carries a customer account modifier, and its
        // account detail is absent or not in PICKUP state. Lines without a modifier are never
        // shippable.
        boolean result = true;

        if (argLineItem.getItem() instanceof INonPhysicalItem) {
            result = false;
        } else if (argLineItem.getCustomerAccountModifier() != null) {
            ICustomerItemAccountDetail detail =
                    _accountHelper.getCorrespondingAccountDetail(argLineItem);
            result = (detail == null
                    || !CustomerItemAccountDetailStateType.PICKUP.matches(detail.getStateCode()))
                            ? result : false;
        } else {
            result = false;
        }

        return result;
    }
}
