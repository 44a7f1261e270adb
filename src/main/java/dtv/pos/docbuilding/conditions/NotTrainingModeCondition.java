package dtv.pos.docbuilding.conditions;

/**
 * Deprecated. This condition operates in the obviously opposite way as
 * <code>TrainingModeCondition</code>.
 */
@Deprecated
public class NotTrainingModeCondition extends TrainingModeCondition {
    @Override
    protected boolean conditionMetImpl(Object argSource) {
        // Negates the parent result for every source, including ones it rejects.
        return !super.conditionMetImpl(argSource);
    }
}
