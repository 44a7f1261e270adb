/*
 * Receipt field that prints an airport tax exemption label. It takes a flight-information record
 * as its source, moves up to the parent transaction, and asks the airport helper for the exemption
 * translation string for that pair. It then passes that string through the field's formatter for
 * the requested locale.
 */
package dtv.pos.flight.rcpt;

import dtv.docbuilding.AbstractDocBuilderField;
import dtv.docbuilding.IDocElementFactory;
import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.pos.flight.AirportHelper;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionFlightInfo;

import java.util.Locale;

import javax.inject.Inject;

/**
 * <code>DocBuilderField</code> for printing the airport tax type on {@link IRetailTransaction}
 * receipts.
 */
public class RcptAirportTaxTypeDocBuilderField extends AbstractDocBuilderField {

    @Inject
    private AirportHelper airportHelper_;

    /**
     * The arguments go unchanged to the base doc builder field.
     */
    public RcptAirportTaxTypeDocBuilderField(String argContents,
                                           String argStyle,
                                           Integer argLocation,
                                           DocBuilderAlignmentType argAlignment,
                                           int argPriority,
                                           IOutputFormatter argFormatter) {
        super(argContents, argStyle, argLocation, argAlignment, argPriority, argFormatter);
    }

    /**
     * {@inheritDoc}
     * <p>
     * If no tax exemption translation applies, return <code>null</code>.
     */
    @Override
    public String getContents(Object argSource, IDocElementFactory argFactory, Locale argLocale) {

        // The source must be an IRetailTransactionFlightInfo; any other object throws
        // ClassCastException here.
        IRetailTransactionFlightInfo flightInfo = (IRetailTransactionFlightInfo) argSource;
        IRetailTransaction trans = flightInfo.getParentTransaction();

        String exemptionString = airportHelper_.getTaxExemptTranslationString(trans, flightInfo);
        // The helper returns null when no exemption translation applies, and in that case the
        // field also returns null instead of formatting anything.
        if (exemptionString != null) {
            return getFormatter().format(exemptionString, argLocale);
        }
        return null;
    }
}
