/*
 * Hides the change-tax-amount action by returning DENIED when the system configuration disables
 * changing the tax amount, and returns GRANTED otherwise, with no further conditions checked.
 */
package dtv.pos.register.tax.visibility;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

import javax.inject.Inject;

public class ChangeTaxAmountVisibilityRule extends AbstractVisibilityRule {

    @Inject private SysConfigAccessor _sysConfig;

    @Override
    protected IAccessLevel checkVisibilityImpl() throws Exception {
        IAccessLevel result;

        result = _sysConfig.getTaxDisableChangeTaxAmount() ? AccessLevel.DENIED : AccessLevel.GRANTED;

        return result;
    }
}
