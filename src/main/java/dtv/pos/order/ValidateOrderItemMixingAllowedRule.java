package dtv.pos.order;

import dtv.pos.common.TransactionType;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.register.ItemMixingHelper;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.SaleItemType;
import dtv.xst.xom.impl.order.OrderStatus;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

/**
 * Validate item mixing in the event selected is a order type item.
 *
 *
 */
public class ValidateOrderItemMixingAllowedRule extends AbstractValidationRule {

    @Inject
    private TransactionScope _transactionScope;
    @Inject
    private ItemMixingHelper _itemMixingHelper;
    @Inject
    private OrderMgr         _orderMgr;

    /**
     * {@inheritDoc}
     */
    @Override
    public IValidationResult validate() {

        IValidationResult result = IValidationResult.SUCCESS;

        // Mixing is checked only while at least one current order is still new. Otherwise the rule
        // always succeeds.
        if (ifAnyNewOrders()) {

            // A set, so each item type is checked once however many lines share it.
            final Set<SaleItemType> saleItemTypes = new HashSet<SaleItemType>();
            IRetailTransaction trans = _transactionScope.getTransaction(TransactionType.RETAIL_SALE);

            // Voided lines are left out, so a voided line never makes the rule fail.
            trans.getLineItems(ISaleReturnLineItem.class).stream().filter(lineItem -> !lineItem.getVoid()).forEach(
                    lineItem -> saleItemTypes.add(SaleItemType.forName(lineItem.getSaleReturnLineItemTypeCode())));

            // validate the saleItemTypes for conflict with Order Type
            for (SaleItemType itemType : saleItemTypes) {
                if (!_itemMixingHelper.isItemAllowedInTransaction(itemType, trans)) {
                    // The first disallowed type is enough to fail, so the loop stops there.
                    result = SimpleValidationResult.getFailed("_orderNonOrderItemsOnTransaction");
                    break;
                }
            }

        }
        return result;
    }

    /**
     * Checks whether any of the current orders is in new status.
     * @return true if any order with status new exists, false otherwise or if no current orders are found
     */
    protected boolean ifAnyNewOrders() {
        boolean anyNewOrders = false;
        // A null or empty order list counts as having no new orders.
        if (_orderMgr.getCurrentOrders() != null && !_orderMgr.getCurrentOrders().isEmpty()) {
            anyNewOrders = _orderMgr.getCurrentOrders().stream()
                    .anyMatch(order -> OrderStatus.NEW.matches(order.getStatusCode()));
        }
        return anyNewOrders;
    }
}
