/*
 * Receipt field that prints MANUAL or SWIPED for an authorizable line, chosen by whether its entry
 * method code starts with the name of the keyboard hardware type, and an empty string for any
 * other source; the result always passes through the configured formatter.
 */
package dtv.pos.docbuilding;

import dtv.docbuilding.AbstractDocBuilderField;
import dtv.docbuilding.IDocElementFactory;
import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.hardware.types.HardwareType;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.xst.dao.trl.IAuthorizableLineItem;

import java.util.Locale;

/**
 *  Displays whether a card was swiped electronically or manually
 */
public class CreditCardEntryField extends AbstractDocBuilderField {

    /**
     * Creates a new DocBuilderField with the given configured values.
     */
    public CreditCardEntryField(String argContents, String argStyle, Integer argLocation,
                                DocBuilderAlignmentType argAlignment, int argPriority,
                                IOutputFormatter argFormatter) {
        super(argContents, argStyle, argLocation, argAlignment, argPriority, argFormatter);
    }

    @Override
    public String getContents(Object argSource, IDocElementFactory argFactory, Locale argLocale) {
        String results;
        if (argSource instanceof IAuthorizableLineItem) {
            IAuthorizableLineItem line = (IAuthorizableLineItem) argSource;
            String entryMethodCode = line.getEntryMethodCode();
            // Matching is by prefix, so any code beginning with the keyboard type name counts as
            // manual, and every other code prints SWIPED.
            if (entryMethodCode.startsWith(HardwareType.forUse("KEYBOARD", "KEYBOARD").getName())) {
                results = "MANUAL";
            } else {
                results = "SWIPED";
            }
        } else {
            // Non-authorizable sources still go through the formatter, as an empty string.
            results = "";
        }
        return getFormatter().format(results, argLocale);
    }

}
