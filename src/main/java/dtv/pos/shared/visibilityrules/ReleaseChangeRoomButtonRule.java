/*
 * Grants access only when the current transaction is an engagement transaction that holds at least
 * one engagement room with no release date-time, meaning a room is still unreleased. Any other
 * transaction type, or none, is denied.
 */
package dtv.pos.shared.visibilityrules;

import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.xst.dao.egt.IEngagementTransaction;

import javax.inject.Inject;

public class ReleaseChangeRoomButtonRule extends AbstractVisibilityRule {

    @Inject private TransactionScope _transScope;

    @Override
    protected IAccessLevel checkVisibilityImpl() {

        // Non-engagement transactions become null, which the check below treats as denied.
        IEngagementTransaction engagementTrans =
                ((_transScope.getTransaction() instanceof  IEngagementTransaction) ? (IEngagementTransaction) _transScope.getTransaction() : null);


        if(engagementTrans != null && !engagementTrans.getEngagementRoom().isEmpty() &&
                engagementTrans.getEngagementRoom().stream().anyMatch(r -> r.getReleaseDatetime() == null)){
            return AccessLevel.GRANTED;
        }

        return AccessLevel.DENIED;
    }
}
