/*
 * Grants visibility while receiving a carton only when the carton held in the injected default
 * scope under the current-receiving-carton key has at least one line item whose temporary status
 * is not VOID.
 */
package dtv.pos.inventory.receive.visibilityrules;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.xst.dao.inv.ICarton;

import javax.inject.Inject;

/**
 * The visibility rule is granted if there are any non-voided line items on the carton.
 */
public class AnyCartonItemsVisibilityRule extends AbstractVisibilityRule {

    @Inject
    private DefaultScope _defaultScope;

    @Override
    protected IAccessLevel checkVisibilityImpl() throws Exception {
        ICarton carton = _defaultScope.getValue(ValueKeys.CURRENT_RECEIVING_CARTON);
        long nbrNonVoidedLineItems = carton
                .getLineItems()
                .stream()
                .filter(lineItem -> !"VOID".equals(lineItem.getTempStatusCode()))
                .count();
        return nbrNonVoidedLineItems > 0 ? AccessLevel.GRANTED : AccessLevel.DENIED;
    }

}
