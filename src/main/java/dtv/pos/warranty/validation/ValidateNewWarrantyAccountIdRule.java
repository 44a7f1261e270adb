/*
 * Rejects an entered number for a new warranty when a warranty with that number already exists.
 * The id always uses the fixed type code "WARRANTY", so the existence check ignores other warranty
 * types. Any warranty returned by the manager for that id fails the rule, and the message quotes
 * the number as entered.
 */
package dtv.pos.warranty.validation;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.warranty.WarrantyFactory;
import dtv.pos.warranty.WarrantyManager;
import dtv.xst.dao.itm.IWarranty;
import dtv.xst.dao.itm.WarrantyId;

import javax.inject.Inject;

public class ValidateNewWarrantyAccountIdRule extends AbstractValidationRule {

    @Inject
    private WarrantyFactory _warrantyFactory;
    @Inject
    private WarrantyManager _warrantyMgr;

    @Override
    public IValidationResult validate() {
        String warrantyNbr = (String)getScopedValue(ValueKeys.ENTERED_WARRANTY_NUMBER);
        WarrantyId id = _warrantyFactory.createWarrantyId(warrantyNbr, "WARRANTY");

        IWarranty warranty = _warrantyMgr.getWarrantyById(id);

        if (warranty != null) {
            return SimpleValidationResult.getFailed(getIdAlreadyExistsErrorMsg(warrantyNbr));
        }

        return IValidationResult.SUCCESS;
    }

    protected IFormattable getIdAlreadyExistsErrorMsg(String argWarrantyNbr) {
        return FF.getTranslatable("_warrantyNewPlanIdExistsError",
                                  new IFormattable[] {FF.getLiteral(argWarrantyNbr)});
    }

}
