package dtv.pos.employee;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

import javax.inject.Inject;

/**
 * Returns GRANTED if password challenge questions feature is enabled. Otherwise returns {@link AccessLevel#DENIED}
 */
public class PasswordChallengeQuestionsVisibilityRule
        extends AbstractVisibilityRule {

    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * Inspect sysconfig values.
     *
     * @return A value indicating to what degree the scope is allowed to enable/disable the action.
     */
    protected IAccessLevel checkVisibilityImpl() throws Exception {
        // Only the challenge-questions enabled flag decides the result, and no other condition can
        // grant access.
        return _sysConfig.areEmployeeChallengeQuestionsEnabled() ? AccessLevel.GRANTED : AccessLevel.DENIED;
    }

}
