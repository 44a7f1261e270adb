package dtv.pos.flight.rcpt;

import dtv.docbuilding.AbstractDocBuilderField;
import dtv.docbuilding.IDocElementFactory;
import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.util.StringUtils;
import dtv.xst.dao.trl.IRetailTransaction;

import java.util.Locale;

/**
 * Doc builder field for printing the <code>IRetailTransaction</code>'s flight carrier code.
 */
public class FlightCarrierDocBuilderField extends AbstractDocBuilderField {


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
    public FlightCarrierDocBuilderField(String argContents,
                                        String argStyle,
                                        Integer argLocation,
                                        DocBuilderAlignmentType argAlignment,
                                        int argPriority,
                                        IOutputFormatter argFormatter) {
        super(argContents, argStyle, argLocation, argAlignment, argPriority, argFormatter);
    }

    /**
     * Returns the first two characters of the flight number; if the third character is not a
     * digit, it is appended as well.
     *
     * @param argSource the object with the required data to build content item
     * @param argFactory A factory of pre-defined doc element types
     * @param argLocale the Locale object to use
     * @return the carrier code, to provide text for the document builder field
     */
    @Override
    public String getContents(Object argSource, IDocElementFactory argFactory, Locale argLocale) {

        /* Type cast transaction object */
        IRetailTransaction trans = (IRetailTransaction) argSource;
        {
            // Requires non-null flight information and a flight number of at least three
            // characters; a shorter number makes substring or charAt throw.
            String flightNumber = trans.getFlightInformation().getFlightNumber();
            String carrierCode = flightNumber.substring(0, 2);
            // A non-digit third character is treated as part of the carrier code. For example,
            // "AB123" gives "AB", while "ABC123" gives "ABC".
            if (!StringUtils.isDigit(Character.toString(flightNumber.charAt(2)))) {
                return carrierCode.concat(Character.toString(flightNumber.charAt(2)));
            }
            return carrierCode;
        }
    }
}
