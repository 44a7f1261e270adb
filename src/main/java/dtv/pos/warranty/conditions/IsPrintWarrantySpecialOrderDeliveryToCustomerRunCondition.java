package dtv.pos.warranty.conditions;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.op.AbstractRunCondition;
import dtv.pos.register.specorder.SpecOrderHelper;

import javax.inject.Inject;

public class IsPrintWarrantySpecialOrderDeliveryToCustomerRunCondition extends AbstractRunCondition {
    @Inject private SpecOrderHelper _specOrderHelper;

    @Override
    protected boolean shouldRunImpl() {
        // This run condition is true if printing warranties on special order delivery to customer
        // is configured and the Operation was launched from a Special Order Delivery
        // To Customer transaction.
        return ConfigurationMgr.isPrintWarrantyOnSpecialOrderDeliveryToCustomer()
                && _specOrderHelper.isDeliveryToCustomer();
    }
}
