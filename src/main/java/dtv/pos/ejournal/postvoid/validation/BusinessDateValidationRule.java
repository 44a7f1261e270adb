package dtv.pos.ejournal.postvoid.validation;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.util.DateUtils;
import dtv.xst.dao.trn.IPosTransaction;

/**
 * {@link dtv.pos.iframework.validation.IValidationRule} implementation used to determine whether the
 * given business date is valid.
 * 
 */
public class BusinessDateValidationRule extends AbstractValidationRule {
    /**
     * {@inheritDoc}
     * 
     * Basically runs {@link dtv.xst.dao.trn.IPosTransaction} that is contained in scope using the
     * given key {@link dtv.pos.common.ValueKeys#SELECTED_TRANSACTION} against the current business
     * date.
     * 
     * 
     */
    @Override
    public IValidationResult validate() {
        // The rule reads only the selected transaction from scope and this station's current
        // business date.
        IPosTransaction trans = (IPosTransaction) getScopedValue(
                ValueKeys.SELECTED_TRANSACTION);

        // Passes only when both dates fall on the same day by DateUtils.isSameDay. A transaction
        // from any other business date fails with the _postVoidDate key.
        if (DateUtils.isSameDay(_stationState.getCurrentBusinessDate(),
                trans.getBusinessDate())) {
            return IValidationResult.SUCCESS;
        } else {
            return SimpleValidationResult.getFailed("_postVoidDate");
        }
    }
}
