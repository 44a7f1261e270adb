/*
 * Shows a confirmation prompt that lists the amounts declared for the deposit part of the till
 * count. getPromptArgs builds that list from the count summary items held in scope. A NO action
 * backs up to the previous step, and other data actions go to the inherited handling. Any prompt
 * response completes the operation.
 */
package dtv.pos.till.count;

import dtv.i18n.FormatterFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.NumberUtils;
import dtv.util.StringUtils;

import java.math.BigDecimal;
import java.util.List;

import javax.inject.Inject;

/**
 * The operation is used to confirm the amounts that are being entered for the
 * deposit part of the till count.
 */
public class PromptConfirmDepositAmountsOp extends AbstractPromptOp {
   @Inject private FormatterFactory _formatterFactory;

   /**
    * {@inheritDoc}
    */
   @Override
   public String getDefaultPromptKey() {
      return "CONFIRM_BANK_DEPOSIT";
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public IOpResponse handlePromptResponse(IXstEvent argEvent) {
      // Any response that reaches this point completes the operation without further checks on the
      // event.
      return HELPER.completeResponse();
   }

   /**
    * {@inheritDoc}
    */
   @Override
   @SuppressWarnings("unchecked")
   protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
      // The count items are read from scope and iterated directly, so the list must already be set
      // there by an earlier step.
      List<CountSummaryItem> countItems = (List<CountSummaryItem>) getScopedValue(ValueKeys.CURRENT_TILL_COUNT_ITEMS);
      StringBuilder deposits = new StringBuilder();

      for (CountSummaryItem countItem : countItems) {
         // Each item's shown amount is its declared total plus its declared safe bag amount, so
         // 150.00 declared plus 50.00 in safe bags gives 200.00.
         BigDecimal declaredAmount = countItem.getTotalDeclaredAmount().add(countItem.getDeclaredSafeBagAmount());

         // Items whose sum is zero or negative are left out, and if no item is positive the prompt
         // argument is empty text.
         if (NumberUtils.isPositive(declaredAmount)) {
            StringUtils.appendLine(deposits, countItem.getDescription() + ": ");
            String formattedAmount = _formatterFactory.getMoneyFormatter().format(declaredAmount, OutputContextType.VIEW);
            deposits.append(formattedAmount);
         }
      }

      // The whole list is passed as one literal argument, so it is inserted into the prompt text
      // as built here.
      IFormattable[] args = new IFormattable[] { _formattables.getLiteral(deposits.toString()) };
      return args;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   protected IOpResponse handleDataAction(IXstDataAction argEvent) {
      // NO backs up instead of completing, while every other action key uses the superclass
      // handling.
      if (XstDataActionKey.NO.equals(argEvent.getActionKey())) {
         return HELPER.getBackupResponse();
      }
      return super.handleDataAction(argEvent);
   }
}
