/*
 * Picks the label for a receipt's total line. If any non-void tender line in the retail
 * transaction uses a foreign tender, the label is the translatable "_totalInCurrency" filled with
 * the local currency's description; otherwise it is the plain "_total" key. Both go through the
 * field's formatter, and any source that is not a retail transaction gives null.
 */
package dtv.pos.register.sale;

import dtv.docbuilding.AbstractDocBuilderField;
import dtv.docbuilding.IDocElementFactory;
import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.pos.tender.TenderHelper;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class TransactionTotalTextDocBuilderField extends AbstractDocBuilderField {

  @Inject
  private TenderHelper _tenderHelper;
  
  @Inject
  private FormattableFactory _ff;

  public TransactionTotalTextDocBuilderField(String argContents, String argStyle, Integer argLocation,
      DocBuilderAlignmentType argAlignment, int argPriority, IOutputFormatter argFormatter) {
    super(argContents, argStyle, argLocation, argAlignment, argPriority, argFormatter); 
  }

  @Override
  public String getContents(Object argSource, IDocElementFactory argFactory, Locale argLocale) {
    if (!(argSource instanceof IRetailTransaction)) {
      return null;
    }
    boolean hasForeignTender = false;
    List<ITenderLineItem> tenders = ((IRetailTransaction) argSource).getLineItems(ITenderLineItem.class);
    // Stops at the first non-void foreign tender; voided lines are ignored, and an empty tender
    // list leads to the plain "_total" label.
    for (ITenderLineItem tender : tenders) {
        if (!tender.getVoid() && _tenderHelper.isForeignTender(_tenderHelper.getTenderByLine(tender,
            Long.valueOf(tender.getWorkstationId()), ""))) {
            hasForeignTender = true;
            break;
        }
    }
    if (hasForeignTender) {
      String desc = getLocalCurrencyDescription();
      IFormattable localTenderDescription = _ff.getLiteral(desc);   
      IFormattable formattable = _ff.getTranslatable("_totalInCurrency", new IFormattable[] {localTenderDescription});
      return getFormatter().format(formattable, argLocale);
    } else {
      return getFormatter().format("_total", argLocale);
    }
  }

  /**
   * Subclasses can override this to change the currency name shown in the foreign-tender label.
   */
  protected String getLocalCurrencyDescription() {
    return _tenderHelper.getLocalCurrency().getDescription();
  }
}
