package dtv.pos.shared.listview.rule;

import dtv.pos.framework.ui.listview.AbstractListViewRule;
import dtv.xst.dao.egt.IEngagementLineItem;

/**
 * List view rule for engagement line items.
 * <p>
 * This filters engagement line items based on the following criteria:
 *
 * <ul>
 * <li>If a parameter is defined the ListViewRule matches any engagement line item.</li>
 * <li>If no parameter is defined the ListViewRule will only match against an NuLL object.
 * </ul>
 */
public class EngagementLineItemListViewRule extends AbstractListViewRule {

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean checkListViewRule(Object argData) {

        // Without a parameter the rule matches only a null entry, so real line items are hidden.
        if (getParameter() == null) {
            return argData == null;
        }

        // When a parameter is set, its value is never compared. Any engagement line item matches.
        if (!(argData instanceof IEngagementLineItem)) {
            return false;
        }

        return true;
    }

}
