package dtv.xst.pricing;

import dtv.pos.pricing.PosPricingModel;
import dtv.pos.pricing.PricingModelFactory;
import dtv.pos.pricing.promote.PromoteOfflineHelper;
import dtv.pos.pricing.promote.pricing.PromotePricingModel;
import dtv.util.temp.InjectionHammer;
import dtv.xst.dao.trn.IPosTransaction;

import javax.inject.Inject;

/**
 * Makes the pricing model of a transaction: the store's own deal engine, or, when the Promote offline
 * engine is enabled, the model that takes its results from it.
 */
public class XSTPricingModelFactory extends PricingModelFactory {

    @Inject
    private PromoteOfflineHelper _promoteHelper;

    @Override
    protected XSTPricingModel instantiateModel(IPosTransaction argTransaction) {
        if (_promoteHelper.getEnabled()) {
            return new PromotePricingModel(argTransaction);
        }
        PosPricingModel model = new PosPricingModel(argTransaction);
        InjectionHammer.forceAtInjectProcessing(model);
        return model;
    }
}
