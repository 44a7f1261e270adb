/*
 * Decides whether the till of the scoped session may be counted here. There must be a session, and
 * its status code must be one of the configured accepted statuses. Its attached workstation, if
 * any, must use a networked cash drawer or be this workstation. Each failure yields its own
 * message key, and the last one names the other workstation.
 */
package dtv.pos.till;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.hardware.ipcashdrawer.IpCashDrawerUtil;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ISessionWorkstation;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

public class ValidateTillCountAllowedRule extends AbstractValidationRule {

    @Inject private TillHelper _tillHelper;
    @Inject protected FormattableFactory _formattables;
    /**
     * Starts empty, so until setAcceptedStatuses is called every non-null session fails the status
     * check. The setter keeps the given set itself, and a null set makes validate throw for any
     * non-null session.
     */
    private Set<String> _acceptedStatuses = new HashSet<String>();

    public void setAcceptedStatuses(Set<String> argAcceptedStatuses) {
        _acceptedStatuses = argAcceptedStatuses;
    }

    @Override
    public IValidationResult validate() {
        ISession session = getScopedValue(ValueKeys.CURRENT_SESSION);
        IValidationResult result = SUCCESS;

        if (session == null) {
            result = SimpleValidationResult.getFailed("_countTillNoTillIssued");
        }
        else if (!_acceptedStatuses.contains(session.getStatusCode())) {
            result = SimpleValidationResult.getFailed("_countTillAlreadyEndCounted");
        }
        else {
            ISessionWorkstation sessionWorkstation = _tillHelper.getSessionWorkstation(session, true);
            // A count is refused only when all three conditions hold. For example, a session
            // attached on workstation 2 with a non-networked drawer is refused when checked from
            // workstation 1. A null workstation result passes.
            if (sessionWorkstation != null &&
                !IpCashDrawerUtil.isAttachedToNetworkedCashDrawer(sessionWorkstation.getCashDrawerId(),
                    _stationState.getRetailLocationId(),
                    Long.parseLong(System.getProperty("dtv.location.organizationId"))) &&
                _stationState.getWorkstationId() != sessionWorkstation.getWorkstationId()) {
                IFormattable promptArg = _formattables.getLiteral(sessionWorkstation.getWorkstationId());
                IFormattable message = _formattables.getSimpleFormattable("_attachTillAlreadyAttached", promptArg);
                result = SimpleValidationResult.getFailed(message);
            }
        }

        return result;
    }

}
