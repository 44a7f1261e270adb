/*
 * Checks a typed expiration date string held in scope. It fails when the string is empty (unless
 * empty values are allowed), is not exactly four characters, cannot be parsed, or is earlier than
 * now. The checks run in that order and stop at the first failure. The empty-value flag is set
 * through its setter and read on each call to validate.
 */
package dtv.pos.tender.voucher;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.util.DateUtils;
import dtv.util.StringUtils;

import java.util.Date;

public class ValidateVoucherExpDateRule
        extends AbstractValidationRule {

    /**
     * Defaults to false, so an empty entry fails with a generic message unless the setter turns
     * this on.
     */
    private boolean _allowEmptyValue = false;

    /**
     * Returns true if allow empty value is set to true, false otherwise.
     * @return boolean True/False
     */
    public boolean isAllowEmptyValue() {
        return _allowEmptyValue;
    }

    /**
     * Sets Allow Empty Value to true or false.
     * @param argAllowEmptyValue Value of allow empty value
     */
    public void setAllowEmptyValue(boolean argAllowEmptyValue) {
        _allowEmptyValue = argAllowEmptyValue;
    }

    @Override
    public IValidationResult validate() {

        String expDateString = (String)getScopedValue(ValueKeys.ENTERED_EXP_DATE_STRING);
        if (StringUtils.isEmpty(expDateString)) {
            if (isAllowEmptyValue()) {
                return IValidationResult.SUCCESS;
            }
            return SimpleValidationResult.getFailed();
        }

        // Length is checked before parsing, so a five-character entry such as 12/25 fails with the
        // format message and never reaches the parser.
        if (expDateString.length() != 4) {
            return SimpleValidationResult.getFailed("_validatemessage11");
        }

        Date expDate = DateUtils.parseDtvExpirationDate(expDateString);

        if (expDate == null) {
            // A parse failure leaves no date to show, so the message gets an empty argument in
            // place of the date.
            IFormattable msgDate = IFormattable.EMPTY;
            IFormattable msg =
                    FF.getTranslatable("_invalidexpirationdate", new IFormattable[]{ msgDate });
            return SimpleValidationResult.getFailed(msg);
        }

        // The comparison with the current date is strict, so a parsed date that is not earlier
        // than that moment passes.
        if (expDate.before(DateUtils.getNewDate())) {
            // The rejected date is formatted in the long expiration style so the user can see
            // which date failed.
            IFormattable msgDate = FF.getSimpleFormattable(expDate, FormatterType.DATE_EXP_LONG);
            IFormattable msg =
                    FF.getTranslatable("_invalidexpirationdate", new IFormattable[]{ msgDate });
            return SimpleValidationResult.getFailed(msg);
        }

        return IValidationResult.SUCCESS;
    }
}
