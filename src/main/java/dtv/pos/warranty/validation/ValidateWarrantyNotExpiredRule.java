/*
 * Fails the return of any selected warranty whose expiration date is past, relative to the
 * transaction date. Warranties in SELECTED_WARRANTY_ITEMS are checked in order, and the first
 * failure is returned with the number and medium-format expiry date. An empty list passes.
 */
package dtv.pos.warranty.validation;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.util.CalendarField;
import dtv.util.DateUtils;
import dtv.xst.dao.itm.IWarranty;

import java.util.Date;
import java.util.List;

public class ValidateWarrantyNotExpiredRule extends AbstractValidationRule {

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

    protected IFormattable getExpiredErrorMsg(String argWarrantyNbr, Date argExpDate) {
        IFormattable[] errorParams = new IFormattable[] {
            FF.getLiteral(argWarrantyNbr),
            FF.getSimpleFormattable(argExpDate, FormatterType.DATE_MEDIUM)
        };
        return FF.getTranslatable("_warrantyExpiredError", errorParams);
    }

    protected IValidationResult validateImpl(IWarranty argWarranty) {
        // Compares against the transaction date supplied by the inherited date provider, not the
        // system clock.
        Date currentDate = _transDateProvider.getDate();
        Date expDate = argWarranty.getWarrantyExpirationDate();

        // If either date is missing, no expiry check is made and the warranty passes.
        if (currentDate != null && expDate != null) {
            if (DateUtils.dateDiff(CalendarField.DAY, currentDate, expDate) > 0) {
                return SimpleValidationResult.getFailed(getExpiredErrorMsg(argWarranty.getWarrantyNbr(), expDate));
            }
        }

        return IValidationResult.SUCCESS;
    }

}
