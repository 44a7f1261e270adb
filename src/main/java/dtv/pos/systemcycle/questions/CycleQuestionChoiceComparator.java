package dtv.pos.systemcycle.questions;

import dtv.xst.dao.loc.ICycleQuestionChoice;

import java.util.Comparator;

/**
 * Comparator to sort cycle question choices by their sort order.
 * 
 */
public class CycleQuestionChoiceComparator
implements Comparator<ICycleQuestionChoice> {
    @Override
    public int compare(ICycleQuestionChoice o1, ICycleQuestionChoice o2) {
        // A lower sort order comes first. For example, 1 against 3 gives -2, so the choice with 1
        // sorts ahead.
        return o1.getSortOrder() - o2.getSortOrder();
    }

}
