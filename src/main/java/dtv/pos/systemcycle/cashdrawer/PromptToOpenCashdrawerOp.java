/*
 * Narrows the inherited open prompt. When rolling close is enabled and its auto-open setting is
 * on, the op does not apply; otherwise PromptToOpenOp decides.
 */
package dtv.pos.systemcycle.cashdrawer;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.systemcycle.open.PromptToOpenOp;

import javax.inject.Inject;

/**
 * Prompt to create and persist a cash drawer open transaction.
 * 
 */
public class PromptToOpenCashdrawerOp extends PromptToOpenOp {

    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * 
     * {@inheritDoc}
     */
    @Override
    @SuppressWarnings("boxing")
    public boolean isOperationApplicable() {
        // This is exactly the condition under which PromptToReopenCashdrawerOp applies, so the two
        // ops never apply together.
        if (ConfigurationMgr.getRollingCloseType().enabled() && _sysConfig.isRollingCloseAutoOpenEnabled()) {
            return false;
        }
        return super.isOperationApplicable();
    }
}
