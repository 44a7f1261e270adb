/*
 * Narrows the record-creation-type check of its superclass. When that check grants, visibility
 * also requires the current receiving carton in scope to have the temporary status OPEN, compared
 * case-sensitively; otherwise it denies.
 */
package dtv.pos.inventory.visibilityrules;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.xst.dao.inv.ICarton;

import javax.inject.Inject;

public class ReceiveCartonInTotalVisibilityRule extends RecordCreationTypeVisibilityRule {
    @Inject private DefaultScope _defaultScope;

    @Override
    protected IAccessLevel checkVisibilityImpl() {
        // The superclass check runs first and denies when there is no current inventory document.
        if (super.checkVisibilityImpl().equals(AccessLevel.GRANTED)) {
            ICarton carton =
                    (ICarton) _defaultScope.getValue(ValueKeys.CURRENT_RECEIVING_CARTON);
            if ("OPEN".equals(carton.getTempCartonStatusCode())) {
                return AccessLevel.GRANTED;
            }
        }
        return AccessLevel.DENIED;
    }
}
