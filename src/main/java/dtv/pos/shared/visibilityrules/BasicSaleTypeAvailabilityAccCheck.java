package dtv.pos.shared.visibilityrules;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

import javax.inject.Inject;

/**
 * Activates an element if the transaction type matches the configured type or no rules exist.
 */

public class BasicSaleTypeAvailabilityAccCheck extends AbstractVisibilityRule {
    private String configuredType = null;

    @Inject private SysConfigAccessor _sysConfig;

    /**
     * 'type=<transaction type>'
     */
    @Override
    public void setParameter(String argName, String argValue) {
        // Unlike most rules here, this parameter name is matched case-sensitively.
        if ("type".equals(argName)) {
            configuredType = argValue.toString();
        } else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected IAccessLevel checkVisibilityImpl() {

        // Null or NONE means no restriction, so every type is granted. Otherwise the type
        // parameter must already be set, since it is compared, ignoring case, against the
        // restriction.
        String restrictSaleType = _sysConfig.getRegisterRestrictSaleType();

        // If there are restrictions and the types don't match, then that's bad.
        if ((restrictSaleType != null) && !"NONE".equalsIgnoreCase(restrictSaleType) &&
            !configuredType.equalsIgnoreCase(restrictSaleType)) {
            return AccessLevel.DENIED;
        }

        // Else, everything is fine.
        return AccessLevel.GRANTED;
    }

}
