/*
 * Fails retail location cycling on any workstation other than the primary terminal when
 * configuration requires the primary one. Training mode uses its own setting.
 */
package dtv.pos.systemcycle.retaillocation;

import dtv.data2.ITrainingModeHelper;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.util.common.CommonConstants;

import javax.inject.Inject;

/**
 * Verify that you can do retail location cycling at the primary terminal.
 */
public class ValidateCycleRetailLocationAtPrimaryWorkstationRule extends AbstractValidationRule {

    @Inject private ITrainingModeHelper _trainingModeHelper;
    @Inject private SysConfigAccessor _sysConfig;

    @Override
    public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;

        // Training mode picks which setting applies: outside it, the cycle-from-primary flag;
        // inside it, the training close-from-primary flag. The other flag is ignored.
        boolean primaryWorkstationRequired = (!_trainingModeHelper.isTrainingMode()
                && _sysConfig.rtlLocCycleFromPrimaryWSOnly())
                || (_trainingModeHelper.isTrainingMode()
                        && _sysConfig.isTrainingModeRtlLocCloseFromPrimaryWSOnly());

        // With the applicable setting off, every workstation passes.
        if (primaryWorkstationRequired
                && CommonConstants.getPrimaryTerminalId() != _stationState.getWorkstationId()) {
            result = SimpleValidationResult.getFailed("_systemCyclePrimaryWkstnMsg");
        }

        return result;
    }
}
