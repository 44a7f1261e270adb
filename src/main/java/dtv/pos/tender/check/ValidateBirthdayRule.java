/*
 * Validation rule for the birth date held in scope. A missing date fails with the entry-required
 * message, a date after the start of today fails as an invalid birth date, and any other date
 * passes. Failures pass the date, formatted in long style, as the message argument.
 */
package dtv.pos.tender.check;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.util.DateUtils;

import java.util.Date;

/**
 * This rule validates to ensure required data entry and ensures that the birth date is not
 * after today.
 */
public class ValidateBirthdayRule extends AbstractValidationRule {

    @Override
    public IValidationResult validate() {
        Date birthDate = (Date) getScopedValue(ValueKeys.ENTERED_BIRTH_DATE);
        String errorMsg = null;

        if (birthDate == null) {
            errorMsg = "_entryIsRequired";
        } else if (birthDate.after(DateUtils.clearTime(DateUtils.getNewDate()))) {
            errorMsg = "_invalidBirthDate";
        } else {
            return IValidationResult.SUCCESS;
        }

        IFormattable formattedDate = FF.getSimpleFormattable(birthDate, FormatterType.DATE_LONG);
        return SimpleValidationResult.getFailed(FF.getTranslatable(errorMsg, new IFormattable[]{formattedDate}));
    }
}
