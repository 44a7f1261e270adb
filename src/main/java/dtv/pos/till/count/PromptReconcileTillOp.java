package dtv.pos.till.count;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.till.TillHelper;
import dtv.pos.till.types.SessionStatusCode;
import dtv.pos.till.types.TenderRepositoryTypeCode;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.query.results.ReconcileTillQueryResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * This operation is used to prompt the user for the till to reconcile. If the
 * retail location uses till accountability, the tills to reconcile are listed;
 * otherwise (register mode) sessions with a 'BEGINCOUNT' status are looked up,
 * ignoring bank and store bank repositories.
 */
public class PromptReconcileTillOp extends AbstractListPromptOp {

   private static final IQueryKey<ReconcileTillQueryResult> ROLLING_CLOSE_SESSIONS_TO_RECONCILE = new QueryKey(
         "ROLLING_CLOSE_SESSIONS_TO_RECONCILE", ReconcileTillQueryResult.class);
   @Inject private TillHelper _tillHelper;
   @Inject private ILocationFactory _locationFactory;

   /**
    * {@inheritDoc}
    */
   @Override
   public String getDefaultPromptKey() {
      // The same till accountability flag selects both this prompt key and the list built in
      // getPromptList.
      if (!_locationFactory.getStoreById(_stationState.getRetailLocationId()).getUseTillAccountability()) {
         return "RECONCILE_TILL_REGISTER_MODE";
      }
      return "RECONCILE_TILL";
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public IOpResponse handlePromptResponse(IXstEvent argEvent) {
      // Without selected data the prompt keeps waiting instead of completing.
      if (argEvent == null || argEvent.getData() == null) {
         return HELPER.waitResponse();
      }
      ISession session = null;
      // The selected item is either a session or a query result
      if (argEvent.getData() instanceof ISession) {
         session = (ISession) argEvent.getData();
      } else if (argEvent.getData() instanceof ReconcileTillQueryResult) {
         // Register-mode results carry only a session id, so the session is loaded for the current
         // location.
         ReconcileTillQueryResult queryResult = (ReconcileTillQueryResult) argEvent.getData();
         session = _tillHelper.getSessionBySessionId(queryResult.getSessionId(),
               _stationState.getRetailLocationId());
      }
      // If the data is of neither type, nothing is stored but the op still completes, leaving any
      // earlier reconcilable session in scope.
      if (session != null) {
         setScopedValue(ValueKeys.CURRENT_RECONCILABLE_SESSION, session);
      }

      return HELPER.completeResponse();
   }

   /**
    * {@inheritDoc}
    */
   @Override
   protected String getEmptyListPromptKey() {
      return "NO_TILLS_TO_RECONCILE";
   }

   /**
    * If the store uses till accountability, lists the tills to reconcile;
    * otherwise looks up the sessions with a 'BEGINCOUNT' status, without the
    * active ones. Either list is sorted by end date timestamp in ascending
    * order.
    * 
    * @param argEvent
    */
   @SuppressWarnings("unchecked")
   @Override
   protected Object[] getPromptList(IXstEvent argEvent) {
      if (_locationFactory.getStoreById(_stationState.getRetailLocationId()).getUseTillAccountability()) {
         List<ISession> sessionList = _tillHelper.getTillsToReconcile(_stationState.getRetailLocationId());

         // Sorting oldest end timestamp first; lists of zero or one entry are left as they are.
         if (sessionList.size() > 1) {
            Collections.sort(sessionList, (argEndDate1, argEndDate2) -> {
               return argEndDate1.getEndDatetimestamp().compareTo(argEndDate2.getEndDatetimestamp());
            });
         }

         return sessionList.toArray();
      }

      // Register Mode
      Map<String, Object> params = new HashMap<String, Object>();
      // These parameter names must match those used by the ROLLING_CLOSE_SESSIONS_TO_RECONCILE
      // query.
      params.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
      params.put("argRetailLocationId", _stationState.getRetailLocationId());
      params.put("argCountStatus", SessionStatusCode.BEGINCOUNT.name());
      // Sessions of BANK and STOREBANK repositories are excluded by the query.
      String[] ignoredTypeCodes = new String[] { TenderRepositoryTypeCode.BANK.name(), TenderRepositoryTypeCode.STOREBANK.name() };
      params.put("@argIgnoredTypeCodes", Arrays.asList(ignoredTypeCodes));
      // Find sessions with count status as BEGINCOUNT
      List<ReconcileTillQueryResult> sessionList = DataFactory.getObjectByQueryNoThrow(ROLLING_CLOSE_SESSIONS_TO_RECONCILE,
            params);
      // remove the active session from the list of sessions to reconcile
      sessionList = removeActiveSession(sessionList);
      // Results are sorted oldest first, in the same order as the till accountability list.
      if (sessionList.size() > 1) {
         Collections.sort(sessionList, (argEndDate1, argEndDate2) -> {
            return argEndDate1.getEndDatetimestamp().compareTo(argEndDate2.getEndDatetimestamp());
         });
      }

      return sessionList.toArray();
   }

   /**
    * Returns the given results without the sessions that are the active session
    * of their tender repository.
    * 
    * @param argResults
    * @return List<ReconcileTillQueryResult>
    */
   protected List<ReconcileTillQueryResult> removeActiveSession(List<ReconcileTillQueryResult> argResults) {
      // A new list is always returned, and it is empty for empty input.
      List<ReconcileTillQueryResult> filteredResults = new ArrayList<ReconcileTillQueryResult>();
      if (!argResults.isEmpty()) {
         for (ReconcileTillQueryResult result : argResults) {
            // Each result costs one session lookup, for its repository status.
            ISession session = _tillHelper.getSessionBySessionId(result.getSessionId(),
                  _stationState.getRetailLocationId());
            // A session is kept only while it is not its repository's active session.
            if (session.getSessionId() != session.getTenderRepository().getTenderRepositoryStatus().getActiveSessionId()) {
               filteredResults.add(result);
            }
         }
      }
      return filteredResults;

   }

   /**
    * {@inheritDoc}
    */
   @Override
   protected boolean showListIfOne() {
      // Even a single session is listed for the user to select rather than taken directly.
      return true;
   }
}
