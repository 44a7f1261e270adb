/*
 * Receipt field that shows the transaction total converted with a tender line's exchange rate, as
 * translated text built from a configurable key (default "_totalIn") that is filled with the
 * tender's description and the formatted amount. Any source that is not a tender line gives null.
 * The key can be replaced through the "transTotalKey" parameter.
 */
package dtv.pos.register.sale;

import dtv.docbuilding.AbstractDocBuilderField;
import dtv.docbuilding.IDocElementFactory;
import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.tender.TenderHelper;
import dtv.util.config.IConfigObject;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

import javax.inject.Inject;

public class TransTotalInForeignCurrencyDocBuilderField extends AbstractDocBuilderField {

  private static final FormattableFactory FF = FormattableFactory.getInstance();

  @Inject
  private TenderHelper _tenderHelper;

  private String transTotalKey_ = "_totalIn";

  public TransTotalInForeignCurrencyDocBuilderField(String argContents, String argStyle, Integer argLocation,
      DocBuilderAlignmentType argAlignment, int argPriority, IOutputFormatter argFormatter) {
    super(argContents, argStyle, argLocation, argAlignment, argPriority, argFormatter);
  }

  @Override
  public String getContents(Object argSource, IDocElementFactory argFactory, Locale argLocale) {
    if (!(argSource instanceof ITenderLineItem)) {
      return null;
    }
    int localRoundingDigits = ConfigurationMgr.getLocalCurrencyScale();
    ITenderLineItem tenderLineItem = (ITenderLineItem) argSource;
    IPosTransaction trans = tenderLineItem.getParentTransaction();
    BigDecimal transTotal = trans.getTotal();
    BigDecimal exchangeRate = tenderLineItem.getExchangeRate();
    // Precondition: the line's parent transaction, its total and the exchange rate must all be
    // present. Example: a total of 100.00 at rate 1.25 gives 125.0000 before rounding.
    BigDecimal totalInForeignCurr = transTotal.multiply(exchangeRate);
    // Rounded UP, away from zero, to the local currency's scale; at scale 2, 12.341 becomes 12.35
    // and -12.341 becomes -12.35.
    String foreignAmount = getFormatter().format(totalInForeignCurr.setScale(localRoundingDigits, RoundingMode.UP), argLocale);

    Tender tender = _tenderHelper.getTenderByLine(tenderLineItem,
        Long.valueOf(tenderLineItem.getWorkstationId()), "");
    String desc = tender.getDescription();
    IFormattable foreignTenderDescription = FF.getLiteral(desc);

    // The tender description is the first argument and the amount the second, and the translation
    // for the key must use them in that order.
    IFormattable formattable =
        FF.getTranslatable(transTotalKey_, new IFormattable[] {foreignTenderDescription, FF.getLiteral(foreignAmount)});
    return formattable.toString(OutputContextType.RECEIPT, argLocale);
  }

  @Override
  public void setParameter(String argName, IConfigObject argValue) {
    // The parameter name is matched ignoring case; every other name is passed to the superclass.
    if ("transTotalKey".equalsIgnoreCase(argName)) {
      transTotalKey_ = argValue.toString();
    } else {
      super.setParameter(argName, argValue);
    }
  }

  /**
   * @return the key to use to get the total in foreign currency
   */
  protected String getTransTotalKey() {
    return transTotalKey_;
  }
}
