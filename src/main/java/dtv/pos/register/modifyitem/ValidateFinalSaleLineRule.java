/*
 * Refuses changes to the current sale line with _itemChangeNotAllowed in these cases: its sale
 * item type is not final and it lacks the MINIMAL_SPECIAL_ORDER property; it is a special order
 * line or has an order modifier; its corresponding customer account detail is in the PICKUP state;
 * or its item is monetary. Otherwise it returns SUCCESS.
 */
package dtv.pos.register.modifyitem;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.type.CustomerItemAccountDetailStateType;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.register.ItemLocator;
import dtv.pos.register.specorder.SpecOrderHelper;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.SaleItemType;

import javax.inject.Inject;

public class ValidateFinalSaleLineRule extends AbstractValidationRule {

    @Inject
    private SpecOrderHelper _specOrderHelper;
    @Inject
    private CustomerAccountHelper _accountHelper;

    @Override
    public IValidationResult validate() {

        IValidationResult result = IValidationResult.SUCCESS;
        ISaleReturnLineItem lineItem = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        String lineItemType = lineItem.getSaleReturnLineItemTypeCode();
        SaleItemType saleItemType = SaleItemType.forName(lineItemType);
        // The MINIMAL_SPECIAL_ORDER property only excuses a non-final type; a special order line
        // or a line with an order modifier fails regardless.
        if ((!saleItemType.isFinal() && !lineItem.getBooleanProperty("MINIMAL_SPECIAL_ORDER")) ||
                _specOrderHelper.isSpecialOrderLineItem(lineItem) || lineItem.getOrderModifier() != null) {
            return SimpleValidationResult.getFailed("_itemChangeNotAllowed");

        } else {

            // A line with no corresponding account detail skips the state check and goes on to the
            // monetary check.
            ICustomerItemAccountDetail detail = _accountHelper.getCorrespondingAccountDetail(lineItem);
            if (detail != null && CustomerItemAccountDetailStateType.PICKUP.getName().equals(detail.getStateCode())) {
                return SimpleValidationResult.getFailed("_itemChangeNotAllowed");
            }
            // Monetary items are refused even when every earlier check passed.
            if (ItemLocator.getLocator().isMonetary(lineItem.getItem())) {
                return SimpleValidationResult.getFailed("_itemChangeNotAllowed");
            }
        }

        return result;
    }

}
