package dtv.pos.till;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractRunCondition;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ISessionWorkstation;

import javax.inject.Inject;

/**
 * Determines whether the AttachTill operation should be run by testing the attached status of the
 * active {@link ISessionWorkstation}
 */
public class AttachTillCondition extends AbstractRunCondition {
    @Inject
    private TillHelper _tillHelper;

    @Override
    protected boolean shouldRunImpl() {
        // Defaults to false, so the operation is skipped when there is no session in scope or no
        // session workstation is found.
        boolean retVal = false;
        ISession session = (ISession) getScopedValue(ValueKeys.CURRENT_SESSION);
        if (session != null) {
            ISessionWorkstation sessionWorkstation = _tillHelper.getSessionWorkstation(session,
                    false);
            if (sessionWorkstation != null) {
                // Otherwise the operation runs only if no workstation of the session is marked
                // attached yet.
                retVal = _tillHelper.getSessionWorkstation(session, true) == null;
            }
        }
        return retVal;
    }
}
