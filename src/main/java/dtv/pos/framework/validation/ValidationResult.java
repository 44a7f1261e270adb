package dtv.pos.framework.validation;

import dtv.i18n.IFormattable;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.sec.IPrivilege;

/**
 * A validation failure that a user with a privilege may override.
 */
public class ValidationResult extends SimpleValidationResult {

    /**
     * @param argMessage the message
     * @param argPrivilege the privilege type that may override it
     */
    protected ValidationResult(IFormattable argMessage, String argPrivilege) {
        super(false, argMessage, argPrivilege);
    }

    /**
     * @param argMessage the message
     * @param argPrivilege the privilege, or null
     * @return a failure that the privilege may override, or a plain failure when there is no
     *         privilege or it may not be overridden
     */
    public static IValidationResult getOverridable(IFormattable argMessage, IPrivilege argPrivilege) {
        if (argPrivilege == null || !argPrivilege.getOverridable()) {
            return getFailed(argMessage);
        }
        return new ValidationResult(argMessage, argPrivilege.getPrivilegeType());
    }
}
