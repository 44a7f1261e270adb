package dtv.pos.tender.check;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.PromptYesNoOp;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.ttr.ICheckTenderLineItem;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.util.Date;

/**
 * Class PromptVerifyBirthDateOp. Prompts the operator to verify the birthday (date) of the customer.
 */
public class PromptVerifyBirthDateOp extends PromptYesNoOp {

    @Override
    public String getDefaultPromptKey() {
        return "VALIDATE_BIRTHDAY";
    }

    @Override
    public boolean isOperationApplicable() {
        // Runs only after PromptBirthdayOp stored an entered date.
        return getScopedValue(ValueKeys.ENTERED_BIRTH_DATE) != null;
    }

    /**
     * passes in the birth date as a formattable
     */
    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        Date enteredDate = (Date) getScopedValue(ValueKeys.ENTERED_BIRTH_DATE);
        IFormattable birthDate = _formattables.getSimpleFormattable(enteredDate, FormatterType.DATE_FULL);
        return new IFormattable[]{birthDate};
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        // if accepting then the date was entered, and set it on the check object
        if (XstDataActionKey.ACCEPT.equals(argAction.getActionKey())) {
            ITenderLineItem tenderLine = (ITenderLineItem) getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
            Date birthDate = (Date) getScopedValue(ValueKeys.ENTERED_BIRTH_DATE);
            ICheckTenderLineItem tender = (ICheckTenderLineItem) tenderLine;
            tender.setCustomerBirthDate(birthDate);
        }

        return super.handleDataAction(argAction);
    }
}
