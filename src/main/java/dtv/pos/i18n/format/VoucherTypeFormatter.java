package dtv.pos.i18n.format;

import dtv.i18n.OutputContextType;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.pos.tender.TenderHelper;
import dtv.pos.tender.voucher.config.VoucherConfig;
import dtv.pos.tender.voucher.config.VoucherRootConfig;

import java.util.Locale;

import javax.inject.Inject;

/**
 * Displays an i18n'd description of a raw voucher type code.
 */
public class VoucherTypeFormatter implements IOutputFormatter {

    /**
     * Context used to render the voucher description. The no-argument constructor sets DEFAULT.
     */
    private OutputContextType context_;

    @Inject
    private TenderHelper _tenderHelper;

    public VoucherTypeFormatter() {
        this(OutputContextType.DEFAULT);
    }

    /**
     * @param argContext the output context used for the description
     */
    public VoucherTypeFormatter(OutputContextType argContext) {
        super();
        context_ = argContext;
    }

    /**
     * @see dtv.i18n.formatter.output.IOutputFormatter#format(java.lang.Object, java.util.Locale)
     */
    @Override
    public String format(Object o, Locale argLocale) {
        // Null yields "" rather than an exception.
        if (o == null) {
            return "";
        }
        String s = o.toString();
        // Get the voucher configuration root
        VoucherRootConfig rc = _tenderHelper.getVoucherRootConfig();
        // Try and get a specified voucher configuration
        VoucherConfig vc = rc.getVoucherConfig(s);
        // If we have a valid config
        if (vc != null) {
            // Rendered with context_ only; argLocale is not used.
            return vc.getDescription().toString(context_);
        }
        // An unknown voucher type code gives "" rather than the raw code.
        return "";
    }

    /**
     * Sets the OutputContext by name. OutputContext exists to provide for differences when
     * publishing to different "end media". For example, there could be XML only content that is
     * different than the text that would appear text receipts
     * 
     * @param argContextName the OutputContext name.
     * 
     * @see OutputContextType
     */
    public void setOutputContext(String argContextName) {
        // Unknown names (forName returns null) keep the current context.
        OutputContextType newContext = OutputContextType.forName(argContextName);
        if (newContext != null) {
            context_ = newContext;
        }
    }
}
