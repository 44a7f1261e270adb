/*
 * Produces the printed post-void reason text for a document field. getContents accepts either a
 * reason code string or a post-void transaction from which it reads the code. It maps the code to
 * reason text through PostVoidHelper, then applies the field's output formatter for the requested
 * locale.
 */
package dtv.pos.ejournal.postvoid;

import dtv.docbuilding.AbstractDocBuilderField;
import dtv.docbuilding.IDocElementFactory;
import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.xst.dao.trn.IPostVoidTransaction;

import java.util.Locale;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Doc Builder Field to translate a post void reason code to the reason text.
 *
 */
public class PostVoidReasonCodeDocBuilderField extends AbstractDocBuilderField {

    private static final Logger LOGGER = LogManager.getLogger(PostVoidReasonCodeDocBuilderField.class);


    /**
     * Constructor
     *
     * @param argContents content
     * @param argStyle style
     * @param argLocation location
     * @param argAlignment alignment
     * @param argPriority priority
     * @param argFormatter formatter
     */
    public PostVoidReasonCodeDocBuilderField(String argContents, String argStyle, Integer argLocation,
            DocBuilderAlignmentType argAlignment, int argPriority, IOutputFormatter argFormatter) {
        super(argContents, argStyle, argLocation, argAlignment, argPriority, argFormatter);
    }

    @Override
    public String getContents(Object argSource, IDocElementFactory argFactory, Locale argLocale) {
        // Any other source type, including null, leaves the code null. The null code is still
        // passed to the helper and formatter instead of returning early.
        String code = null;
        if (argSource instanceof String) {
            code = (String) argSource;
        } else if (argSource instanceof IPostVoidTransaction) {
            code = ((IPostVoidTransaction) argSource).getPostVoidReasonCode();
        } else {
            // Logs both the class name and the toString text, so the unexpected source can be
            // identified from the log.
            LOGGER.warn("Invalid input of type ["
                    + (argSource == null ? "null" : argSource.getClass().getName())
                    + "] with toString() [" + argSource + "]");
        }
        // The reason text is looked up first and then formatted, so the formatter works on the
        // text rather than on the code.
        String value = PostVoidHelper.getInstance().getPostVoidReasonFromCode(code);
        value = getFormatter().format(value, argLocale);
        return value;
    }

}
