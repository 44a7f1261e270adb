/*
 * Produces the receipt text that names how a credit or debit card was entered, by matching the
 * prefix of the line's entry method code and returning the translated label for that method. Any
 * source that is not a credit/debit tender line yields an empty string.
 */
package dtv.pos.tender;

import dtv.docbuilding.AbstractDocBuilderField;
import dtv.docbuilding.IDocElementFactory;
import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.xst.dao.ttr.ICreditDebitTenderLineItem;

import java.util.Locale;

public class TenderEntryMethodDocBuilderField extends AbstractDocBuilderField {

    private static final FormattableFactory FF = FormattableFactory.getInstance();

    /**
     * Translation keys looked up through FF; each is rendered in the receipt output context.
     */
    private final String SWIPED = "_entryMethodSwiped";
    private final String KEYED = "_entryMethodKeyed";
    private final String SCANNED = "_entryMethodScanned";
    private final String CHIP = "_entryMethodChip";
    private final String CONTACTLESS = "_entryMethodContactless";
    
    /**
     * Constructor.
     */
    public TenderEntryMethodDocBuilderField(String argContents, String argStyle,
            Integer argLocation, DocBuilderAlignmentType argAlignment, int argPriority,
            IOutputFormatter argFormatter) {
        // The contents string, style, location, alignment, priority and formatter are all passed
        // unchanged to the superclass.
        super(argContents, argStyle, argLocation, argAlignment, argPriority, argFormatter);
    }

    @Override
    public String getContents(Object argSource, IDocElementFactory argFactory, Locale argLocale) {
        String result = "";
        if (argSource instanceof ICreditDebitTenderLineItem) {
            ICreditDebitTenderLineItem ccLine = (ICreditDebitTenderLineItem) argSource;
            
            // The checks run in this order and the first match wins; a null code, or one with no
            // known prefix, falls through to the keyed label, so a code starting with "ICC" gives
            // chip while null gives keyed.
            if (isSwiped(ccLine)) {
                result = FF.getTranslatable(SWIPED).toString(OutputContextType.RECEIPT);
            } else if (isScanned(ccLine)) {
                result = FF.getTranslatable(SCANNED).toString(OutputContextType.RECEIPT);
            } else if (isChipRead(ccLine)) {
                result = FF.getTranslatable(CHIP).toString(OutputContextType.RECEIPT);
            } else if (isRfiRead(ccLine)) {
                result = FF.getTranslatable(CONTACTLESS).toString(OutputContextType.RECEIPT);
            } else {
                result = FF.getTranslatable(KEYED).toString(OutputContextType.RECEIPT);
            }

        }
        return result;
    }

    /**
     * Prefix matches use String.startsWith and are case-sensitive, so a code beginning "icc" would
     * not count as chip read.
     */
    private boolean isChipRead(ICreditDebitTenderLineItem argLineItem) {
        return (argLineItem.getEntryMethodCode() != null && argLineItem.getEntryMethodCode().startsWith("ICC"));
    }

    private boolean isRfiRead(ICreditDebitTenderLineItem argLineItem) {
        return (argLineItem.getEntryMethodCode() != null && argLineItem.getEntryMethodCode().startsWith("RFI"));
    }

    private boolean isScanned(ICreditDebitTenderLineItem argLineItem) {
        return (argLineItem.getEntryMethodCode() != null && argLineItem.getEntryMethodCode().startsWith("Scanner"));
    }

    private boolean isSwiped(ICreditDebitTenderLineItem argLineItem) {
        if (argLineItem.getEntryMethodCode() != null && argLineItem.getEntryMethodCode().startsWith("MSR")) {
            return true;
        }
        return false;
    }
}
