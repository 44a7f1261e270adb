/*
 * Works out what the customer still owes for a layaway pickup and turns that amount into a layaway
 * payment sale line. It reads the current item account and the chosen pickup list from scope and
 * prices the picked items through the layaway helper. It then subtracts any account credit already
 * applied. The payment amount, a quantity of one and the new sale line are written back to scope,
 * and control passes to the ADD_LAYAWAY_PICKUP_PAYMENT chain. Configuration decides where the
 * credit comes from: the entered item price, or the amount of the current tender line.
 */
package dtv.pos.register.layaway.pickup;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailStateType;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.ItemLocator;
import dtv.pos.register.layaway.common.LayawayHelper;
import dtv.pos.register.type.NonPhysicalItemType;
import dtv.util.NumberUtils;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.SaleItemType;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.math.BigDecimal;
import java.util.List;
import java.util.stream.Collectors;

import javax.inject.Inject;

/**
 * Adds payment for a transaction-based layaway in which items are being picked up.
 */
public class AddPickupPaymentOp extends Operation {

    @Inject
    private CustomerAccountHelper _accountHelper;
    @Inject
    private LayawayHelper _layawayHelper;
    @Inject
    private SysConfigAccessor _sysConfig;

    /** {@inheritDoc} */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // The account type held in scope selects the current account; the cast throws
        // ClassCastException if that account is not an item account.
        ICustomerItemAccount account =
                (ICustomerItemAccount) _accountHelper.getCurrentAccount(
                        (ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE));
        List<ICustomerItemAccountDetail> pickedItems = (List) getScopedValue(ValueKeys.ITEM_ACCOUNT_PICKUP_LIST);
        // Every account detail whose state code matches PICKUP is collected. The helper receives
        // this list together with the items chosen in this pickup.
        List<ICustomerItemAccountDetail> totalPickedItems =
                (List) account.getCustItemAccountDetails().stream()
                        .filter((d) -> CustomerItemAccountDetailStateType.PICKUP.matches(d.getStateCode()))
                        .collect(Collectors.toList());
        BigDecimal totalAmt = _layawayHelper.getPickupLayawayAmount(account, pickedItems, totalPickedItems);
        BigDecimal acctCreditAmt = null;

        // ENTERED_ITEM_PRICE must be read here, before it is overwritten with the payment amount
        // further down.
        if (!_sysConfig.isCustomerAccountCreditAsTender()) {
            acctCreditAmt = (BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_PRICE);
        } else {
            ITenderLineItem tenderLine = (ITenderLineItem) getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
            // Having no current tender line counts as zero credit.
            acctCreditAmt = tenderLine == null ? BigDecimal.ZERO : tenderLine.getAmount();
        }

        BigDecimal paymentAmt;
        // Example: with 3 open items, 2 picked, a pickup total of 100 and a credit of 30, the
        // payment is 70. If no items are open, or fewer are open than were picked, the whole
        // account balance is charged instead.
        if (account.getOpenItemCount() != 0 && account.getOpenItemCount() >= pickedItems.size()) {
            paymentAmt = totalAmt.subtract(NumberUtils.nonNull(acctCreditAmt));
        } else {
            paymentAmt = account.getAccountBalance();
        }

        setScopedValue(ValueKeys.ENTERED_ITEM_PRICE, paymentAmt);
        setScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY, BigDecimal.ONE);
        // The first LAYAWAY_PAYMENT non-physical item is used; indexing an empty array throws
        // ArrayIndexOutOfBoundsException.
        IItem item = ItemLocator.getLocator()
                .getNonPhysicalItemsForType(NonPhysicalItemType.LAYAWAY_PAYMENT)[0];
        ISaleReturnLineItem pickupPayment =
                ItemLocator.getLocator().getSaleLineItem(item,
                        SaleItemType.LAYAWAY, true,
                        ItemLocator.getLocator().getAutomaticEntryMethod());

        setScopedValue(ValueKeys.CURRENT_SALE_LINE, pickupPayment);
        // The tender line read above has already been folded into the payment amount, so it is
        // removed from scope.
        clearScopedValue(ValueKeys.CURRENT_TENDER_LINE);

        return HELPER.getCompleteStackChainResponse(OpChainKey.valueOf("ADD_LAYAWAY_PICKUP_PAYMENT"));
    }

}
