/*
 * Prints a tender line's description on a built document: it asks TenderHelper for the description
 * using the workstation recorded on the line itself and passes it through the field's formatter
 * for the requested locale. Null or non-tender sources produce an empty string instead of failing.
 */
package dtv.pos.tender;

import dtv.docbuilding.AbstractDocBuilderField;
import dtv.docbuilding.IDocElementFactory;
import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.util.Locale;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class TenderLineDescriptionDocBuilderField extends AbstractDocBuilderField {

    private static final Logger LOG = LogManager.getLogger(TenderLineDescriptionDocBuilderField.class);
    @Inject private TenderHelper _tenderHelper;
    
    /**
     * Constructor.
     */
    public TenderLineDescriptionDocBuilderField(String argContents, String argStyle,
            Integer argLocation, DocBuilderAlignmentType argAlignment, int argPriority,
            IOutputFormatter argFormatter) {
        super(argContents, argStyle, argLocation, argAlignment, argPriority, argFormatter);
    }

    @Override
    public String getContents(Object argSource, IDocElementFactory argFactory, Locale argLocale) {
        if (argSource == null) {
            // nothing to print for a missing source
            return "";
        } else if (!(argSource instanceof ITenderLineItem)) {
            // The new Throwable is logged only to capture the caller's stack trace; the document
            // still renders, just without this field.
            LOG.warn("Attempting to format an object that is not an ITenderLineItem [" + argSource.toString()
                    + "] with a tender line description document builder!", new Throwable());
            return "";
        }
        ITenderLineItem tenderLineItem = (ITenderLineItem) argSource;
        
        // Uses the workstation ID stored on the line, not the current station's.
        return getFormatter().format(_tenderHelper.getTenderDescription(tenderLineItem, tenderLineItem.getWorkstationId()), argLocale);
    }

}
