/*
 * Runs the inherited prompt-free validation only when the blind-return amount threshold is enabled
 * in system configuration.
 */
package dtv.pos.register.returns;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.validation.ValidationWithoutPromptOp;

import javax.inject.Inject;

public class ValidateBlindReturnsAmountOp extends ValidationWithoutPromptOp {
    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public boolean isOperationApplicable() {
        return _sysConfig.isBlindReturnAmountThresholdEnabled();
    }
}
