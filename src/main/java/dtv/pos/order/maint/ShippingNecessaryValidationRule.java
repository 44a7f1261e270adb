package dtv.pos.order.maint;

import dtv.xst.dao.xom.IOrderLineDetail;
import dtv.xst.xom.impl.order.OrderUtils;

/**
 * Can be used to validate the shipping necessary rule
 * 
 */
public class ShippingNecessaryValidationRule extends AbstractOrderLineValidationRule {

    @Override
    public boolean isValidOrderLine(IOrderLineDetail argOrderLine) {
        // A line is valid only when it needs shipping; other lines are rejected.
        return OrderUtils.isShippingNecessary(argOrderLine);
    }
}
