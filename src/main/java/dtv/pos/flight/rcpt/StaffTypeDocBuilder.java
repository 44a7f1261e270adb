package dtv.pos.flight.rcpt;

import dtv.docbuilding.AbstractDocBuilderField;
import dtv.docbuilding.IDocElementFactory;
import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.pos.flight.AirportHelper;
import dtv.xst.dao.com.ICodeValue;
import dtv.xst.dao.trl.IRetailTransaction;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Doc builder field for printing the <code>IRetailTransaction</code>'s Staff Type.
 */
public class StaffTypeDocBuilder extends AbstractDocBuilderField {

    @Inject
    private AirportHelper _helper;

    /**
     * Constructor
     *
     * @param argContents the XML text string to use
     * @param argStyle XML field attribute
     * @param argLocation XML attribute defining field location
     * @param argAlignment the sides of the document the field may align to
     * @param argPriority the priority for positioning among other DocBuilderField elements
     * @param argFormatter optional
     */
    public StaffTypeDocBuilder(String argContents,
                               String argStyle,
                               Integer argLocation,
                               DocBuilderAlignmentType argAlignment,
                               int argPriority,
                               IOutputFormatter argFormatter) {
        super(argContents, argStyle, argLocation, argAlignment, argPriority, argFormatter);
    }

    /**
     * Looks up the description of the transaction's staff type among the known staff types.
     *
     * @param argSource the object with the required data to build content item
     * @param argFactory A factory of pre-defined doc element types
     * @param argLocale the Locale object to use
     * @return the formatted staff type description, empty if none matches
     */
    @Override
    public String getContents(Object argSource, IDocElementFactory argFactory, Locale argLocale) {
        String staffCode = "";

        String retValue = "";
        // A source that is not an IRetailTransaction skips the lookup and yields the formatted
        // empty string.
        if (argSource instanceof IRetailTransaction) {
            IRetailTransaction tran = (IRetailTransaction) argSource;

            staffCode = tran.getStringProperty("AIRPORT_STAFF_TYPE");
            List<? extends ICodeValue> codeValues = _helper.getStaffTypes();
            for (ICodeValue value : codeValues) {
                // Codes match case-insensitively and the first match wins. A null staff type never
                // matches, which leaves the description empty.
                if (value.getCode().equalsIgnoreCase(staffCode)) {
                    retValue = value.getDescription();
                    break;
                }
            }
        }
        // The empty string is still passed through the formatter when no staff type matches.
        return getFormatter().format(retValue, argLocale);
    }
}
