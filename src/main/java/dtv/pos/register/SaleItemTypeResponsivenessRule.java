package dtv.pos.register;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.framework.touch.rules.AbstractTouchResponsivenessRule;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.SaleItemType;

import java.awt.event.MouseEvent;

import javax.inject.Inject;

/**
 * This component is to determine if the current customer account selection and the current item selection in the
 * sale list view match correct or not. If it does not, it will return not responsive.
 */
public class SaleItemTypeResponsivenessRule extends AbstractTouchResponsivenessRule {

    @Inject
    private DefaultScope _defaultScope;

    @Override
    protected boolean isResponsiveImpl(MouseEvent argE) {

        ICustomerAccountType type = (ICustomerAccountType) _defaultScope.getValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
        ISaleReturnLineItem lineItem = getSelectedSaleLineItem();
        String lineItemType = lineItem.getSaleReturnLineItemTypeCode();

        // When an account type is current, the row responds only if its line type code equals the
        // type name, ignoring case.
        if (type != null) {
            if (!type.getName().equalsIgnoreCase(lineItemType)) {
                return false;
            }
        } else {
            SaleItemType saleItemType = SaleItemType.forName(lineItemType);
            if (!saleItemType.isFinal()) {
                return false;
            } else if (ItemLocator.getLocator().isMonetary(lineItem.getItem())) {
                return false;
            }
        }
        return true;
    }
}
