/*
 * Prints a receipt on demand by feeding a new transaction to the fiscal device line by line. Four
 * sale lines and then a cash tender for the amount due go both to the transaction and to the
 * device.
 */
package dtv.pos.hardware.test;

import dtv.hardware.IHardwareMgr;
import dtv.hardware.fiscal.IDtvFiscalDevice;
import dtv.hardware.types.HardwareType;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.impl.RetailTransactionLineItemModel;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.math.BigDecimal;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class FiscalReceiptTestAction extends AbstractTestAction {
	private static final Logger logger_ = LogManager.getLogger(FiscalReceiptTestAction.class);
	private static final long serialVersionUID = 1L;

	@Inject private PlayDaoFactory _playDaoFactory;
	@Inject private IHardwareMgr _hardwareMgr;

	/**
	 * Stays null until call looks up the device; addLine uses it on every sale, return or tender
	 * line.
	 */
	private IDtvFiscalDevice fiscalPrinter_ = null;

	public FiscalReceiptTestAction(){
		super ("test fiscal printer - On Demand");
	}

	@Override
	public Void call() throws Exception {
		// This lookup has to come before any addLine, since addLine passes each line on to this
		// device.
		fiscalPrinter_ = (IDtvFiscalDevice) _hardwareMgr.getDevice(HardwareType.forUse("FISCAL", "FISCAL"),
				IDtvFiscalDevice.class);
		IPosTransaction tran = _playDaoFactory.makeRetailTransaction();
		addLine(tran, _playDaoFactory.makeSaleItem());
		addLine(tran, _playDaoFactory.makeSaleItem());
		addLine(tran, _playDaoFactory.makeSaleItem());
		addLine(tran, _playDaoFactory.makeSaleItem());
		// Four lines give subtotal 52.44, tax 4.1952 and total 56.6352 before the tender is made.
		mockAmounts(tran);
		addLine(tran, _playDaoFactory.makeCashTenderItem(tran.getAmountDue()));

		return null;
	}

	protected final void addLine(IPosTransaction tran, RetailTransactionLineItemModel line) {
		try {
			tran.addRetailTransactionLineItem(line);
			// Sale and return lines go to the printer's addLine and tender lines to addTender;
			// lines of any other kind are only added to the transaction.
			if(line instanceof ISaleReturnLineItem){
				fiscalPrinter_.addLine((ISaleReturnLineItem)line);
			}
			else if(line instanceof ITenderLineItem){
				fiscalPrinter_.addTender((ITenderLineItem)line);
			}
		} catch (Exception ex) {
			logger_.info("CAUGHT EXCEPTION", ex);
		}
	}

	protected final void mockAmounts(IPosTransaction argTran) {
		int count = argTran.getRetailTransactionLineItems().size();
		// Every line counts at 13.11 each, whatever its kind.
		BigDecimal subtotal = BigDecimal.valueOf(1311 * count, 2);
		BigDecimal tax = subtotal.multiply(BigDecimal.valueOf(8, 2));
		BigDecimal total = subtotal.add(tax);
		argTran.setSubtotal(subtotal);
		argTran.setTaxAmount(tax);
		argTran.setTotal(total);
	}

}
