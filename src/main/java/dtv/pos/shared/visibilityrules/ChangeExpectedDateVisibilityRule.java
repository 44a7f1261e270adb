/*
 * Grants access only when system config asks to prompt for an expected date and the special order
 * helper reports no delivery to the customer; if either condition fails, access is denied.
 */
package dtv.pos.shared.visibilityrules;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.register.specorder.SpecOrderHelper;

import javax.inject.Inject;

/**
 * Enable change expected date sales menu item
 */
public class ChangeExpectedDateVisibilityRule
    extends AbstractVisibilityRule {

    @Inject
    private SpecOrderHelper _specialOrderHelper;
    @Inject private SysConfigAccessor _sysConfig;

    @Override
    protected IAccessLevel checkVisibilityImpl() {
        boolean accessible = _sysConfig.getPromptForExpectedDate() && !_specialOrderHelper.isDeliveryToCustomer();

        return accessible ? AccessLevel.GRANTED : AccessLevel.DENIED;
    }

}
