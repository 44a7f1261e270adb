package dtv.pos.register.returns;

import dtv.docbuilding.AbstractDocBuilderField;
import dtv.docbuilding.IDocElementFactory;
import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.pos.common.ConfigurationMgr;
import dtv.xst.dao.com.CodeLocator;
import dtv.xst.dao.com.IReasonCode;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.Locale;

/**
 * Base class for document builder fields to print information about reason codes.
 */
public abstract class AbstractReturnReasonCodeDocBuilderField extends AbstractDocBuilderField {

    /**
     * Instantiates a new AbstractReturnReasonCodeDocBuilderField.
     *
     * @param argContents
     * @param argStyle
     * @param argLocation
     * @param argAlignment
     * @param argPriority
     * @param argFormatter
     */
    public AbstractReturnReasonCodeDocBuilderField(
            String argContents, String argStyle, Integer argLocation, DocBuilderAlignmentType argAlignment,
            int argPriority, IOutputFormatter argFormatter) {
        super(argContents, argStyle, argLocation, argAlignment, argPriority, argFormatter);
    }

    /**
     * This is final so subclasses supply only the raw value through getContentsImpl. Formatting
     * with the field's formatter and locale always happens here.
     */
    @Override
    public final String getContents(Object argSource, IDocElementFactory argFactory, Locale argLocale) {
        Object value = getContentsImpl(argSource);

        return getFormatter().format(value, argLocale);
    }

    /**
     *  Gets the value to be printed to the receipt.
     *
     * @param argSource
     * @return
     */
    protected abstract Object getContentsImpl(Object argSource);

    /**
     * Looks up the {@link IReasonCode} from {@link ISaleReturnLineItem}
     * @param argSource the source object.  It is assumed to be an {@link ISaleReturnLineItem}
     * @return the ReasonCode
     */
    protected IReasonCode getReason(Object argSource) {
        IReasonCode reason = null;

        // A source that is not a return line, or a line without a reason code, yields null, and
        // subclasses must handle that. Codes are looked up under type "RETURN" for the configured
        // organization.
        if (argSource instanceof ISaleReturnLineItem) {
            ISaleReturnLineItem line = (ISaleReturnLineItem) argSource;
            String returnReasonCode = line.getReturnReasonCode();
            if (returnReasonCode != null) {
                reason =
                        CodeLocator.getReasonCode(ConfigurationMgr.getOrganizationId(), 
                                "RETURN", returnReasonCode);
            }
        }
        return reason;
    }
}
