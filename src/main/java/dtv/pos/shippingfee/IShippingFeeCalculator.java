package dtv.pos.shippingfee;

/**
 * Interface for the shipping fee calculator for the POS application.
 */
public interface IShippingFeeCalculator {

    /**
     * Method to perform the calculation for the shipping fee based on the information passed
     * in the request.
     *
     * @param argRequest The application-specific request object that contains the extracted information
     *        as required to be used in the calculation.
     * @return The {@link ShippingFeeCalcResponse} from the calculator. This will contain the results of the
     *         calculation, whether successful or not.
     */
    public abstract ShippingFeeCalcResponse calculateShippingFee(ShippingFeeCalcRequest argRequest);

}
