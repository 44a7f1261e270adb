package dtv.docbuilding.conditions;

import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.math.BigDecimal;

/**
 * Met for a sale line of more than one unit (inverted: of one unit or less), or an account detail whose sale
 * line is one.
 */
public class QuantityAboveOneCondition extends AbstractInvertableCondition {

    /** {@inheritDoc} */
    @Override
    protected boolean conditionMetImpl(Object argSource) {
        if (argSource instanceof ICustomerItemAccountDetail) {
            argSource = ((ICustomerItemAccountDetail) argSource).getRetailLineItem();
        }
        if (!(argSource instanceof ISaleReturnLineItem)) {
            return false;
        }
        BigDecimal qty = ((ISaleReturnLineItem) argSource).getQuantity();
        return qty != null && qty.compareTo(BigDecimal.ONE) > 0;
    }
}
