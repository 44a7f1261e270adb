/*
 * Formats a customer item account detail as its description text, which the account helper builds
 * from the detail and its workstation id. The output context can be configured by name, and the
 * two-argument format uses that configured context, which defaults to RECEIPT.
 */
package dtv.pos.i18n.format;

import dtv.i18n.FormatterType;
import dtv.i18n.OutputContextType;
import dtv.i18n.formatter.AbstractFormatter;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;

import java.text.ParseException;
import java.util.Locale;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Formats the description for an item detail of a customer item account.
 *
 */
public class CustomerItemAccountDetailDescriptionFormatter extends AbstractFormatter implements IOutputFormatter {
    private static final Logger LOG = LogManager.getLogger(CustomerItemAccountDetailDescriptionFormatter.class);

    @Inject
    private CustomerAccountHelper _accountHelper;

    /**
     * Changed only through setOutputContext, and read by the two-argument format.
     */
    private OutputContextType context_ = OutputContextType.RECEIPT;

    /**
     * Initializes a Customer Account Formatter.
     *
     * @param argFormatterType the arg formatter type
     */
    public CustomerItemAccountDetailDescriptionFormatter(FormatterType argFormatterType) {
        super();
    }

    /** Initializes a Customer Account Formatter. */
    public CustomerItemAccountDetailDescriptionFormatter() {
        super();
    }

    @Override
    public String format(Object argObject, Locale argLocale) {
        // Uses the configured context rather than a fixed one, so a configured VIEW formatter
        // renders as VIEW.
        return format(argObject, getOutputContext(), argLocale);
    }

    @Override
    public String format(Object argObject, OutputContextType argContext, Locale argLocale) {
        if (argObject == null) {
            return "";
        }

        // An object of the wrong type is logged with a stack trace and rendered with its own
        // toString rather than raising an error.
        if (!(argObject instanceof ICustomerItemAccountDetail)) {
            LOG.warn("Attempting to format an object that is not an ICustomerItemAccountDetail [" + argObject.toString()
                    + "] with a tender line description formatter!", new Throwable());
            return argObject.toString();
        }

        ICustomerItemAccountDetail accountDetailItem = (ICustomerItemAccountDetail) argObject;

        // The helper returns a formattable that is rendered in the given context and locale, and
        // the detail's workstation id is passed along with it.
        return _accountHelper.getCustomerItemAccountDetailDescription(accountDetailItem, accountDetailItem.getWorkstationId()).toString(argContext, argLocale);
    }

    @Override
    public Object parseObject(String argFormattedText, OutputContextType argContext, Locale argLocale) throws ParseException {
        return null;
    }

    /**
     * Sets the output context.
     *
     * @param argContextName the new output context
     */
    public void setOutputContext(String argContextName) {
        // If the name is not recognised, the result is null and the current context is kept, so a
        // bad setting leaves RECEIPT or the last valid choice in place.
        OutputContextType newContext = OutputContextType.forName(argContextName);
        if (newContext != null) {
            context_ = newContext;
        }
    }

    /**
     * Gets the output context.
     *
     * @return the output context
     */
    protected OutputContextType getOutputContext() {
        return context_;
    }
}
