/*
 * Maps the state of a sale line's customer account detail onto IXRetail status words for receipts.
 * getContentsImpl sends sale lines to getCode and yields an empty string for any other source.
 * getCode checks the line's void flag first, then whether the helper finds a corresponding detail,
 * and only then translates the detail's state code.
 */
package dtv.pos.customer.account;

import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.pos.customer.account.type.CustomerItemAccountDetailStateType;
import dtv.pos.register.returns.AbstractReturnReasonCodeDocBuilderField;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import javax.inject.Inject;

/**
 *
 * IxRetailCustomerAccountStatusField
 */
public class IxRetailCustomerAccountStatusField extends AbstractReturnReasonCodeDocBuilderField {

    @Inject private CustomerAccountHelper _accountHelper;

    /**
     * IxRetailCustomerAccountStatusField ctor.
     *
     * @param argContents
     * @param argStyle
     * @param argLocation
     * @param argAlignment
     * @param argPriority
     * @param argFormatter
     */
    public IxRetailCustomerAccountStatusField(String argContents, String argStyle, Integer argLocation,
            DocBuilderAlignmentType argAlignment, int argPriority, IOutputFormatter argFormatter) {
        super(argContents, argStyle, argLocation, argAlignment, argPriority, argFormatter);
    }

    /**
     * @param argLine a sale line of a customer account
     * @return the IXRetail status of its account detail
     */
    protected String getCode(ISaleReturnLineItem argLine) {
        // A voided line reports Voided whatever its detail's state.
        if (argLine.getVoid()) {
            return "Voided";
        }

        ICustomerItemAccountDetail detail = _accountHelper.getCorrespondingAccountDetail(argLine);

        // No matching detail means there is no state to translate.
        if (detail == null) {
            return "Undefined";
        }

        String stateCode = detail.getStateCode();

        // Several internal states collapse into one status. For example, a detail stored as
        // READY_TO_PICKUP prints Filled, and one stored as OPEN prints New. States with no case
        // here fall out of the switch.
        switch(CustomerItemAccountDetailStateType.forName(stateCode)) {
            case RECEIVED :
            case READY_TO_PICKUP :
                return "Filled";
            case CREATED :
            case NEW :
            case OPEN :
                return "New";
            case CANCEL :
            case CANCEL_ESCROW :
                return "Canceled";
            case PICKUP :
            case CLOSE :
                return "Completed";
            case VOID :
                return "Voided";
        }

        // Reached for any state type that has no case above.
        return "Undefined";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Object getContentsImpl(Object argSource) {

        String results = "";

        if (argSource instanceof ISaleReturnLineItem) {
            ISaleReturnLineItem line = (ISaleReturnLineItem) argSource;
            results = getCode(line);
        }

        return results;
    }
}
