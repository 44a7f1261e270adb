package dtv.pos.pricing;

import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.pricing.XSTPricingModel;

/**
 * Creates and instance of {@link XSTPricingModel} by using the specified {@link dtv.xst.dao.trn.IPosTransaction
 * transaction} as input to determine what implementation of <code>Pricing Model</code> to instantiate.
 */
public abstract class PricingModelFactory {

    /**
     * Creates an instance of {@link dtv.xst.pricing.XSTPricingModel}.
     *
     * @param argTransaction
     *     the current in use retail transaction
     * @return an instance that fulfills the {@link dtv.xst.pricing.XSTPricingModel} interface
     */
    public XSTPricingModel createModel(IPosTransaction argTransaction) {
        // All model creation goes through here. Subclasses choose the concrete model in
        // instantiateModel based on the given transaction.
        return instantiateModel(argTransaction);
    }

    /**
     * Instantiates an instance of {@link dtv.xst.pricing.XSTPricingModel}
     *
     * @param argTransaction
     *     the current in use retail transaction
     * @return Creates an instance of {@link dtv.xst.pricing.XSTPricingModel}
     */
    protected abstract XSTPricingModel instantiateModel(IPosTransaction argTransaction);
}
