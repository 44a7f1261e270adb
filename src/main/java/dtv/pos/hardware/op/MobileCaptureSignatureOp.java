package dtv.pos.hardware.op;

import dtv.util.TypeSafeMapKey;

import java.util.Map;

/**
 * Signature capture operation for mobile devices.
 *
 */
public class MobileCaptureSignatureOp extends AbstractCaptureSignatureOp {

    /** {@inheritDoc} */
    @Override
    protected void beginCapture(Map<TypeSafeMapKey<?>, Object> argParams) {
        // empty
    }
    
    /** {@inheritDoc} */
    @Override
    protected void endCapture(boolean argWait) {
        // empty
    }

}
