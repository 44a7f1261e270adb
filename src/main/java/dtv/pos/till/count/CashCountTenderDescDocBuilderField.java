/*
 * Document field that prints a tender count's tender description. It looks the tender up by the
 * count's tender id and workstation id and passes the description through the field's formatter
 * for the given locale.
 */
package dtv.pos.till.count;

import dtv.docbuilding.AbstractDocBuilderField;
import dtv.docbuilding.IDocElementFactory;
import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.pos.tender.TenderHelper;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.tsn.ITenderCount;

import java.util.Locale;

import javax.inject.Inject;

public class CashCountTenderDescDocBuilderField extends AbstractDocBuilderField {

    @Inject
    private TenderHelper _tenderHelper;

    public CashCountTenderDescDocBuilderField(String argContents, String argStyle, Integer argLocation, DocBuilderAlignmentType argAlignment, int argPriority,
            IOutputFormatter argFormatter) {
        super(argContents, argStyle, argLocation, argAlignment, argPriority, argFormatter);
    }

    @Override
    public String getContents(Object argSource, IDocElementFactory argFactory, Locale argLocale) {
        // The source must be an ITenderCount, otherwise the cast throws ClassCastException.
        ITenderCount tenderCount = (ITenderCount) argSource;
        String tenderId = tenderCount.getTenderId();

        Tender tender = _tenderHelper.getTender(tenderId, tenderCount.getWorkstationId(), null);

        return getFormatter().format(tender.getDescription(), argLocale);
    }

}
