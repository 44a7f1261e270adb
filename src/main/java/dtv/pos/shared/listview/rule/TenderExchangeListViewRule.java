package dtv.pos.shared.listview.rule;

import dtv.pos.framework.ui.listview.AbstractListViewRule;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.tnd.ITender;

/**
 * Valid list view rule objects are <code>ITender</code> and <code>Tender</code> objects.
 */
public class TenderExchangeListViewRule extends AbstractListViewRule {

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean checkListViewRule(Object argData) {
        // Accepts both the tender interface and the tender object forms. The parameter is not
        // used.
        return argData instanceof ITender || argData instanceof Tender;
    }

}
