package dtv.pos.shared.listview.rule;

import dtv.pos.framework.ui.listview.AbstractListViewRule;
import dtv.xst.dao.trl.ITaxLineItem;

/** List view rule for Tax Line Items */
public class TaxLineItemListViewRule extends AbstractListViewRule {

    /**
     * This method performs the actual validation for data objects alleged to be
     * <code>ITaxLineItem</code> objects.
     *
     * @param argData data object
     *
     */
    @Override
    public boolean checkListViewRule(Object argData) {
        // A missing parameter hides every entry, even tax lines. When present, the parameter's
        // value is never compared.
        if (getParameter() == null) { return false; }
        if (argData instanceof ITaxLineItem) { return true; }
        return false;
    }

}
