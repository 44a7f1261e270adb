package dtv.pos.customer.account;

import dtv.docbuilding.AbstractDocBuilderField;
import dtv.docbuilding.IDocElementFactory;
import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.pos.customer.account.type.CustomerItemAccountDetailStateType;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.Locale;

import javax.inject.Inject;

/**
 * State code lookup for receipts. Used to display the current
 * state of the customer account detail for a line item.
 */
public class CustomerAccountStateCodeDocBuilderField extends AbstractDocBuilderField {

    @Inject private CustomerAccountHelper _accountHelper;

    /**
     * CustomerAccountStateCodeDocBuilderField ctor.
     *
     * @param argContents
     * @param argStyle
     * @param argLocation
     * @param argAlignment
     * @param argPriority
     * @param argFormatter
     */
    public CustomerAccountStateCodeDocBuilderField(String argContents, String argStyle, Integer argLocation,
            DocBuilderAlignmentType argAlignment, int argPriority, IOutputFormatter argFormatter) {
        super(argContents, argStyle, argLocation, argAlignment, argPriority, argFormatter);
    }

    /** {@inheritDoc} */
    @Override
    public String getContents(Object argSource, IDocElementFactory argFactory, Locale argLocale) {
        // Any source other than a sale line, or a line with no matching account detail, yields
        // empty text rather than null.
        String stateCode = "";
        if (argSource instanceof ISaleReturnLineItem) {
            ICustomerItemAccountDetail detail = _accountHelper
                    .getCorrespondingAccountDetail((ISaleReturnLineItem) argSource);

            if (detail != null) {
                stateCode = detail.getStateCode();

                // An OPEN detail for which isNew() is true prints the NEW name instead. Every
                // other state code is kept as stored on the detail; the formatter prints its text.
                if (CustomerItemAccountDetailStateType.OPEN.matches(stateCode)) {
                    if (detail.isNew()) {
                        stateCode = CustomerItemAccountDetailStateType.NEW.getName();
                    }
                }
            }

        }
        return getFormatter().format(stateCode, argLocale);
    }

}
