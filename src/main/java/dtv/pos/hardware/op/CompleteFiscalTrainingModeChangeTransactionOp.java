package dtv.pos.hardware.op;

import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;

import jpos.JposException;

public class CompleteFiscalTrainingModeChangeTransactionOp extends CompleteFiscalTransactionOp {

    /**
     * This method checks for the transaction type to determine whether it is
     * the training mode entry transaction or the training mode exit transaction,
     * and then changes the training fiscal printer in the fiscal printer helper.
     */
    protected void changeFiscalPrinterForTrainingMode() {
        // Entry stores the current fiscal printer as the training device and exit clears it. Other
        // transaction types leave it unchanged.
        if (TransactionType.TRAINING_MODE_ENTRY.matches(_transactionScope.getTransaction())) {
            _fiscalPrinterHelper.setTrainingFiscalDevice(getFiscalPrinter());
        } else if (TransactionType.TRAINING_MODE_EXIT.matches(_transactionScope.getTransaction())) {
            _fiscalPrinterHelper.setTrainingFiscalDevice(null);
        }
    }

    /**
     * When exiting training mode with a training fiscal device set, uses that device
     * as the default fiscal printer.
     */
    @Override
    protected void checkTrainingMode() {
        // On exit, the stored training device becomes the default printer before doFiscalWork
        // clears it.
        if (TransactionType.TRAINING_MODE_EXIT.matches(_transactionScope.getTransaction())
            && _fiscalPrinterHelper.getTrainingFiscalDevice() != null) {
            setScopedValue(ValueKeys.DEFAULT_FISCAL_PRINTER, _fiscalPrinterHelper.getTrainingFiscalDevice());
        } else {
            super.checkTrainingMode();
        }
    }

    @Override
    protected void doFiscalWork() throws JposException {
        super.doFiscalWork();
        // Runs only after super.doFiscalWork succeeds, so a JposException leaves the training
        // device unchanged.
        changeFiscalPrinterForTrainingMode();
    }
}
