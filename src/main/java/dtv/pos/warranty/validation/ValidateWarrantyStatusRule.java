/*
 * Fails any selected warranty whose status code is not among the configured allowed statuses. Each
 * setStatus call adds one allowed code, and validation walks SELECTED_WARRANTY_ITEMS in order,
 * stopping at the first failure. An empty selection passes, but with no statuses configured, every
 * warranty fails.
 */
package dtv.pos.warranty.validation;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.warranty.IWarrantyStatusType;
import dtv.pos.warranty.WarrantyStatusType;
import dtv.xst.dao.itm.IWarranty;

import java.util.ArrayList;
import java.util.List;

public class ValidateWarrantyStatusRule extends AbstractValidationRule {

    /**
     * Allowed status codes, matched by exact, case-sensitive string equality. Duplicates are
     * harmless.
     */
    private final List<String> _statuses = new ArrayList<String>();

    /**
     * Appends rather than replaces, so calling this three times allows three statuses.
     */
    public void setStatus(String argStatus) {
        _statuses.add(argStatus);
    }

    @Override
    public IValidationResult validate() {
        List<IWarranty> warranties = (List<IWarranty>)getScopedValue(ValueKeys.SELECTED_WARRANTY_ITEMS);
        IValidationResult result = IValidationResult.SUCCESS;
        for(IWarranty element : warranties ) {
            result = this.validateImpl(element);
            if (!IValidationResult.SUCCESS.equals(result)) {
                break;
            }
        }
        // Returns the first failure, or success if all warranties pass.
        return result;
    }

    protected IFormattable getStatusErrorMsg(String argWarrantyNbr, String argStatus) {
        // The message shows the status type's display text rather than the raw code.
        IWarrantyStatusType status = WarrantyStatusType.forName(argStatus);
        IFormattable[] errorParams = new IFormattable[] {
            FF.getLiteral(argWarrantyNbr),
            FF.getLiteral(status.toString())
        };
        return FF.getTranslatable("_warrantyStatusError", errorParams);
    }

    protected IValidationResult validateImpl(IWarranty argWarranty) {

        if (!_statuses.contains(argWarranty.getStatusCode())) {
            return SimpleValidationResult.getFailed(getStatusErrorMsg(argWarranty.getWarrantyNbr(),
                                                                      argWarranty.getStatusCode()));
        }

        return IValidationResult.SUCCESS;
    }

}
