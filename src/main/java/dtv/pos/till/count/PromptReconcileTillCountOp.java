/*
 * Builds the reconciliation count for the session stored as CURRENT_RECONCILABLE_SESSION, which
 * PromptReconcileTillOp sets when a till is chosen. The ENDCOUNT tender control transaction of
 * that session is looked up and passed into the model with the tenders that are available for till
 * count. The prompt uses the RECONCILE_TILL action group, shows a balance status message and
 * records a RECONCILE transaction type.
 */
package dtv.pos.till.count;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.action.DataActionGroupKey;
import dtv.pos.tender.TenderAvailabilityCodeType;
import dtv.pos.till.types.TenderControlTransTypeCode;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ITenderControlTransaction;

import java.util.List;

import javax.inject.Inject;

/**
 * This operation is used to prompt for the reconciliation count of a till.
 */
public class PromptReconcileTillCountOp extends AbstractPromptTillCountOp {

   @Inject private SysConfigAccessor _sysConfig;

   /**
    * {@inheritDoc}
    */
   @Override
   public CountViewSummaryType getCountViewSummaryType() {
      return CountViewSummaryType.forName(_sysConfig.getCountSummaryViewTypeReconcile());
   }

   /**
    * {@inheritDoc}
    */
   @Override
   protected TillCountModel createTillCountModel() {
      List<Tender> tenders = getTendersToCount();
      // When no tenders are available for till count, no session or transaction lookups run and no
      // model is returned.
      if (!tenders.isEmpty()) {
         ISession endCountSession = (ISession) getScopedValue(ValueKeys.CURRENT_RECONCILABLE_SESSION);
         // The store safe session is fetched so it can be passed to the transaction lookup
         // alongside the end count session.
         ISession storeSafeSession = _tillHelper.getStoreSafeSession(_stationState.getRetailLocationId());

         // Get the ENDCOUNT tender control transaction for the session
         ITenderControlTransaction endCountTransaction = _tillHelper.getTenderControlTransaction(endCountSession,
               storeSafeSession, endCountSession, TenderControlTransTypeCode.ENDCOUNT.getName(),
               _stationState.getRetailLocationId());

         // Unlike the deposit and mid-day counts, this model is built from an existing ENDCOUNT
         // transaction instead of null.
         TillCountModel model = new TillCountModel(endCountTransaction, endCountSession, tenders, null, false,
               true, getTenderCountTransactionType());

         return model;
      }
      return null;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   protected boolean displayBalanceStatusMessage() {
      // Returning true turns on the balance status message for reconciliation counts.
      return true;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   protected DataActionGroupKey getDataActionGroupKey() {
      return DataActionGroupKey.createForName("RECONCILE_TILL");
   }

   /**
    * {@inheritDoc}
    */
   @Override
   protected TenderControlTransTypeCode getTenderCountTransactionType() {
      return TenderControlTransTypeCode.RECONCILE;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   protected List<Tender> getTendersToCount() {
      // Tenders are chosen by the TILL_COUNT availability code for this workstation, not the
      // DEPOSIT code used by the deposit counts.
      return _tenderHelper.getTendersByAvailabilityCode(_transDateProvider, TenderAvailabilityCodeType.TILL_COUNT,
            _stationState.getWorkstationId());
   }
}
