package dtv.pos.docbuilding.conditions;

/**
 * Deprecated. Inverts the result of <code>TenderIdCondition</code>.
 */
@Deprecated
public class NotTenderIdCondition extends TenderIdCondition {

    @Override
    protected boolean conditionMetImpl(Object argSource) {
        // Negates the parent result for every source, including ones it rejects.
        return !super.conditionMetImpl(argSource);
    }
}
