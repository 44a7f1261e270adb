package dtv.pos.shippingfee;

/**
 * A shipping fee calculation response that always reports failure.
 */
public class FailedShippingFeeCalcResponse extends ShippingFeeCalcResponse {

    @Override
    public boolean isSuccess() {
        // Always fails, whatever fields were set through the parent class.
        return false;
    }
}
