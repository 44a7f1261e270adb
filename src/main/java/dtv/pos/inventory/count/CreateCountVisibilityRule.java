package dtv.pos.inventory.count;

import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

/**
 * Only allow creation of counts if there is at least one type that is instantiable.
 * 
 *
 */
public class CreateCountVisibilityRule extends AbstractVisibilityRule {

    /* (non-Javadoc)
     * @see dtv.pos.framework.action.access.AbstractVisibilityRule#checkVisibilityImpl()
     */
    @Override
    protected IAccessLevel checkVisibilityImpl() {
        // Creation is offered only when at least one count type is creatable. An empty array
        // denies it.
        return CountType.getCreatableInstances().length > 0 ? AccessLevel.GRANTED : AccessLevel.DENIED;
    }

}
