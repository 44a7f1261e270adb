package dtv.pos.register.engagement;

import dtv.pos.common.ModelKeys;
import dtv.pos.customer.engagement.RoomItemInfoModel;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.op.req.ShowFormRequest;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.req.IOpRequest;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.xst.dao.egt.IEngagementTransaction;

import javax.inject.Inject;

/**
 * The RefreshEngagementActivityOp initializes and sets up the Transaction Details page legend
 * of the POS display for an engagement transaction.
 * 
 * Leverages the same Horizontal Context Display/Legend as the Item and Change Room activity does.
 * 
 */
public class RefreshEngagementActivityOp extends Operation {

    @Inject
    private TransactionScope _transScope;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // Reuses the item and change room details model, so the legend shows the same room data as
        // that activity.
        IStationModel sm = ((IModeController) _modeProvider.get()).getStationModel();
        RoomItemInfoModel model = (RoomItemInfoModel) sm.getModel(ModelKeys.ITEM_AND_CHANGEROOM_DETAILS);
        IOpRequest headerRequest = new ShowFormRequest("ASSIGNED_ROOM_DETAILS", model, null, true);
        IOpResponse response = HELPER.completeResponse();
        response.appendOpRequest(headerRequest);
        return response;
    }

    /**
     * If it is an Engagement Transaction, and a room is still assigned/unreleased
     */
    @Override
    public boolean isOperationApplicable() {
        // Both checks must pass: an engagement transaction with at least one room whose release
        // time is still empty. A transaction with no rooms, or only released rooms, gets no legend
        // refresh.
        if (_transScope.getTransaction() instanceof IEngagementTransaction) {
            IEngagementTransaction engagementTrans =
                    (IEngagementTransaction) _transScope.getTransaction();
            if (engagementTrans.getEngagementRoom().stream()
                    .anyMatch(r -> r.getReleaseDatetime() == null)) {
                return true;
            }
        }
        return false;
    }
}
