package dtv.pos.till.count;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.form.FormConstants;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.action.IXstDataActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.tender.TenderHelper;
import dtv.util.NumberUtils;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ITenderRepository;

import java.math.BigDecimal;
import java.util.Map;

import javax.inject.Inject;

/**
 * This operation is used to prompt the user for the amount of the current
 * tender to be deposited for an end count. By default, everything above the
 * default cash float is proposed for deposit; the user may accept that amount,
 * enter a different one or use the deposit calculator.
 */
public class PromptClosingDepositAmtOp extends Operation {

   /**
    * Constant representing CALCULATOR
    */
   protected static final IXstDataActionKey CALCULATOR = XstDataActionKey.valueOf("CALCULATOR");
   /**
    * Constant representing DONE
    */
   protected static final IXstDataActionKey DONE = XstDataActionKey.valueOf("DONE");
   /**
    * Constant representing POST_NOTIFY_PROMPT state
    */
   private final IOpState POST_NOTIFY_PROMPT = new OpState("POST_NOTIFY_PROMPT");
   /**
    * Constant representing POST_DEPOSIT_PROMPT state
    */
   private final IOpState POST_DEPOSIT_PROMPT = new OpState("POST_DEPOSIT_PROMPT");
   /**
    * BigDecimal instance containing totalCashAmount
    */
   private BigDecimal _totalCashAmount;
   /**
    * BigDecimal instance containing totalCashClosingBalance
    */
   private BigDecimal _totalCashClosingBalance;
   /**
    * BigDecimal instance containing depositAmount
    */
   private BigDecimal _depositAmount;
   /**
    * Tender instance containing tender
    */
   private Tender _tender;
   /**
    * String instance containing currency id
    */
   private String _currencyId;

   @Inject private TenderHelper _tenderHelper;
   @Inject private ILocationFactory _locationFactory;

