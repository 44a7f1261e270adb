/*
 * Builds a till summary for the current session and publishes it as the receipt source.
 * Organization, store, workstation and business date come from configuration and station state. A
 * till count model built for the session supplies the reference data, and the summary runs its
 * queries by session id. It is then stored in the transaction scope, wrapped in a one-element
 * list.
 */
package dtv.pos.till;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.till.count.TillCountModel;
import dtv.pos.till.count.TillCountReferenceData;
import dtv.util.IReceiptSource;
import dtv.xst.dao.tsn.ISession;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * BuildTillSummaryBeanOp creates the "TillSummaryBean" object, instantiates and executes all the
 * queries on it
 */
public class BuildTillSummaryBeanOp extends Operation {

    @Inject
    private SessionManager _sessionManager;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {

        long orgID = ConfigurationMgr.getOrganizationId();
        int rtlLocId = _stationState.getRetailLocationId();
        int wkstnId = _stationState.getWorkstationId();
        Date busDate = _stationState.getCurrentBusinessDate();
        ISession session = _sessionManager.getSession();

        // Create the TillCountModel because the TillSummaryBean depends on it to simplify the
        // executing of queries
        TillCountModel tillCountModel =
                new TillCountModel(null, session, null, null, false, true, null);
        TillSummaryBean tsb = new TillSummaryBean(orgID, rtlLocId, wkstnId, busDate);
        tsb.setTillCountModel(tillCountModel);
        TillCountReferenceData data = tillCountModel.getReferenceData();
        tsb.setTillCountReferenceData(data);
        // Reads the session id through the same session manager call that filled the session
        // variable above.
        tsb.executeQueries(_sessionManager.getSession().getSessionId());
        List<IReceiptSource> rcptSrclist = new ArrayList<IReceiptSource>();
        rcptSrclist.add(tsb);
        // The summary is stored as a list, even with one element, under the current receipt source
        // key.
        _transactionScope.setValue(TransactionScopeKeys.CURRENT_RECEIPT_SOURCE, rcptSrclist);

        return HELPER.completeResponse();

    }

}
