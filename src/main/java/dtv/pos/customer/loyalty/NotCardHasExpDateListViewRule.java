package dtv.pos.customer.loyalty;

/**
 * Returns the negated result of {@code CardHasExpDateListViewRule}.
 * 
 */
public class NotCardHasExpDateListViewRule extends CardHasExpDateListViewRule {

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean checkListViewRule(Object argData) {
        // Every item the parent rejects is accepted here, and vice versa.
        return !super.checkListViewRule(argData);
    }
}
