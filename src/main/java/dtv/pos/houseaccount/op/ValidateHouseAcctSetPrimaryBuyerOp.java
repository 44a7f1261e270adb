/*
 * Makes the scoped buyer the sole primary contact of the house account being maintained. It clears
 * the flag on all the account's buyers, sets it on the selected one, persists the account and
 * posts a buyers-refresh event. It runs only when a buyer is in scope.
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
import dtv.xst.dao.cat.ICustomerConsumerChargeAccount;

import java.util.List;

/**
 * The op marks the selected buyer as the primary buyer of the house account after unmarking all other buyers.
 */
public class ValidateHouseAcctSetPrimaryBuyerOp extends ValidationWithoutPromptOp {

  @Override
  public boolean isOperationApplicable() {
    if (getScopedValue(ValueKeys.CURRENT_HOUSE_ACCOUNT_USER) != null) {
      return true;
    }
    return false;
  }

  @Override
  protected IOpResponse handleAfterErrorMsgPrompt(IXstEvent argEvent) {
    return isValidationIgnorable(argEvent)?
        HELPER.completeResponse() : HELPER.getBackupResponse();
  }

  @Override
  protected IOpResponse handleValid(IXstEvent argEvent) {
    // The account comes from CURRENT_HOUSE_ACCOUNT_TO_MAINTAIN, while the buyer comes from
    // CURRENT_HOUSE_ACCOUNT_USER.
    ICustomerConsumerChargeAccount houseAccount = (ICustomerConsumerChargeAccount) getScopedValue(ValueKeys.CURRENT_HOUSE_ACCOUNT_TO_MAINTAIN);
    List<IChargeAccountUser> buyers = houseAccount.getChargeAccountUsers();
    IChargeAccountUser selectedBuyer = (IChargeAccountUser) getScopedValue(ValueKeys.CURRENT_HOUSE_ACCOUNT_USER);
    if (buyers != null) {
      for (IChargeAccountUser buyer : buyers) {
        // Clearing every buyer before setting the selected one keeps it the only primary contact;
        // in the reverse order the loop would clear it again.
        buyer.setPrimaryContact(false);
      }
    }
    selectedBuyer.setPrimaryContact(true);
    // The account as a whole is persisted rather than each buyer one by one.
    DataFactory.makePersistent(houseAccount);

    Eventor eventor = new DefaultEventor(CustomerUtil.HOUSE_ACCOUNT_BUYERS_REFRESH_DESCRIPTOR);
    eventor.post(CustomerUtil.HOUSE_ACCOUNT_BUYERS_REFRESH);
    return HELPER.completeResponse();
  }
}
