/*
 * Asks for an item count and a discount count, with 0 or a failed prompt ending the test. It then
 * fills the current transaction with alternating sale and return lines. A cash tender for the
 * amount due and a zero change tender follow, and an update event is posted. Last, it applies that
 * many rising percentage discounts to every sale and return line, posting an event after each
 * round.
 */
package dtv.pos.hardware.test;

import dtv.event.eventor.DefaultEventor;
import dtv.hardware.IHardwareMgr;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.daocommon.IRetailTransactionManager;

import java.math.BigDecimal;

import javax.inject.Inject;
import javax.swing.JOptionPane;

/**
 * Test of customer display stress test. Customer levels signaled via event. 
 * 
 */
public class CustomerDisplayStressTestAction extends AbstractCustomerDisplayTestAction {
    private static final long serialVersionUID = 1L;

    @Inject private IHardwareMgr _hardwareMgr;  
    @Inject private PlayDaoFactory _playDaoFactory;

    CustomerDisplayStressTestAction() {
        super("test customer display (stress)");
    }
    
    @Override
    public Void call() throws Exception {
        // A negative count is not zero, so the test goes on; the loop then adds no items.
        int itemCount = promptInteger("How may items?", 10);
        if(itemCount == 0)
            return null;

        int discountCount = promptInteger("How may discounts?", 5);
        if(discountCount == 0)
            return null;

        _hardwareMgr.getCustDisplay().subtotalMode(false);
        IPosTransaction tran = getTransaction();
        for(int i = 0; i < itemCount; i++) {
            // Even indexes add a sale and odd ones a return, so 3 items give sale, return, sale.
            if(i % 2 == 0)
                addLine(tran, _playDaoFactory.makeSaleItem());
            else
                addLine(tran, _playDaoFactory.makeReturnItem());

            mockAmounts(tran);
        }

        // The cash tender takes the amount due after the last mockAmounts; amounts are not set
        // again after the tender lines are added.
        addLine(tran, _playDaoFactory.makeCashTenderItem(tran.getAmountDue()));
        addLine(tran, _playDaoFactory.makeChangeTenderItem(BigDecimal.ZERO));
        new DefaultEventor(tran).post(IRetailTransactionManager.TRANSACTION_UPDATED);

        for(int i = 0; i < discountCount; i++) {
            // Round i applies i + 1 percent, so 3 rounds apply 0.01, 0.02 and 0.03, each on top of
            // earlier modifiers. mockAmounts still counts lines only, tender lines included.
            addTransactionDiscount(tran, i + 1);
            mockAmounts(tran);
            new DefaultEventor(tran).post(IRetailTransactionManager.TRANSACTION_UPDATED);
        }
        return null;
    }

    /**
     * Cancel makes parseInt throw on null, and text that is not a number throws too; both cases
     * return 0.
     */
    private int promptInteger(String argMessage, int argDefault) {
        try {
            String result = JOptionPane.showInputDialog(null, argMessage, argDefault);
            return Integer.parseInt(result);
        } catch (Throwable e) {
            return 0;
        }
    }
}
