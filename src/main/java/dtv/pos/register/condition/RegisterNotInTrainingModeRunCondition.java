/*
 * Lets its step run only outside training mode, inverting the injected helper's training-mode flag
 * on every check.
 */
package dtv.pos.register.condition;

import dtv.data2.ITrainingModeHelper;
import dtv.pos.framework.op.AbstractRunCondition;

import javax.inject.Inject;

/**
 * Run when register is not in training mode.
 */
public class RegisterNotInTrainingModeRunCondition extends AbstractRunCondition {

    @Inject
    private ITrainingModeHelper _trainingModeHelper;

    @Override
    protected boolean shouldRunImpl() {
        return !_trainingModeHelper.isTrainingMode();
    }
}
