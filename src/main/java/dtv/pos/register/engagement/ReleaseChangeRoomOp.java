/*
 * Marks the engagement transaction's open room as released by stamping its release time.
 * isOperationApplicable lets the op run only for an engagement transaction that has at least one
 * room whose release time is null. handleOpExec then releases the first such room. Both methods
 * write the current transaction into the shared transaction field.
 */
package dtv.pos.register.engagement;

import dtv.pos.framework.op.Operation;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.DateUtils;
import dtv.xst.dao.egt.IEngagementRoom;
import dtv.xst.dao.egt.IEngagementTransaction;
import dtv.xst.dao.trn.IPosTransaction;

import javax.inject.Inject;

/**
 * This operation will release the currently assigned room.
 * 
 */
public class ReleaseChangeRoomOp extends Operation {
    @Inject
    private TransactionScope _transScope;
    IPosTransaction transaction;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        transaction = _transScope.getTransaction();
        IEngagementTransaction engagementTrans = (IEngagementTransaction) transaction;
        // Only the first unreleased room in stream order is released. If no room is unreleased,
        // get() throws NoSuchElementException, so a room must exist before this runs; the
        // applicability check is what confirms one does.
        IEngagementRoom room = engagementTrans.getEngagementRoom().stream()
                .filter(r -> r.getReleaseDatetime() == null).findFirst().get();
        room.setReleaseDatetime(DateUtils.getNewDate());

        return HELPER.completeResponse();
    }

    /**
     * If it is an Engagement Transaction, and a room is still assigned/unreleased
     */
    @Override
    public boolean isOperationApplicable() {
        transaction = _transScope.getTransaction();
        if (transaction instanceof IEngagementTransaction
                && ((IEngagementTransaction) transaction).getEngagementRoom().stream()
                        .anyMatch(r -> r.getReleaseDatetime() == null)) {
            return true;
        }
        return false;
    }
}
