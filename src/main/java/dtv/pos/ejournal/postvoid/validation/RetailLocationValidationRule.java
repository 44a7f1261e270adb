package dtv.pos.ejournal.postvoid.validation;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.trn.IPosTransaction;

/**
 * {@link dtv.pos.iframework.validation.IValidationRule} implementation used to determine whether the
 * selected transaction, for post void, belongs to current retail store.
 * 
 */
public class RetailLocationValidationRule
        extends AbstractValidationRule {

    /**
     * {@inheritDoc}
     * 
     * 
     * @see dtv.pos.iframework.validation.IValidationRule#validate()
     */
    @Override
    public IValidationResult validate() {
        IPosTransaction trans = (IPosTransaction) getScopedValue(
                ValueKeys.SELECTED_TRANSACTION);
        // A transaction recorded at a different retail location than this station's fails. Only
        // the store's own transactions pass.
        if (trans.getRetailLocationId() != _stationState.getRetailLocationId()) {
            return SimpleValidationResult.getFailed("_postVoidRetailLoc");
        }

        return IValidationResult.SUCCESS;
    }
}
