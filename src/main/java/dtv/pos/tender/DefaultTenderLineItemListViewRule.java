/*
 * Accepts a row only if it is a credit/debit tender line whose DEFAULT_LINE_ITEM property is true;
 * null and other types are rejected.
 */
package dtv.pos.tender;

import dtv.pos.framework.ui.listview.AbstractListViewRule;
import dtv.xst.dao.ttr.ICreditDebitTenderLineItem;

public class DefaultTenderLineItemListViewRule extends AbstractListViewRule {

    @Override
    public boolean checkListViewRule(Object argData) {
        if (argData instanceof ICreditDebitTenderLineItem) {
            ICreditDebitTenderLineItem line = (ICreditDebitTenderLineItem) argData;
            if (line.getBooleanProperty("DEFAULT_LINE_ITEM")) {
                return true;
            }
        }
        return false;
    }
}
