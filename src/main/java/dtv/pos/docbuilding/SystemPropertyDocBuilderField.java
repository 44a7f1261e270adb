package dtv.pos.docbuilding;

import dtv.docbuilding.AbstractDocBuilderField;
import dtv.docbuilding.IDocElementFactory;
import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.hardware.IHardwareMgr;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.tenderauth.AuthFactory;

import java.util.Locale;

import javax.inject.Inject;

/**
 * Field that displays a property from the hardware manager or the authorization factory, chosen by
 * the prefix of the field contents.
 */
public class SystemPropertyDocBuilderField extends AbstractDocBuilderField {

    @Inject
    private IHardwareMgr _hardwareMgr;

    /**
     * Constructor
     * 
     * @param argContents
     * @param argStyle
     * @param argLocation
     * @param argAlignment
     * @param argPriority
     * @param argFormatter
     */
    public SystemPropertyDocBuilderField(String argContents, String argStyle, Integer argLocation,
            DocBuilderAlignmentType argAlignment, int argPriority, IOutputFormatter argFormatter) {
        super(argContents, argStyle, argLocation, argAlignment, argPriority, argFormatter);
    }

    /**
     * @see dtv.docbuilding.IDocBuilderField#getContents(java.lang.Object, dtv.docbuilding.IDocElementFactory,
     *      java.util.Locale)
     */
    @Override
    public String getContents(Object argSource, IDocElementFactory argFactory, Locale argLocale) {
        Object result = null;
        String contents = getContents();
        // The full contents, prefix included, is passed as the property key. Any other prefix
        // leaves result null, and null is still handed to the formatter.
        if (contents.startsWith("HardwareMgr")) {
            result = _hardwareMgr.getProperty(contents);
        } else if (contents.startsWith("AuthMthdCode")) {
            result = AuthFactory.getInstance().getProperty(contents);
        }
        return getFormatter().format(result, argLocale);
    }
}
