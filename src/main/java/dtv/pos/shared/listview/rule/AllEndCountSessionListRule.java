/*
 * Accepts a list entry for display only when it is an ISession; any other object, including null,
 * is rejected.
 */
package dtv.pos.shared.listview.rule;

import dtv.pos.framework.ui.listview.AbstractListViewRule;
import dtv.xst.dao.tsn.ISession;

/** Rule to display sessions. */
public class AllEndCountSessionListRule extends AbstractListViewRule {

    @Override
    public boolean checkListViewRule(Object argData) {
        boolean returnValue = false;

        if (argData instanceof ISession) {
            returnValue = true;
        }
        return returnValue;
    }

}
