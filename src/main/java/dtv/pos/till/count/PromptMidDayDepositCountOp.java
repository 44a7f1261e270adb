/*
 * Runs a mid-day count of the tenders available for deposit and records it as a MIDCOUNT tender
 * control transaction. Before the count is accepted, handlePromptResponse rejects it if any
 * local-currency summary item has a positive difference. In that case it moves to the
 * INVALID_AMOUNT state and shows an error prompt. getPostInvalidAmountResponse shows the summary
 * of the same model again, so the counts already entered are kept.
 */
package dtv.pos.till.count;

import dtv.i18n.IFormattable;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.tender.TenderAvailabilityCodeType;
import dtv.pos.till.types.TenderControlTransTypeCode;
import dtv.util.NumberUtils;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.tsn.ISession;

import java.util.List;

import javax.inject.Inject;

/**
 * This operation is used to perform a "Mid-Day Count" of the depositable
 * tenders.
 */
public class PromptMidDayDepositCountOp extends AbstractPromptTillCountOp {
   @Inject private SysConfigAccessor _sysConfig;

   /**
    * {@inheritDoc}
    */
   @Override
   public CountViewSummaryType getCountViewSummaryType() {
      return CountViewSummaryType.forName(_sysConfig.getCountSummaryViewTypeMidDay());
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public IOpResponse handlePromptResponse(IXstEvent argEvent) {
      // Check for invalid currency amount
      for (CountSummaryItem countItem : _model.getCountSummaryList()) {
         // The first local-currency item with a positive difference stops the check. Zero or
         // negative differences, and all non-local items, pass through to the inherited handling.
         if (countItem.isLocalCurrency() && NumberUtils.isPositive(countItem.getDifferenceAmount())) {
            setOpState(INVALID_AMOUNT);
            return HELPER.getPromptResponse("MIDDAY_DEPOSIT_CASH_AMOUNT_INVALID",
                  new IFormattable[0]);
         }
      }
      return super.handlePromptResponse(argEvent);
   }

   /**
    * {@inheritDoc}
    */
   @Override
   protected TillCountModel createTillCountModel() {
      ISession currentSession = (ISession) getScopedValue(ValueKeys.CURRENT_SESSION);
      // No count type code is passed here, unlike the end count, which passes TOTAL_SHORT.
      return new TillCountModel(null, currentSession, getTendersToCount(), null, false, false,
            getTenderCountTransactionType());
   }

   /**
    * {@inheritDoc}
    */
   @Override
   protected IOpResponse getPostInvalidAmountResponse() {
      // The existing model is redisplayed rather than rebuilt, so the user can correct the counts
      // already entered.
      return displaySummary(_model);
   }

   /**
    * {@inheritDoc}
    */
   @Override
   protected TenderControlTransTypeCode getTenderCountTransactionType() {
      return TenderControlTransTypeCode.MIDCOUNT;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   protected List<Tender> getTendersToCount() {
      // Tenders are chosen by the DEPOSIT availability code for this workstation.
      return _tenderHelper.getTendersByAvailabilityCode(_transDateProvider, TenderAvailabilityCodeType.DEPOSIT,
            _stationState.getWorkstationId());
   }
}
