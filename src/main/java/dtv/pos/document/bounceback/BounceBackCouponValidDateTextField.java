/*
 * Document-builder field that prints a bounce back coupon's validity period. getContents takes the
 * document line item being rendered and formats its document's effective and expiration dates with
 * the field's formatter and locale. It then substitutes both dates into the
 * _bounceBackCouponFooter1 translation, rendered for receipt output.
 */
package dtv.pos.document.bounceback;

import dtv.docbuilding.AbstractDocBuilderField;
import dtv.docbuilding.IDocElementFactory;
import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.xst.dao.doc.IDocumentLineItem;

import java.util.Date;
import java.util.Locale;

public class BounceBackCouponValidDateTextField
    extends AbstractDocBuilderField {
    
    public BounceBackCouponValidDateTextField(String argContents, String argStyle, Integer argLocation,
        DocBuilderAlignmentType argAlignment, int argPriority, IOutputFormatter argFormatter) {
        super(argContents, argStyle, argLocation, argAlignment, argPriority, argFormatter);
    }

    @Override
    public String getContents(Object argSource, IDocElementFactory argFactory, Locale argLocale) {

        String contents = "";
        // The source is cast without a type check, so this field may only be bound to
        // IDocumentLineItem sources; a null source or a line item with no document yields the
        // empty string.
        IDocumentLineItem lineItem = (IDocumentLineItem)argSource;
        if (lineItem != null && lineItem.getDocument() != null) {
            // Get the valid Start Date
            Date effectiveDate = lineItem.getDocument().getEffectiveDate();
            // Get the valid End Date
            Date expirationDate = lineItem.getDocument().getExpirationDate();

            FormattableFactory ff = FormattableFactory.getInstance();
            IFormattable date1 = ff.getSimpleFormattable((getFormatter().format(effectiveDate, argLocale)));
            IFormattable date2 = ff.getSimpleFormattable((getFormatter().format(expirationDate, argLocale)));

            // The effective date fills the translation's first argument and the expiration date
            // the second.
            IFormattable formattable = ff.getTranslatable("_bounceBackCouponFooter1", new IFormattable[] {date1, date2});
            contents = formattable.toString(OutputContextType.RECEIPT, argLocale);
        }

        return contents;
    }
}
