/*
 * Applicable whenever training mode is off, without the parent's applicability checks; execution
 * comes from OpenCashDrawerOp.
 */
package dtv.pos.hardware.op;

public class AlwaysOpenCashDrawerOp extends OpenCashDrawerOp {

    @Override
    public boolean isOperationApplicable() {
        if (_trainingModeHelper.isTrainingMode()) {
            return false;
        } else {
            return true;
        }
    }
}
