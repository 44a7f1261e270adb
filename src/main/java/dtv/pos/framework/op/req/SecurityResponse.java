package dtv.pos.framework.op.req;

import dtv.i18n.IFormattable;
import dtv.pos.iframework.security.ISecurityResponse;
import dtv.xst.daocommon.ISystemUser;

/**
 * The result of a security request.
 */
public class SecurityResponse implements ISecurityResponse {

    private final boolean _successful;
    private final ISystemUser _systemUser;
    private final IFormattable _failureReason;

    /**
     * @param argSuccessful true if the user passed
     * @param argSystemUser the user who answered, or null
     * @param argFailureReason why it failed, or null
     */
    public SecurityResponse(boolean argSuccessful, ISystemUser argSystemUser, IFormattable argFailureReason) {
        _successful = argSuccessful;
        _systemUser = argSystemUser;
        _failureReason = argFailureReason;
    }

    @Override
    public boolean successful() {
        return _successful;
    }

    @Override
    public ISystemUser getSystemUser() {
        return _systemUser;
    }

    @Override
    public IFormattable getFailureReason() {
        return _failureReason;
    }

    @Override
    public String toString() {
        return "SecurityResponse[" + _successful + "]";
    }
}
