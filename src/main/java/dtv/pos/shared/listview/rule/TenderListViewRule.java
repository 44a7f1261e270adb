/*
 * Accepts both forms of tender, the ITender data object and the Tender object, so one list can
 * show either; anything else, including null, is rejected.
 */
package dtv.pos.shared.listview.rule;

import dtv.pos.framework.ui.listview.AbstractListViewRule;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.tnd.ITender;

/**
 * Valid list view rule objects are <code>ITender</code> and <code>Tender</code> objects.
 */
public class TenderListViewRule extends AbstractListViewRule {

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean checkListViewRule(Object argData) {

        boolean returnValue = false;
        if (argData instanceof ITender || argData instanceof Tender) {
            returnValue = true;
        }

        return returnValue;
    }

}
