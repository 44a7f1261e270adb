package dtv.pos.customer.loyalty;

/**
 * A rule modifier that returns true if the super class returned false.
 * 
 */
public class NotTooManyRecordsListViewRule extends TooManyRecordsListViewRule {

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean checkListViewRule(Object argData) {
        // Every item the parent rejects is accepted here, and vice versa.
        return !super.checkListViewRule(argData);
    }
}
