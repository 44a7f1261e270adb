/*
 * Document field that prints the total cash pickup for the session being counted. The total is for
 * the station's current business date and retail location, and it is formatted with the field's
 * formatter.
 */
package dtv.pos.till.count;

import dtv.docbuilding.AbstractDocBuilderField;
import dtv.docbuilding.IDocElementFactory;
import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.pos.iframework.security.StationState;
import dtv.pos.till.ITillHelper;
import dtv.xst.dao.tsn.ISession;

import java.math.BigDecimal;
import java.util.Locale;

import javax.inject.Inject;

public class CashPickupTotalDocBuilderField extends AbstractDocBuilderField {

    @Inject
    private StationState _stationState;

    @Inject
    private ITillHelper _tillHelper;

    public CashPickupTotalDocBuilderField(String argContents,
            String argStyle,
            Integer argLocation,
            DocBuilderAlignmentType argAlignment,
            int argPriority,
            IOutputFormatter argFormatter)
    {
        super(argContents, argStyle, argLocation, argAlignment, argPriority, argFormatter);
    }

    @Override
    public String getContents(Object argSource,
            IDocElementFactory argFactory,
            Locale argLocale) {
        BigDecimal totalCashPickup = BigDecimal.ZERO;

        // Any source that is not TillCountReferenceData, null included, prints a formatted zero.
        if (argSource instanceof TillCountReferenceData) {
            TillCountReferenceData refData = (TillCountReferenceData) argSource;
            ISession countedSession = refData.getCurrentTillCountSession();

            // The counted session comes from the reference data, while the business date and
            // location come from the station state.
            totalCashPickup = _tillHelper.getTotalCashPickup(_stationState.getCurrentBusinessDate(),
                    countedSession,
                    _stationState.getRetailLocationId());
        }

        return getFormatter().format(totalCashPickup, argLocale);
    }

}
