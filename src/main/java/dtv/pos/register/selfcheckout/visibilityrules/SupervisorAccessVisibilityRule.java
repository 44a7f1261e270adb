package dtv.pos.register.selfcheckout.visibilityrules;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.xst.dao.itm.IItem;

import javax.inject.Inject;

/**
 * Grants access unless the current item disallows self checkout.
 */
public class SupervisorAccessVisibilityRule extends AbstractVisibilityRule {

    @Inject
    private DefaultScope _defaultScope;

    /* (non-Javadoc)
     * @see dtv.pos.framework.action.access.AbstractVisibilityRule#checkVisibilityImpl()
     */
    protected IAccessLevel checkVisibilityImpl() throws Exception {
        IItem item = _defaultScope.getValue(ValueKeys.CURRENT_ITEM);

        // Denied here only when there is no transaction, no current item and no entered item id;
        // any one of them lets the item check below decide.
        if (getCurrentRetailTransaction() == null
                && item == null
                && _defaultScope.getValue(ValueKeys.ENTERED_ITEM_ID) == null) {
            return AccessLevel.DENIED;
        }

        // The current item's own option decides, if there is one: granted unless it disallows self checkout.
        return (item == null || !item.getOptions().getDisallowSelfcheckout()
                ? AccessLevel.GRANTED
                : AccessLevel.DENIED);
    }
}
