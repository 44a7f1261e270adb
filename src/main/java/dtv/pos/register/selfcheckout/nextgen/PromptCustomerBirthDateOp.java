package dtv.pos.register.selfcheckout.nextgen;

import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.item.restriction.IItemRestrictionHelper;
import dtv.pos.register.RegisterConstants;
import dtv.util.CalendarField;
import dtv.util.DateUtils;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.Date;

import javax.inject.Inject;

/**
 * Prompt for the customer's birthdate. This op looks at all age verified items in the transaction and assigns an
 * approved/denied AGE_VERIFICATION_STATUS property based on each item's minimum customer age.
 */
public class PromptCustomerBirthDateOp extends AbstractPromptOp {
    @Inject
    private IItemRestrictionHelper _itemRestrictionHelper;

    @Override
    public String getDefaultPromptKey() {
        return "ENTER_BIRTHDAY";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        Date birthDate = (Date) getScopedValue(ValueKeys.ENTERED_BIRTH_DATE);
        IRetailTransaction trans = (IRetailTransaction) _transactionScope.getTransaction(TransactionType.RETAIL_SALE);
        // Saved on the transaction so later runs reuse it instead of prompting again.
        trans.setDateProperty("CUSTOMER_BIRTHDATE", birthDate);
        // Only non-voided sale/return lines that already carry a status are evaluated. An existing
        // APPROVED or DENIED status is recomputed, not kept.
        trans.getRetailTransactionLineItems().stream()
                .filter(i -> i instanceof ISaleReturnLineItem)
                .filter(i -> !i.getVoid())
                .filter(i -> i.getStringProperty("AGE_VERIFICATION_STATUS") != null)
                .map(i -> (ISaleReturnLineItem) i)
                .forEach(i -> {
                    int minAge = _itemRestrictionHelper.getMinimumCustomerAge(i.getItem());
                    // This is the latest birthdate allowed today. For example, a minimum age of 21
                    // gives the date exactly 21 years before now, and a minimum of 0 gives now
                    // itself.
                    Date validBirthDate = DateUtils.dateAdd(CalendarField.YEAR, -minAge, DateUtils.getNewDate());

                    //valid if the entered birth date is before or equal to the determined min age date
                    if (validBirthDate.before(birthDate)) {
                        i.setStringProperty("AGE_VERIFICATION_STATUS", RegisterConstants.AgeVerificationStatus.DENIED.name());

                    } else {
                        i.setStringProperty("AGE_VERIFICATION_STATUS", RegisterConstants.AgeVerificationStatus.APPROVED.name());
                    }
                });

        return HELPER.completeResponse();
    }

    /**
     * If the transaction already has a birthdate entered, it is reused and prompting is skipped.
     */
    @Override
    protected IOpResponse handleInitialState(IXstEvent argEvent) {
        IRetailTransaction trans = (IRetailTransaction) _transactionScope.getTransaction(TransactionType.RETAIL_SALE);
        Date custBirthDate = trans.getDateProperty("CUSTOMER_BIRTHDATE");
        // Reusing the stored date runs the same evaluation, so age-restricted items added later
        // get a status without a second prompt.
        if (custBirthDate != null) {
            setScopedValue(ValueKeys.ENTERED_BIRTH_DATE, custBirthDate);
            return handlePromptResponse(argEvent);
        }
        return super.handleInitialState(argEvent);
    }

    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // Stored before the base handling so the date is in scope when the response is handled.
        Date enteredDate = (Date) argEvent.getData();

        setScopedValue(ValueKeys.ENTERED_BIRTH_DATE, enteredDate);
        return super.handlePromptEvent(argEvent);
    }

}
