/*
 * Denies access while ITrainingModeHelper reports training mode, and grants it otherwise.
 */
package dtv.pos.shared.visibilityrules;

import dtv.data2.ITrainingModeHelper;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

import javax.inject.Inject;

public class NoAvailableInTrainingModeRule extends AbstractVisibilityRule {
    @Inject private ITrainingModeHelper _trainingModeHelper;

    @Override
    protected IAccessLevel checkVisibilityImpl() {
        // The mode is queried on every check, so switching training mode changes the result
        // without rebuilding the rule.
        if (_trainingModeHelper.isTrainingMode()) {
            return AccessLevel.DENIED;

        } else {
            return AccessLevel.GRANTED;
        }
    }
}
