/*
 * Records the age-verification status of the current sale line; the op applies only when the
 * current item has a minimum customer age above zero. If the transaction carries a customer birth
 * date, the line is marked approved or denied by comparing that date with today minus the minimum
 * age. Without a birth date, the line is marked as needing verification and a notify prompt is
 * shown, with a separate key when an associate is logged in.
 */
package dtv.pos.register.selfcheckout.nextgen;

import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.item.restriction.IItemRestrictionHelper;
import dtv.pos.register.RegisterConstants;
import dtv.util.CalendarField;
import dtv.util.DateUtils;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.Date;

import javax.inject.Inject;

/**
 * Flags the current sale line for age verification of the buyer.
 */
public class FlagLineForAgeVerificationOp extends Operation {
  @Inject private IItemRestrictionHelper _itemRestrictionHelper;

  private IsAssociateLoggedIn _isAssociateLoggedIn = new IsAssociateLoggedIn();
  @Override
  public IOpResponse handleOpExec(IXstEvent argEvent) {

      IRetailTransaction trans =
          (IRetailTransaction) _transactionScope.getTransaction(TransactionType.RETAIL_SALE);
      ISaleReturnLineItem currentLine =
          (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
      IItem item = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);

      Date custBirthDate = null;

      // Without a retail transaction the birth date stays null, so the line gets the NEEDED
      // status.
      if (trans != null) {
          custBirthDate = trans.getDateProperty("CUSTOMER_BIRTHDATE");
      }

      if (custBirthDate != null) {
          int minAge = _itemRestrictionHelper.getMinimumCustomerAge(item);
          // This is the latest birth date that still meets the age; for example, a minimum age of
          // 18 gives the date 18 years before today. A customer born one day after that date is
          // denied, while one born on or before it is approved.
          Date validBirthDate = DateUtils.dateAdd(CalendarField.YEAR, -minAge, DateUtils.getNewDate());
          if (validBirthDate.before(custBirthDate)) {
              currentLine.setStringProperty("AGE_VERIFICATION_STATUS",
                      RegisterConstants.AgeVerificationStatus.DENIED.name());
          } else {
              currentLine.setStringProperty("AGE_VERIFICATION_STATUS",
                      RegisterConstants.AgeVerificationStatus.APPROVED.name());
          }

          return HELPER.completeResponse();
      }

      currentLine.setStringProperty("AGE_VERIFICATION_STATUS",
              RegisterConstants.AgeVerificationStatus.NEEDED.name());

      String promptKey = _isAssociateLoggedIn.shouldRun() ? "SELF_CHECKOUT_AGE_RESTRICTED_NOTIFY_ASSOCIATE"
                  : "SELF_CHECKOUT_AGE_RESTRICTED_NOTIFY";

      // Unlike the approved and denied paths, this path shows a prompt as part of completing.
      return HELPER.getCompletePromptResponse(promptKey);
  }

  @Override
  public boolean isOperationApplicable() {

      boolean applicable = false;

      IItem item = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);
      // Zero means the item has no minimum age, so the op is skipped.
      applicable = _itemRestrictionHelper.getMinimumCustomerAge(item) > 0;
      return applicable;
  }
}
