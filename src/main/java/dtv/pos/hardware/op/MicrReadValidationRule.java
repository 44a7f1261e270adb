/*
 * Checks the MICR read stored in scope under CHECK_MICR_DATA and fails with the message key of the
 * first empty field, checked in the order account, transit, serial; it succeeds only when all
 * three are non-empty.
 */
package dtv.pos.hardware.op;

import dtv.hardware.micr.MicrRead;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.util.StringUtils;

/**
 * Validates that the MICR read of a check contains account, transit and check numbers.
 */
public class MicrReadValidationRule extends AbstractValidationRule {

    @Override
    public IValidationResult validate() {
        // The scoped value must be present, because the first getter call on a null read would
        // throw a NullPointerException.
        MicrRead read = (MicrRead) getScopedValue(ValueKeys.CHECK_MICR_DATA);
        // The check order decides which single message is shown: a read with both account and
        // transit empty reports only the account message.
        if (StringUtils.isEmpty(read.getAccountNumber())) {
            return SimpleValidationResult.getFailed("_checkAcctNumberIsRequired");
        }
        if (StringUtils.isEmpty(read.getTransitNumber())) {
            return SimpleValidationResult.getFailed("_checkTransitNumberIsRequired");
        }
        if (StringUtils.isEmpty(read.getSerialNumber())) {
            return SimpleValidationResult.getFailed("_checkNumberIsRequired");
        }
        return IValidationResult.SUCCESS;
    }
}
