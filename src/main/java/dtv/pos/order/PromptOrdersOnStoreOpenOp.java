/*
 * Runs the shared AbstractPromptOrdersOp prompt at store open, only when system configuration
 * enables prompting for orders on open.
 */
package dtv.pos.order;

import dtv.pos.common.SysConfigAccessor;

import javax.inject.Inject;

public class PromptOrdersOnStoreOpenOp extends AbstractPromptOrdersOp {

    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public boolean isOperationApplicable() {
        return _sysConfig.isPromptOrdersOnStoreOpen();
    }
}
