package dtv.pos.framework.op;

/**
 * Tells whether a prompt of an op expects a barcode scan as its input.
 */
public interface IBarcodeScanHintDiviner {

    /**
     * @param argOp the op that shows the prompt
     * @return true if a scan is to be taken as the typed answer of the prompt
     */
    boolean isExpectingBarcodeScan(Object argOp);
}
