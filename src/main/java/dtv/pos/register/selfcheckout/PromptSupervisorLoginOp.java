/*
 * Prompts for a supervisor login when the current item has a minimum customer age that the
 * transaction's customer is not shown to meet. isOperationApplicable takes the item from scope and
 * gets its minimum age from the injected restriction helper. It then compares that age with the
 * customer's age, worked out from the transaction's stored birth date on the station's business
 * date. Once the prompt is shown, a prompt response or a LOGIN data action completes the
 * operation, and any other data action goes to the base prompt handling.
 */
package dtv.pos.register.selfcheckout;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.action.IXstDataActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.item.restriction.IItemRestrictionHelper;
import dtv.util.DateUtils;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.Date;

import javax.inject.Inject;

public class PromptSupervisorLoginOp extends AbstractPromptOp {

    public static final IXstDataActionKey LOGIN = XstDataActionKey.valueOf("LOGIN");

    @Inject
    private IItemRestrictionHelper _itemRestrictionHelper;

    public String getDefaultPromptKey() {
        return "SUPERVISOR_LOGIN_PROMPT";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }


    @Override
    public boolean isOperationApplicable() {
        boolean applicable = false;
        IItem item = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);
        // A minimum age of zero or less means the item has no age rule, so applicable stays false
        // and the prompt is skipped.
        int minCustAge = _itemRestrictionHelper.getMinimumCustomerAge(item);
        /* The login is needed when the item is age restricted and the customer's
        birth date is unknown or below the item's minimum age */
        if (minCustAge > 0) {
            IPosTransaction trans = _transactionScope.getTransaction();
            Date birthDate = null;
            if (trans != null) {
                birthDate = trans.getCustBirthDate();
            }
            if ((trans == null) || (birthDate == null)) {
                applicable = true;
            } else if (birthDate != null) {
                // Age is measured on the current business date; e.g. a minimum of 21 and a
                // computed age of 19 makes the login applicable, while an age of 21 does not.
                int age = DateUtils.getAge(_stationState.getCurrentBusinessDate(), trans.getCustBirthDate());
                if (age < minCustAge) {
                    applicable = true;
                }
            }
        }
        // Both checks must pass, so the base class can still suppress the prompt for an
        // age-restricted item.
        return applicable && super.isOperationApplicable();
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        if (argAction.getActionKey().equals(LOGIN)) {
            return HELPER.completeResponse();
        } else {
            return super.handleDataAction(argAction);
        }
    }

}
