/*
 * Matches list data only when it is a cycle question choice, so this rule applies to rows of
 * ICycleQuestionChoice objects.
 */
package dtv.pos.systemcycle.questions;

import dtv.pos.framework.ui.listview.AbstractListViewRule;
import dtv.xst.dao.loc.ICycleQuestionChoice;

/**
 * List/table view rule for cycle questions choice
 */
public class CycleChoiceListViewRule
extends AbstractListViewRule {

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean checkListViewRule(Object argData) {
        return (argData instanceof ICycleQuestionChoice);
    }
}
