/*
 * Clears the current transaction from the transaction scope, so the next customer display test's
 * getTransaction makes a fresh one. It then puts the customer display in idle mode.
 */
package dtv.pos.hardware.test;

import dtv.hardware.IHardwareMgr;
import dtv.pos.framework.scope.TransactionScope;

import javax.inject.Inject;

/**
 * Test of idle mode.
 * 
 */
public class CustomerDisplayIdleTestAction extends AbstractTestAction {
    private static final long serialVersionUID = 1L;
    
    @Inject private IHardwareMgr _hardwareMgr;
    @Inject private TransactionScope _transactionScope;
    
    CustomerDisplayIdleTestAction() {
        super("idle customer display");
    }

    @Override
    public Void call() throws Exception {
        _transactionScope.clearValue(TransactionScope.CURRENT_TRANSACTION);
        _hardwareMgr.getCustDisplay().idleDisplay();
        return null;
    }
}
