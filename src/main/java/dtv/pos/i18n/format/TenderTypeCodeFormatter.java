/*
 * Maps a tender object to its tender type code and passes that code to the inherited log-code
 * formatting. Objects of any other type are logged and formatted as they are, and null gives an
 * empty string.
 */
package dtv.pos.i18n.format;

import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.i18n.formatter.output.LogCodeFormatter;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.tnd.ITender;

import java.util.Locale;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class TenderTypeCodeFormatter extends LogCodeFormatter implements IOutputFormatter {
    private static final Logger logger_ = LogManager.getLogger(TenderTypeCodeFormatter.class);
    
    /** 
     * @see LogCodeFormatter#format(Object, Locale)
     */
    @Override
    public String format(Object argObject, Locale argLocale) {
        if (argObject == null) {
            return "";
        }
        if (argObject instanceof ITender) {
            ITender t = (ITender)argObject;
            // Both tender forms resolve to their type code the same way. Every parent call here
            // passes a null locale, so argLocale never reaches the parent.
            return super.format(t.getTenderType().getTenderTypecode(), null);
        } else if (argObject instanceof Tender) {
            Tender t = (Tender)argObject;
            return super.format(t.getTenderType().getTenderTypecode(), null);
        }
        logger_.warn("unexpected object type " + argObject.getClass().getName()
                + " is does not implement " + ITender.class.getName());
        return super.format(argObject, null);
    }

}
