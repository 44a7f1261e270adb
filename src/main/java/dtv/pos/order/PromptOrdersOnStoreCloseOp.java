/*
 * Runs the shared AbstractPromptOrdersOp prompt at store close, only when system configuration
 * enables prompting for orders on close.
 */
package dtv.pos.order;

import dtv.pos.common.SysConfigAccessor;

import javax.inject.Inject;

public class PromptOrdersOnStoreCloseOp extends AbstractPromptOrdersOp {

    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public boolean isOperationApplicable() {
        return _sysConfig.isPromptOrdersOnStoreClose();
    }
}
