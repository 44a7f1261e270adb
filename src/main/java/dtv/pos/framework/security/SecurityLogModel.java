package dtv.pos.framework.security;

import dtv.logbuilder.model.AbstractLogModel;
import dtv.pos.iframework.security.ISecurityLogModel;
import dtv.pos.iframework.security.ProcessingStep;
import dtv.xst.daocommon.ISystemUser;

import java.util.List;

/**
 * What the security log records about a security action.
 */
public class SecurityLogModel extends AbstractLogModel implements ISecurityLogModel {

    private final ISystemUser _tempSystemUser;
    private final ISystemUser _overridingUser;
    private final String _previouslyFailedUserId;
    private final List<String> _privileges;
    private final ProcessingStep _step;
    private final boolean _success;

    /**
     * @param argTempSystemUser the user logged in
     * @param argOverridingUser the user who overrode, or null
     * @param argPreviouslyFailedUserId the user id that failed before, or null
     * @param argPrivileges the privileges asked, or null
     * @param argStep the security step
     * @param argSuccess whether the action succeeded
     */
    public SecurityLogModel(ISystemUser argTempSystemUser, ISystemUser argOverridingUser,
            String argPreviouslyFailedUserId, List<String> argPrivileges, ProcessingStep argStep, boolean argSuccess) {
        _tempSystemUser = argTempSystemUser;
        _overridingUser = argOverridingUser;
        _previouslyFailedUserId = argPreviouslyFailedUserId;
        _privileges = argPrivileges;
        _step = argStep;
        _success = argSuccess;
    }

    @Override
    public ISystemUser getOverridingUser() {
        return _overridingUser;
    }

    @Override
    public String getPreviouslyFailedUserId() {
        return _previouslyFailedUserId;
    }

    @Override
    public List<String> getPrivileges() {
        return _privileges;
    }

    @Override
    public ProcessingStep getProcessingStep() {
        return _step;
    }

    @Override
    public boolean getSuccess() {
        return _success;
    }

    @Override
    public ISystemUser getTempSystemUser() {
        return _tempSystemUser;
    }
}
