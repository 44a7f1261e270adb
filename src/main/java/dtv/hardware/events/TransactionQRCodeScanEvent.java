package dtv.hardware.events;

import dtv.pos.iframework.hardware.IInput;

/**
 * A scanned receipt QR code that names a transaction.
 */
public class TransactionQRCodeScanEvent extends TransactionScanEvent {
    private static final long serialVersionUID = 1L;

    /** @param argInput the QR code of a receipt */
    public TransactionQRCodeScanEvent(IInput argInput) {
        super(argInput);
    }
}
