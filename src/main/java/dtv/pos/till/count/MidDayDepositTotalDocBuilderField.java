/*
 * Doc builder field that prints the total mid-day deposit for the till session being counted. The
 * total comes from the till helper, using the station's current business date and retail location.
 * It is then passed to the field's formatter with the requested locale.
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

/**
 * Lookup and display the MidDay Deposit total Amount
 */
public class MidDayDepositTotalDocBuilderField extends AbstractDocBuilderField {

    /**
     * Supplies both the business date and the retail location used in the deposit lookup.
     */
    @Inject
    private StationState _stationState;
    @Inject
    private ITillHelper _tillHelper;

    public MidDayDepositTotalDocBuilderField(String argContents, String argStyle,
            Integer argLocation, DocBuilderAlignmentType argAlignment, int argPriority,
            IOutputFormatter argFormatter) {
        super(argContents, argStyle, argLocation, argAlignment, argPriority, argFormatter);
    }

    /** {@inheritDoc} */
    @Override
    public String getContents(Object argSource, IDocElementFactory argFactory, Locale argLocale) {
        BigDecimal totalMidDayDeposit = BigDecimal.ZERO;
        // A source that is not TillCountReferenceData prints a formatted zero instead of failing.
        if (argSource instanceof TillCountReferenceData) {
            TillCountReferenceData refData = (TillCountReferenceData) argSource;
            ISession countedSession = refData.getCurrentTillCountSession();
            totalMidDayDeposit =
                    _tillHelper.getTotalMidDayDeposit(_stationState.getCurrentBusinessDate(),
                            countedSession, _stationState.getRetailLocationId());
        }
        return getFormatter().format(totalMidDayDeposit, argLocale);
    }

}
