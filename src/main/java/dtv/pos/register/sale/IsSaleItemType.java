package dtv.pos.register.sale;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractRunCondition;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.SaleItemType;

/**
 * Base rule for classes which need to check if the current sale item line is of a certain
 * type. The type is given by the parameter 'SaleItemType'.
 *
 */
public class IsSaleItemType extends AbstractRunCondition {

    /**
     * Parameter key, matched with exact case here.
     */
    private static final String PARAM_SALE_ITEM_TYPE = "SaleItemType";

    private SaleItemType _saleItemType;
    


    @Override
    public void setParameter(String argKey, String argValue) {
        // An unknown type name fails at configuration time rather than when the condition is
        // evaluated.
        if (PARAM_SALE_ITEM_TYPE.equals(argKey)) {
            _saleItemType = SaleItemType.forName(argValue.toString());
            if (_saleItemType == null) {
                throw new IllegalArgumentException("An invalid SaleItemType parameter [" + argValue.toString() +
                    "] was provided to " + IsSaleItemType.class.getName() + ".");
            }
        } else {
            super.setParameter(argKey, argValue);
        }
    }

    @Override
    public boolean shouldRunImpl() {
        ISaleReturnLineItem saleLine = getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        // Requires the SaleItemType parameter to have been set and a current sale line in scope.
        // The comparison uses the line's type code.
        return _saleItemType.matches(saleLine.getSaleReturnLineItemTypeCode());
    }
}
