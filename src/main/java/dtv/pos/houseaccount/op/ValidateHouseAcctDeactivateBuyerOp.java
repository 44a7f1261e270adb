/*
 * Deactivates the scoped buyer by setting its expiration date to the transaction date, then
 * persists it and posts a buyers-refresh event. It runs only when a buyer is in scope.
 */
package dtv.pos.houseaccount.op;

import dtv.data2.access.DataFactory;
import dtv.event.Eventor;
import dtv.event.eventor.DefaultEventor;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.CustomerUtil;
import dtv.pos.framework.validation.ValidationWithoutPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.cat.IChargeAccountUser;

/**
 * Updates the selected buyer object by setting the expiration date to today's date.
 */
public class ValidateHouseAcctDeactivateBuyerOp extends ValidationWithoutPromptOp {

  @Override
  public boolean isOperationApplicable() {
    if (getScopedValue(ValueKeys.CURRENT_HOUSE_ACCOUNT_USER) != null) {
      return true;
    }
    return false;
  }

  @Override
  protected IOpResponse handleAfterErrorMsgPrompt(IXstEvent argEvent) {
    // If the validation failure may be ignored the op completes; otherwise it backs up to the
    // previous step.
    return isValidationIgnorable(argEvent)?
      HELPER.completeResponse() : HELPER.getBackupResponse();
  }

  @Override
  protected IOpResponse handleValid(IXstEvent argEvent) {
    IChargeAccountUser selectedBuyer = (IChargeAccountUser) getScopedValue(ValueKeys.CURRENT_HOUSE_ACCOUNT_USER);

    // Uses the transaction date provider, so the expiration date matches the transaction's
    // business date.
    selectedBuyer.setExpirationDate(_transDateProvider.getDate());
    DataFactory.makePersistent(selectedBuyer);

    // Tells listeners showing the buyer list to reload so the expired buyer is shown correctly.
    Eventor eventor = new DefaultEventor(CustomerUtil.HOUSE_ACCOUNT_BUYERS_REFRESH_DESCRIPTOR);
    eventor.post(CustomerUtil.HOUSE_ACCOUNT_BUYERS_REFRESH);
    return HELPER.completeResponse();
  }
}
