package dtv.pos.docbuilding.conditions;

import dtv.data2.ITrainingModeHelper;
import dtv.docbuilding.conditions.AbstractInvertableCondition;

import javax.inject.Inject;

/**
 * Condition which verifies that current session is a training session.
 *
 *
 */
public class TrainingModeCondition extends AbstractInvertableCondition {

    @Inject
    private ITrainingModeHelper _trainingModeHelper;

    /*
     * (non-Javadoc)
     *
     * @see
     * dtv.docbuilding.conditions.AbstractInvertableCondition#conditionMetImpl
     * (java.lang.Object)
     */
    @Override
    protected boolean conditionMetImpl(Object argSource) {
        // The source is ignored; the result depends only on the helper's current training mode
        // state.
        return _trainingModeHelper.isTrainingMode();
    }

}
