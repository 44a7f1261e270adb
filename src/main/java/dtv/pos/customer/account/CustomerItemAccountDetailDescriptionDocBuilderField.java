package dtv.pos.customer.account;

import dtv.docbuilding.AbstractDocBuilderField;
import dtv.docbuilding.IDocElementFactory;
import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;

import java.util.Locale;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * CustomerItemAccountDetailDescriptionDocBuilderField
 * <p>
 * Formats the description for a item detail.
 * <p>
 */
public class CustomerItemAccountDetailDescriptionDocBuilderField extends AbstractDocBuilderField {

    private static final Logger LOG = LogManager
            .getLogger(CustomerItemAccountDetailDescriptionDocBuilderField.class);

    @Inject private CustomerAccountHelper _accountHelper;

    /**
     * CustomerItemAccountDetailDescriptionDocBuilderField Default constructor
     *
     * @param argContents - The text contents of the contained String tokens
     * @param argStyle - The Style to apply to this element including the tab style etc.
     * @param argLocation - The doc location this field is used for
     * @param argAlignment - The alignment for the field
     * @param argPriority - The priority assigned to this field (lowest gets executed first)
     * @param argFormatter - The formatter to use when formatting the contained String tokens
     */
    public CustomerItemAccountDetailDescriptionDocBuilderField(String argContents, String argStyle,
            Integer argLocation, DocBuilderAlignmentType argAlignment, int argPriority,
            IOutputFormatter argFormatter) {
        super(argContents, argStyle, argLocation, argAlignment, argPriority, argFormatter);
    }

    /** {@inheritDoc} */
    @Override
    public String getContents(Object argSource, IDocElementFactory argFactory, Locale argLocale) {
        // A null source quietly yields empty text. A source of the wrong type also yields empty
        // text, but is logged first.
        if (argSource == null) {
            return "";
        } else if (!(argSource instanceof ICustomerItemAccountDetail)) {
            // The new Throwable is only logged, never thrown, so the warning carries the caller's
            // stack trace.
            LOG.warn("Attempting to format an object that is not an ICustomerItemAccountDetail ["
                    + argSource.toString() + "] with a tender line description formatter!",
                    new Throwable());
            return "";
        }

        ICustomerItemAccountDetail accountDetailItem = (ICustomerItemAccountDetail) argSource;

        // Passes the workstation id recorded on the detail itself, not the current station's. A
        // reprint therefore describes the detail with the id it was saved with.
        return getFormatter().format(_accountHelper.getCustomerItemAccountDetailDescription(
                accountDetailItem, accountDetailItem.getWorkstationId()), argLocale);
    }
}
