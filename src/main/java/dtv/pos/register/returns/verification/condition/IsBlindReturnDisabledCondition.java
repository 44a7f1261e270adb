package dtv.pos.register.returns.verification.condition;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractRunCondition;
import dtv.pos.register.returns.ReturnType;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import javax.inject.Inject;

/**
 * Run condition that combines the blind-return setting with the return type of the current scoped
 * line.
 */
public class IsBlindReturnDisabledCondition extends AbstractRunCondition {

    @Inject private SysConfigAccessor _sysConfig;

    /**
     * {@inheritDoc}
     * <p></p>
     * This rule will return {@code true} if "blind return" is disabled
     * and the {@linkplain ISaleReturnLineItem line item} has a
     * {@linkplain dtv.pos.register.returns.ReturnType return type} of
     * {@linkplain dtv.pos.register.returns.ReturnType#UNVERIFIED unverified}.
     */
    @Override protected boolean shouldRunImpl() {
        boolean result = false;
        ISaleReturnLineItem lineItem = getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        // A missing scoped line gives false. With blind returns enabled, an unverified line also
        // gives false.
        if (_sysConfig.isBlindReturnEnabled() == false &&
            lineItem != null && ReturnType.UNVERIFIED.matches(lineItem.getReturnTypeCode())) {
            result = true;
        }
        return result;
    }
}
