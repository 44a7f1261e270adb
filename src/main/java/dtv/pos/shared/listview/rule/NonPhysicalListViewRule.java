package dtv.pos.shared.listview.rule;

import dtv.pos.framework.ui.listview.AbstractListViewRule;
import dtv.xst.dao.itm.INonPhysicalItem;

/**
 * ListViewRule that attempts to validate an object as <code>INonPhysicalItem</code>.
 */
public class NonPhysicalListViewRule extends AbstractListViewRule {

    /**
     * This method performs the actual validation for data objects alleged to be <code>INonPhysicalItem</code> objects.
     *
     * @param argData
     *            data object
     */
    @Override
    public boolean checkListViewRule(Object argData) {
        boolean returnValue = false;

        // Any non-physical item is accepted, whatever the parameter. Null and all other types are
        // rejected.
        if (argData instanceof INonPhysicalItem) {
            returnValue = true;
        }
        
        return returnValue;
    }

}
