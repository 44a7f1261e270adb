/*
 * Puts the customer display in subtotal mode and posts an update event for the current
 * transaction. It then adds one sale line, one return line and nine more sale lines. After each
 * line, mockAmounts sets the amounts and another event is posted, so the display gets eleven line
 * updates. No tender is added.
 */
package dtv.pos.hardware.test;

import dtv.event.eventor.DefaultEventor;
import dtv.hardware.IHardwareMgr;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.daocommon.IRetailTransactionManager;

import javax.inject.Inject;

/**
 * Test of customer display subtotal mode. Customer levels signaled via event. 
 * 
 */
public class CustomerDisplaySubtotalTestAction extends AbstractCustomerDisplayTestAction {
    private static final long serialVersionUID = 1L;

    @Inject private IHardwareMgr _hardwareMgr;  
    @Inject private PlayDaoFactory _playDaoFactory;

    CustomerDisplaySubtotalTestAction() {
        super("test customer display (subtotal)");
    }
    
    @Override
    public Void call() throws Exception {
        // Subtotal mode is switched on before any event, so every update below reaches a display
        // that is already in that mode.
        _hardwareMgr.getCustDisplay().subtotalMode(true);
        IPosTransaction tran = getTransaction();
        // This first event is posted before any line is added, so the display gets the transaction
        // as found, which is empty when getTransaction has just made it.
        new DefaultEventor(tran).post(IRetailTransactionManager.TRANSACTION_UPDATED);
        
        addLine(tran, _playDaoFactory.makeSaleItem());
        // With a new transaction, one line gives subtotal 13.11, tax 1.0488 and total 14.1588;
        // lines already in a reused transaction are also counted.
        mockAmounts(tran);
        new DefaultEventor(tran).post(IRetailTransactionManager.TRANSACTION_UPDATED);

        addLine(tran, _playDaoFactory.makeReturnItem());
        mockAmounts(tran);
        new DefaultEventor(tran).post(IRetailTransactionManager.TRANSACTION_UPDATED);

        addLine(tran, _playDaoFactory.makeSaleItem());
        mockAmounts(tran);
        new DefaultEventor(tran).post(IRetailTransactionManager.TRANSACTION_UPDATED);
        
        addLine(tran, _playDaoFactory.makeSaleItem());
        mockAmounts(tran);
        new DefaultEventor(tran).post(IRetailTransactionManager.TRANSACTION_UPDATED);

        addLine(tran, _playDaoFactory.makeSaleItem());
        mockAmounts(tran);
        new DefaultEventor(tran).post(IRetailTransactionManager.TRANSACTION_UPDATED);

        addLine(tran, _playDaoFactory.makeSaleItem());
        mockAmounts(tran);
        new DefaultEventor(tran).post(IRetailTransactionManager.TRANSACTION_UPDATED);

        addLine(tran, _playDaoFactory.makeSaleItem());
        mockAmounts(tran);
        new DefaultEventor(tran).post(IRetailTransactionManager.TRANSACTION_UPDATED);

        addLine(tran, _playDaoFactory.makeSaleItem());
        mockAmounts(tran);
        new DefaultEventor(tran).post(IRetailTransactionManager.TRANSACTION_UPDATED);

        addLine(tran, _playDaoFactory.makeSaleItem());
        mockAmounts(tran);
        new DefaultEventor(tran).post(IRetailTransactionManager.TRANSACTION_UPDATED);

        addLine(tran, _playDaoFactory.makeSaleItem());
        mockAmounts(tran);
        new DefaultEventor(tran).post(IRetailTransactionManager.TRANSACTION_UPDATED);

        addLine(tran, _playDaoFactory.makeSaleItem());
        // After the eleventh line of a fresh transaction: subtotal 144.21, tax 11.5368, total
        // 155.7468.
        mockAmounts(tran);
        new DefaultEventor(tran).post(IRetailTransactionManager.TRANSACTION_UPDATED);
        return null;
    }
}
