/*
 * Shuts the application down with the system-closed exit type during location close, but only
 * outside training mode and when the configuration asks to halt on location close.
 */
package dtv.pos.systemcycle.close;

import dtv.data2.ITrainingModeHelper;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.XstApplication;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.type.ExitType;

import javax.inject.Inject;

public class ExitAppOnSystemCloseOp extends Operation {
    @Inject
    private SysConfigAccessor _sysConfig;
    @Inject
    private ITrainingModeHelper _trainingModeHelper;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // Annihilate application
        XstApplication.annihilate(ExitType.SYSTEM_CLOSED);
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        // Training mode takes priority: the application is never halted there, whatever the halt
        // setting says.
        if (_trainingModeHelper.isTrainingMode()) {
            return false;
        }
        return _sysConfig.haltApplicationOnRtlLocClose();
    }
}
