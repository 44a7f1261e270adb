package dtv.hardware.events;

import dtv.hardware.barcode.BarcodeTranslator;
import dtv.hardware.types.InputType;
import dtv.pos.iframework.hardware.IInput;
import dtv.xst.dao.trn.PosTransactionId;

/**
 * A scanned receipt barcode that names a transaction.
 */
public class TransactionScanEvent extends AbstractInputEvent<IInput> {
    private static final long serialVersionUID = 1L;

    /** @param argInput the barcode of a receipt */
    public TransactionScanEvent(IInput argInput) {
        super(InputType.INPUT_TRANSACTION, argInput);
    }

    /** @return the transaction the receipt barcode names */
    public PosTransactionId getTransactionId() {
        return (PosTransactionId) BarcodeTranslator.getInstance().decode(getStringData());
    }
}