   /**
    * {@inheritDoc}
    */
   @Override
   public boolean canceling() {
      // Cancelling the manual deposit-entry prompt clears the state and returns false instead of
      // deferring to the default cancel handling, so the next run restarts from the
      // proposed-deposit calculation.
      if (POST_DEPOSIT_PROMPT.equals(getOpState())) {
         setOpState(null);
         return false;
      }
      return super.canceling();
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public IOpResponse handleOpExec(IXstEvent argEvent) {
      Map<Tender, BigDecimal> cashCounts;
      // Initial state: the deposit is proposed from the counted amount of the current tender and
      // the default float of its currency. A tender with no entered count is treated as zero.
      if (getOpState() == null) {
         ISession currentSession = (ISession) getScopedValue(ValueKeys.CURRENT_SESSION);
         ITenderRepository tenderRepository = currentSession.getTenderRepository();
         cashCounts = (Map<Tender, BigDecimal>) getScopedValue(ValueKeys.ENTERED_TENDER_COUNTS);
         _tender = (Tender) getScopedValue(ValueKeys.CURRENT_TENDER);
         _totalCashAmount = NumberUtils.nonNull(cashCounts.get(_tender));
         _currencyId = _tenderHelper.getCurrencyId(_tender);
         BigDecimal defaultClosingBalance = tenderRepository.getTenderRepositoryFloatForCurrency(_currencyId)
               .getDefaultCashFloat();

         _depositAmount = BigDecimal.ZERO;
         // If the float is at least the counted amount, everything counted stays in the drawer and
         // no deposit prompt is shown. Example: float 200, counted 150 gives a closing balance of
         // 150.
         if (NumberUtils.isGreaterThanOrEqual(defaultClosingBalance, _totalCashAmount)) {
            // Nothing to be deposited
            _totalCashClosingBalance = _totalCashAmount;
         } else {
            // Otherwise the drawer keeps exactly the float. Example: counted 350, float 200 gives
            // a closing balance of 200 and a proposed deposit of 150.
            _totalCashClosingBalance = defaultClosingBalance;

            // With a negative float the closing balance is still set to the float, but no deposit
            // is computed, recorded or prompted for.
            if (NumberUtils.isGreaterThanOrEqual(defaultClosingBalance, BigDecimal.ZERO)) {
               _depositAmount = _totalCashAmount.subtract(NumberUtils.nonNull(defaultClosingBalance));
               ((Map<Tender, BigDecimal>) getScopedValue(ValueKeys.CURRENT_TENDER_DEPOSIT_AMOUNTS)).put(_tender,
                     _depositAmount);
               IFormattable[] args = new IFormattable[] { _formattables.getSimpleFormattable(_tender.getDescription()),
                     _formattables.getSimpleFormattable(_depositAmount, FormatterType.MONEY) };
               // The state is set before the prompt is returned so that the answer (YES, NO,
               // CALCULATOR, DONE or another key) is routed to the branch below.
               setOpState(POST_NOTIFY_PROMPT);
               // Display deposit amount to be taken from tender. User can
               // either
               // accept or enter a different amount for deposit.
               return HELPER.getPromptResponse("CONFIRM_DEPOSIT_AMOUNT", args);
            }
         }

         // Reached only when no confirmation prompt was shown.
         return updateClosingBalance(argEvent);
      } else if (getOpState() == POST_NOTIFY_PROMPT) {
         IXstDataAction action = (IXstDataAction) argEvent;

         if (action.getActionKey().equals(XstDataActionKey.YES)) {
            // User accepted the deposit amount
            return updateClosingBalance(argEvent);
         } else if (action.getActionKey().equals(XstDataActionKey.NO)) {
            // User chose to enter different deposit amount
            setOpState(POST_DEPOSIT_PROMPT);
            IOpResponse response = HELPER.getPromptResponse("PROMPT_ENDCOUNT_CASH_DEPOSIT_AMOUNT", _formattables
                  .getSimpleFormattable(_tender.getDescription()));

            return response;
         } else if (action.getActionKey().equals(CALCULATOR)) {
            // Chain to deposit calculator
            setOpState(null);
            return HELPER.getWaitStackChainResponse(OpChainKey.valueOf("RUN_DEPOSIT_CALCULATOR"));
         } else if (action.getActionKey().equals(DONE) || action.getActionKey().equals(FormConstants.ABORT_CHANGES)) {
            // Calculator finished, so start over from the initial state
            setOpState(null);
            // Re-runs the initial calculation with a null event; the initial path and
            // updateClosingBalance never read the event.
            return handleOpExec(null);
         } else {
            // Any other action key falls back to manual entry of the deposit amount.
            setOpState(POST_DEPOSIT_PROMPT);
            return HELPER.getPromptResponse("PROMPT_ENDCOUNT_CASH_DEPOSIT_AMOUNT", _formattables
                  .getSimpleFormattable(_tender.getDescription()));
         }
      } else if (argEvent != null && argEvent.getData() != null && argEvent.getData() instanceof BigDecimal) {
         // An entered amount arrives as BigDecimal event data in any state other than null and
         // POST_NOTIFY_PROMPT.
         BigDecimal depositAmt = (BigDecimal) argEvent.getData();

         // A deposit larger than the counted amount is refused. Example: counted 300, entered 320
         // gives a reprompt. The state goes back to POST_NOTIFY_PROMPT so that the answer is
         // handled as an action.
         if (depositAmt.compareTo(_totalCashAmount) > 0) {
            setOpState(POST_NOTIFY_PROMPT);
            return HELPER.getPromptResponse("REPROMPT_ENDCOUNT_CASH_DEPOSIT_AMOUNT",
                  new IFormattable[0]);
         }
         // User entered a deposit amount
         _depositAmount = depositAmt;
         ((Map<Tender, BigDecimal>) getScopedValue(ValueKeys.CURRENT_TENDER_DEPOSIT_AMOUNTS)).put(_tender,
               _depositAmount);
         // The drawer keeps whatever is not deposited. Example: counted 300, deposited 120 leaves
         // 180.
         _totalCashClosingBalance = _totalCashAmount.subtract(depositAmt);
         return updateClosingBalance(argEvent);
      } else {
         // Input that is not a BigDecimal shows an error, and the answer is again handled as an
         // action.
         setOpState(POST_NOTIFY_PROMPT);
         return HELPER.getPromptResponse("INVALID_ENDCOUNT_CASH_DEPOSIT_AMOUNT",
               new IFormattable[0]);
      }
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public boolean isOperationApplicable() {
      // Applies only to stores that do not use till accountability.
      return !_locationFactory.getStoreById(_stationState.getRetailLocationId()).getUseTillAccountability();
   }

   /**
    * Update the closing balance with the correct amount left in the drawer
    * 
    * @param argEvent the event
    */
   protected IOpResponse updateClosingBalance(IXstEvent argEvent) {
      ISession session = (ISession) getScopedValue(ValueKeys.CURRENT_SESSION);
      ITenderRepository tenderRepository = session.getTenderRepository();
      // The closing balance is stored on the float of the tender's currency, whatever that
      // currency is.
      tenderRepository.getTenderRepositoryFloatForCurrency(_currencyId).setLastClosingCashAmt(_totalCashClosingBalance);

      // Only a local-currency deposit goes into the till count reference data. Foreign currencies
      // update only their float.
      if (_tenderHelper.isLocalCurrency(_tender)) {
         ((TillCountReferenceData) getScopedValue(ValueKeys.CURRENT_TILL_COUNT_REF_DATA))
               .setCashDepositAmount(_depositAmount);
      }
      return HELPER.completeResponse();
   }
}
