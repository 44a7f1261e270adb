package dtv.pos.systemcycle.workstation;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.op.PromptRunChainOp;

import javax.inject.Inject;

/**
 * PromptToReopenRegister is responsible for prompting user to reopen the register.
 */
public class PromptToReopenRegisterOp extends PromptRunChainOp {

    @Inject private SysConfigAccessor _sysConfig;
    
    public String getDefaultPromptKey(){
        return "REOPEN_REGISTER";
    }
    
    /**
     * This method is responsible for checking whether to run the prompt to reopen
     * register or not. If any of the following conditions is false, the prompt will not be run.
     * Conditions:-
     * <ol>
     *  <li>Rolling close {@link ConfigurationMgr#getRollingCloseType()}
     *  <li>Rolling close open auto enabled {@link SysConfigAccessor#isRollingCloseAutoOpenEnabled()}
     * </ol>
     * @return true if all the above conditions are true otherwise false
     */
    @Override
    public boolean isOperationApplicable() {
        // Both settings must be enabled. Because of short-circuiting, the system config is read
        // only when rolling close is enabled.
        return ConfigurationMgr.getRollingCloseType().enabled() && _sysConfig.isRollingCloseAutoOpenEnabled();
    }
    
}
