/*
 * Accepts only tender line items that carry a nonzero foreign amount; all other objects are
 * rejected.
 */
package dtv.pos.shared.listview.rule;

import dtv.pos.framework.ui.listview.AbstractListViewRule;
import dtv.util.NumberUtils;
import dtv.xst.dao.ttr.ITenderLineItem;

/**
 * Pattern matches a Tender Line item with foreign amounts.
 */
public class ForeignTenderListViewRule extends AbstractListViewRule {

    /**
     * {@inheritDoc}
     */
    public boolean checkListViewRule(Object argData) {
        boolean returnValue = false;

        if (argData instanceof ITenderLineItem) {
            ITenderLineItem line = (ITenderLineItem) argData;
            // Lines whose foreign amount is null or zero are rejected; for example, a line with
            // foreign amount 0 is hidden, while one with 12.50 is shown.
            if (!NumberUtils.isZeroOrNull(line.getForeignAmount())) {
                returnValue = true;
            }
        }

        return returnValue;
    }
}
