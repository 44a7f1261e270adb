package dtv.pos.customer;

/**
 * AddCustToTransactionNotTaxExemptPromptsOp
 */
public class AddCustToTransactionNotTaxExemptPromptsOp extends AddCustToTransactionOp {

    /**
     * {@inheritDoc}
     * This method is overridden to disable the tax exemption chain calling
     * @return  null
     */
    @Override
    protected String getApplyCustomerTaxExemptionChain() {
        //don't call parent method because we do not want to call
        //This chain
        return null;
    }
}
