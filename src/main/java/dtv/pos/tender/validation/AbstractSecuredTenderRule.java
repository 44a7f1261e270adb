/*
 * Base for tender validation rules: the final validate() reads the current tender line and the
 * amount data from scope. It sends change tenders to one hook and every other tender to another.
 */
package dtv.pos.tender.validation;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractSecuredValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.xst.dao.tnd.TenderStatus;
import dtv.xst.dao.ttr.ITenderLineItem;

public abstract class AbstractSecuredTenderRule extends AbstractSecuredValidationRule {
    public final IValidationResult validate() {
        ITenderLineItem tenderLine = (ITenderLineItem)this.getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        TenderAmountData data = (TenderAmountData)this.getScopedValue(ValueKeys.CURRENT_TENDER_AMOUNT_DATA);
        return TenderStatus.CHANGE.matches(tenderLine) ? this.validateChangeTender(data) : this.validateNonChangeTender(data);
    }

    /**
     * Both hooks default to success, so a subclass overrides only the case it checks.
     */
    protected IValidationResult validateChangeTender(TenderAmountData data) {
        return IValidationResult.SUCCESS;
    }

    protected IValidationResult validateNonChangeTender(TenderAmountData data) {
        return IValidationResult.SUCCESS;
    }
}
