package dtv.pos.i18n.format;

import dtv.i18n.FormatterType;
import dtv.i18n.OutputContextType;
import dtv.i18n.formatter.AbstractFormatter;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.pos.tender.TenderHelper;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.text.ParseException;
import java.util.Locale;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Format the string value of a tender line item.  This is used instead of
 * a property formatter because the description is produced by the
 * tender helper rather than read from a single property.
 */
public class TenderLineDescriptionFormatter extends AbstractFormatter implements IOutputFormatter {

    private final static Logger LOG =
            LogManager.getLogger(TenderLineDescriptionFormatter.class);

    /**
     * Context used by the two-argument format; the default is RECEIPT.
     */
    private OutputContextType context_ = OutputContextType.RECEIPT;

    @Inject
    private TenderHelper _tenderHelper;

    /**
     * Creates a new instance of TenderLineDescriptionFormatter.
     */
    public TenderLineDescriptionFormatter() {
        super();
    }

    /**
     * Creates a new instance of TenderLineDescriptionFormatter.
     * 
     * @param argFormatterType the formatter type (unused)
     */
    public TenderLineDescriptionFormatter(FormatterType argFormatterType) {
        // The formatter type is ignored.
        super();
    }

    /* @see AbstractFormatter#format */
    @Override
    public String format(Object argObject, Locale argLocale) {
        // Uses the context set through setOutputContext.
        return format(argObject, getOutputContext(), argLocale);

    }

    /* @see AbstractFormatter#format */
    public String format(Object argObject, OutputContextType argContext, Locale argLocale) {
        // Null yields "" rather than an exception.
        if (argObject == null) {
            return "";
        }
        if (!(argObject instanceof ITenderLineItem)) {
            LOG.warn("Attempting to format an object that is not an ITenderLineItem ["
                    + argObject.toString() + "] with a tender line description formatter!",
                    new Throwable());
        }

        ITenderLineItem tenderLineItem = (ITenderLineItem) argObject;
        // The description comes from TenderHelper, keyed by the line's own workstation id. It is
        // rendered with the caller's context and locale, not context_.
        return _tenderHelper.getTenderDescription(tenderLineItem, tenderLineItem.getWorkstationId())
                .toString(argContext, argLocale);
    }

    /* @see AbstractFormatter#parseObject */
    public Object parseObject(String argFormattedText, OutputContextType argContext,
            Locale argLocale) throws ParseException {
        // Parsing is not supported; this always returns null.
        return null;
    }

    /**
     * Sets the OutputContext by name. OutputContext exists to provide for differences when
     * publishing to different "end media". For example, there could be XML only content that is
     * different than the text that would appear text receipts
     *
     * @param argContextName the OutputContext name.
     *
     * @see AbstractLocalizedFormatter#setContext(String)
     * @see OutputContextType
     */
    public void setOutputContext(String argContextName) {
        // Unknown names (forName returns null) keep the current context.
        OutputContextType newContext = OutputContextType.forName(argContextName);
        if (newContext != null) {
            context_ = newContext;
        }
    }

    protected OutputContextType getOutputContext() {
        return context_;
    }
}
