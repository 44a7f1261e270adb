/*
 * Runs a bank deposit count of the tenders that are available for deposit at this workstation.
 * Once the superclass finishes the post-prompt step, the counted values are merged into the
 * session's tender totals. The tender control transaction is then completed and persisted. For
 * currency tenders the counted value is taken from the session amount and also recorded in a map
 * that replaces ENTERED_TENDER_COUNTS in scope. PromptClosingDepositAmtOp reads that map, keyed by
 * the current tender. For non-currency tenders the counted value is added to the session amount.
 */
package dtv.pos.till.count;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionStatus;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.tender.TenderAvailabilityCodeType;
import dtv.pos.till.types.TenderControlTransTypeCode;
import dtv.pos.till.types.TenderCountTypeCode;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.tnd.TenderCategory;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ISessionTender;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * This operation is used to perform an "End-Count" for just the "Remaining
 * Cash/Due to Bank". The counted amounts are combined with the session tender
 * totals and the tender control transaction is completed and persisted.
 */
public class PromptEndCountRemainingCashOp extends AbstractPromptTillCountOp {

   @Inject private SysConfigAccessor _sysConfig;

   /**
    * {@inheritDoc}
    */
   @Override
   public CountViewSummaryType getCountViewSummaryType() {
      return CountViewSummaryType.forName(_sysConfig.getCountSummaryViewTypeTillCount());
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public IOpResponse handleOpExec(IXstEvent argEvent) {
      IOpResponse response = null;

      // Only the post-prompt state does extra work here. Every other state is handled by the
      // superclass alone.
      if (POST_PROMPT.equals(getOpState())) {
         response = super.handleOpExec(argEvent);
         // The merge runs only when the superclass reports completion, so a reprompt leaves the
         // count objects and the transaction untouched.
         if (response.getOpStatus().isComplete()) {
            ISession currentSession = (ISession) getScopedValue(ValueKeys.CURRENT_SESSION);
            Map<Tender, BigDecimal> declaredRemainingAmounts = new HashMap<Tender, BigDecimal>();
            for (CountSummaryItem countItem : _model.getDepositableCountSummaryItems()) {
               for (Tender tender : countItem.getTenders()) {
                  for (ISessionTender sessionTender : currentSession.getSessionTenders()) {
                     // Tenders are matched to session tenders by tender id. The break stops at the
                     // first match, so each tender is merged with at most one session tender.
                     if (tender.getTenderId().equals(sessionTender.getTenderId())) {
                        // Only the first countable object of the item receives the merged totals.
                        ICountable countRep = countItem.getCountObjectList().get(0);
                        BigDecimal totalValue = BigDecimal.ZERO;
                        if (TenderCategory.CURRENCY.equals(TenderCategory.forName(tender.getTenderTypecode()))) {
                           // With a session media amount of 500.00 and 120.00 counted, the stored
                           // total becomes 380.00, and 120.00 is recorded as the declared amount
                           // for that tender.
                           totalValue = sessionTender.getMediaAmount().subtract(countRep.getTotalValue());
                           declaredRemainingAmounts.put(tender, countRep.getTotalValue());
                        } else {
                           // A non-currency tender counted at 30.00 with 70.00 in the session gets
                           // a total of 100.00.
                           totalValue = countRep.getTotalValue().add(sessionTender.getMediaAmount());
                        }
                        // Counts are always added, whatever the tender category.
                        int totalCount = countRep.getTotalCount() + sessionTender.getMediaCount();
                        countRep.setTotalValue(totalValue);
                        countRep.setTotalCount(totalCount);
                        break;
                     }
                  }
               }
            }
            // The new map holds only the currency tenders found in the session, and it replaces
            // any earlier entered counts.
            setScopedValue(ValueKeys.ENTERED_TENDER_COUNTS, declaredRemainingAmounts);
            // Complete and persist the tender control transaction
            IPosTransaction transaction = _transactionScope.getTransaction(TransactionType.TENDER_CONTROL);
            // The transaction is marked complete before it is persisted, so the stored record
            // carries the COMPLETE status.
            TransactionHelper.completeTransaction(transaction, TransactionStatus.COMPLETE);
            TransactionHelper.persistTransaction(transaction);
         }
      } else {
         response = super.handleOpExec(argEvent);
      }

      return response;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   protected TillCountModel createTillCountModel() {
      ISession currentSession = (ISession) getScopedValue(ValueKeys.CURRENT_SESSION);
      // The model has no existing transaction and uses the TOTAL_SHORT count type with the bank
      // deposit transaction type.
      TillCountModel model = new TillCountModel(null, currentSession, getTendersToCount(), TenderCountTypeCode.TOTAL_SHORT,
            false, false, getTenderCountTransactionType());
      model.setCountViewSummaryType(getCountViewSummaryType());
      return model;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   protected TenderControlTransTypeCode getTenderCountTransactionType() {
      return TenderControlTransTypeCode.BANK_DEPOSIT;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   protected List<Tender> getTendersToCount() {
      // Only tenders whose availability code is DEPOSIT for this workstation are counted.
      return _tenderHelper.getTendersByAvailabilityCode(_transDateProvider, TenderAvailabilityCodeType.DEPOSIT,
            _stationState.getWorkstationId());
   }
}
