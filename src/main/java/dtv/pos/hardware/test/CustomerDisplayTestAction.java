/*
 * Turns subtotal mode off on the customer display, then builds a full sale in the current
 * transaction. It adds one sale line, one return line and eight more sale lines, and each is
 * followed by mockAmounts and an update event. Last come a cash tender for the amount due and a
 * zero change tender, each with its own event, so the display gets every step.
 */
package dtv.pos.hardware.test;

import dtv.event.eventor.DefaultEventor;
import dtv.hardware.IHardwareMgr;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.daocommon.IRetailTransactionManager;

import java.math.BigDecimal;

import javax.inject.Inject;

/**
 * Test of customer display. Customer levels signaled via event. 
 * 
 */
public class CustomerDisplayTestAction extends AbstractCustomerDisplayTestAction {
    private static final long serialVersionUID = 1L;

    @Inject private IHardwareMgr _hardwareMgr;  
    @Inject private PlayDaoFactory _playDaoFactory;

    CustomerDisplayTestAction() {
        super("test customer display");
    }
    
    @Override
    public Void call() throws Exception {
        _hardwareMgr.getCustDisplay().subtotalMode(false);
        IPosTransaction tran = getTransaction();
        // This event comes before any line, so the display first gets the transaction as found:
        // empty if it was just made, or with lines from an earlier test.
        new DefaultEventor(tran).post(IRetailTransactionManager.TRANSACTION_UPDATED);
        
        addLine(tran, _playDaoFactory.makeSaleItem());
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
        // After ten lines in a fresh transaction: subtotal 131.10, tax 10.4880, total 141.5880.
        mockAmounts(tran);
        new DefaultEventor(tran).post(IRetailTransactionManager.TRANSACTION_UPDATED);

        // The tender uses the amount due as left by the last mockAmounts; the two tender lines are
        // not followed by a new mockAmounts.
        addLine(tran, _playDaoFactory.makeCashTenderItem(tran.getAmountDue()));
        new DefaultEventor(tran).post(IRetailTransactionManager.TRANSACTION_UPDATED);
        addLine(tran, _playDaoFactory.makeChangeTenderItem(BigDecimal.ZERO));
        new DefaultEventor(tran).post(IRetailTransactionManager.TRANSACTION_UPDATED);
        return null;
    }
}
