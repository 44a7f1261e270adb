/*
 * Sends a one-item transaction through the fiscal device found for hardware type FISCAL/FISCAL. It
 * builds a request for the transaction, passes the request to the device, and saves the device's
 * response map back onto the transaction. The transaction is made fresh here and not taken from
 * the transaction scope.
 */
package dtv.pos.hardware.test;

import dtv.hardware.IHardwareMgr;
import dtv.hardware.fiscal.IDtvFiscalDevice;
import dtv.hardware.fiscal.request.FiscalPrinterRequest;
import dtv.hardware.types.HardwareType;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.impl.RetailTransactionLineItemModel;
import dtv.xst.dao.trn.IPosTransaction;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class FiscalCleanReceiptTestAction extends AbstractTestAction {
	private static final Logger logger_ = LogManager.getLogger(FiscalCleanReceiptTestAction.class);
	private static final long serialVersionUID = 1L;
	
	@Inject private PlayDaoFactory _playDaoFactory;
	@Inject private IHardwareMgr _hardwareMgr;

	public FiscalCleanReceiptTestAction(){
		super ("test fiscal printer - Clean Receipt");
	}
	@Override
	public Void call() throws Exception {
		IDtvFiscalDevice fiscalDevice = (IDtvFiscalDevice) _hardwareMgr.getDevice(
				HardwareType.forUse("FISCAL", "FISCAL"), IDtvFiscalDevice.class);
		// The transaction has to be complete, with its tender line, before the request is built
		// from it.
		IPosTransaction trans = makeTransaction();
		FiscalPrinterRequest request = new FiscalPrinterRequest();
		fiscalDevice.buildFiscalRequestForTransaction(trans, request);
		Map<String, String> responseMap = fiscalDevice.manageFiscalRequest(request);
		fiscalDevice.saveFiscalInformation(trans, responseMap);
		return null;
	}
	
	/**
	 * Any exception from adding the line is logged at info level and not rethrown.
	 */
	protected final void addLine(IPosTransaction tran, RetailTransactionLineItemModel line) {
        try {
            tran.addRetailTransactionLineItem(line);
        } catch (Exception ex) {
            logger_.info("CAUGHT EXCEPTION", ex);
        }
    }
	
	protected IPosTransaction makeTransaction(){
        IPosTransaction tran = _playDaoFactory.makeRetailTransaction();

        addLine(tran, _playDaoFactory.makeFiscalSaleItem());
        
        // The total is set before the tender is made, so the tender can take the amount due from
        // it.
        mockAmounts(tran);
        addLine(tran, _playDaoFactory.makeCashTenderItem(tran.getAmountDue()));
        return tran;
    }
	
	/**
	 * Sets only the total, as the sum of the sale and return lines' extended amounts; subtotal and
	 * tax are left as they are.
	 */
	protected final void mockAmounts(IPosTransaction argTran) {
        BigDecimal total = BigDecimal.ZERO;

        List<IRetailTransactionLineItem> lineItems = argTran.getRetailTransactionLineItems();
        for (IRetailTransactionLineItem lineItem : lineItems) {
            // Lines of any other kind add nothing, so a transaction with no sale or return lines
            // gets a total of zero.
            if (lineItem instanceof ISaleReturnLineItem) {
                total = total.add((((ISaleReturnLineItem) lineItem).getExtendedAmount()));
            }
        }
        argTran.setTotal(total);
    }

}
