/*
 * Fails an attach request in three cases: the scoped till session is missing, its status is
 * ENDCOUNT or RECONCILED, or any of its workstation links is marked attached. Otherwise it returns
 * SUCCESS. Status is compared by enum name against the session's status string.
 */
package dtv.pos.till;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.till.types.SessionStatusCode;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ISessionWorkstation;

/**
 * Validator for the scenario in which cashier attaches itself to another existing till
 */
public class ValidateTillAvailableToAttachRule extends AbstractValidationRule {

    @Override
    public IValidationResult validate() {
        IValidationResult result;

        ISession session = getScopedValue(ValueKeys.CURRENT_SESSION);
        result = SUCCESS;
        if (session == null) {
            result = SimpleValidationResult.getFailed("_attachTillNoTillIssued");
        }
        else if (SessionStatusCode.ENDCOUNT.name().equals(session.getStatusCode())
                || SessionStatusCode.RECONCILED.name().equals(session.getStatusCode())) {
            result = SimpleValidationResult.getFailed("_attachTillAlreadyEndCounted");
        }
        else {
            // Stops at the first attached link, so the message names only that workstation even if
            // several are attached. An empty workstation list leaves the SUCCESS result.
            for (ISessionWorkstation sessionWorkstation : session.getSessionWorkstations()) {
                if (sessionWorkstation.getAttached()) {
                    IFormattable arg = FF.getLiteral(sessionWorkstation.getWorkstationId());
                    IFormattable msg = FF.getTranslatable("_attachTillAlreadyAttached", arg);
                    result = SimpleValidationResult.getFailed(msg);
                    break;
                }
            }
        }
        return result;
    }
}
