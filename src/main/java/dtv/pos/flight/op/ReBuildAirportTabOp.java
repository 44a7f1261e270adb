package dtv.pos.flight.op;

import dtv.event.EventManager;
import dtv.pos.flight.AirportHelper;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.ui.model.InfoTabHelper;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.trn.IPosTransaction;

import javax.inject.Inject;

/**
 * This operation can be used to rebuild the flight/airport tab.
 */
public class ReBuildAirportTabOp extends Operation {

    /**
     * event manager
     */
    @Inject
    protected EventManager _eventManager;
    /**
     * airport helper
     */
    @Inject
    private AirportHelper _airportHelper;
    /**
     * info tab helper
     */
    @Inject
    private InfoTabHelper _infoTabHelper;

    /**
     * This method refreshes the transaction specific flight information
     *
     * @param argEvent
     * @return response
     */
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // Helper state is rebuilt from the current transaction before the tab is flagged, so the
        // refreshed tab sees the new data.
        prepareHelper();

        _infoTabHelper.setTabUpdated("AIRSIDE_MESSAGES");
        return HELPER.completeResponse();
    }

    private void prepareHelper() {
        IPosTransaction tran = _transactionScope.getTransaction();
        _airportHelper.setTransactionFlightInformation(tran);
        // Also re-adds the airside deal trigger for this transaction.
        _airportHelper.addAirsideDealTrigger(tran);
    }
}
