/*
 * Decides whether a warranty number with no record on file may still be accepted for a configured
 * warranty type. It builds a warranty id from the entered number and the type code in scope. It
 * fails only when CURRENT_WARRANTY is absent and system configuration disallows unverified
 * warranties for this rule's type.
 */
package dtv.pos.warranty.validation;

import dtv.i18n.IFormattable;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.warranty.WarrantyFactory;
import dtv.pos.warranty.WarrantyItemInfo;
import dtv.xst.dao.itm.IWarranty;
import dtv.xst.dao.itm.WarrantyId;

import javax.inject.Inject;

public class ValidateAllowWarrantyNotOnFileRule extends AbstractValidationRule {

    /**
     * Type key passed to the system config check, set through setType. It stays empty unless
     * configured.
     */
    private String _type = "";
    @Inject
    private WarrantyFactory _warrantyFactory;
    @Inject
    private SysConfigAccessor _sysConfig;

    public void setType(String argType) {
        _type = argType;
    }

    @Override
    public IValidationResult validate() {
        String warrantyNbr = (String)getScopedValue(ValueKeys.ENTERED_WARRANTY_NUMBER);
        WarrantyItemInfo warrantyInfo = (WarrantyItemInfo)getScopedValue(ValueKeys.WARRANTY_INFO);
        // The id is built before the null check so its normalised warranty number can appear in
        // the error message.
        WarrantyId id = _warrantyFactory.createWarrantyId(warrantyNbr, warrantyInfo.getTypeCode());

        IWarranty warranty = (IWarranty)getScopedValue(ValueKeys.CURRENT_WARRANTY);

        // A warranty found earlier always passes. Only a missing one is subject to the
        // configuration setting.
        if (warranty == null) {
            if (!_sysConfig.isWarrantyNotOnFileAllowed(_type)) {
                return SimpleValidationResult.getFailed(getNoUnverifiedReturnsErrorMsg(id.getWarrantyNbr()));
            }
        }

        return IValidationResult.SUCCESS;
    }

    protected IFormattable getNoUnverifiedReturnsErrorMsg(String argWarrantyNbr) {
        return FF.getTranslatable("_warrantyNoUnverifiedReturnsError",
                                  new IFormattable[] {FF.getLiteral(argWarrantyNbr)});
    }

}
