/*
 * Accepts an entry for display only when it is an IReasonCode; null and every other type are
 * rejected.
 */
package dtv.pos.shared.listview.rule;

import dtv.pos.framework.ui.listview.AbstractListViewRule;
import dtv.xst.dao.com.IReasonCode;

/**
 * List view rule for reason codes.
 */
public class ReasonCodeListViewRule extends AbstractListViewRule {
    
    /**
     * {@inheritDoc}
     */
    public boolean checkListViewRule(Object argData) {
        if (argData instanceof IReasonCode) {
            return true;
        }
        else {
            return false;
        }
    }

}
