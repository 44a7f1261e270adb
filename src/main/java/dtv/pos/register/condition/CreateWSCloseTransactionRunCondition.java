package dtv.pos.register.condition;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.op.AbstractRunCondition;

import javax.inject.Inject;

/**
 * Runs when configuration allows the workstation close transaction to be created.
 * 
 * <br>
 * <br>
 * 
 */
public class CreateWSCloseTransactionRunCondition extends AbstractRunCondition {

    @Inject
    private SysConfigAccessor _sysConfig; // System configuration

    @Override
    protected boolean shouldRunImpl() {
        // Driven only by system configuration; no transaction or station state is consulted.
        return _sysConfig.createWSCloseTransaction();
    }

}
