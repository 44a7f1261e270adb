package dtv.pos.register.sale;

import dtv.pos.common.ValueKeys;
import dtv.xst.dao.trl.ISaleReturnLineItem;

/**
 * Run condition that is true when the current sale line is not a return and is of the
 * SaleItemType given by the 'SaleItemType' parameter.
 *
 */
public class IsNotReturnSaleItemType extends IsSaleItemType {


    /**
     * Parameter handling is left entirely to the parent, including its rejection of unknown
     * SaleItemType values.
     */
    @Override
    public void setParameter(String argKey, String argValue) {
        super.setParameter(argKey, argValue);
    }

    @Override
    public boolean shouldRunImpl() {
        ISaleReturnLineItem saleLine = getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        // The return flag is tested first, so return lines give false without checking the item
        // type.
        return saleLine.getReturn() == false && super.shouldRunImpl();
    }
}
