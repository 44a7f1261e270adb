/*
 * Grants access only while the helper reports customer order no-show handling as enabled, and
 * denies it otherwise.
 */
package dtv.pos.order;

import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

import javax.inject.Inject;

public class CustomerNoShowVisibilityRule extends AbstractVisibilityRule {

    @Inject private OrderCustomerNoShowHelper _customerNoShowHelper;

    protected IAccessLevel checkVisibilityImpl() throws Exception {
        return (_customerNoShowHelper.isCustomerOrderNoShowEnabled()) ? AccessLevel.GRANTED : AccessLevel.DENIED;
    }

}
