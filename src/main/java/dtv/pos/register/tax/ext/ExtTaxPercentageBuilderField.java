package dtv.pos.register.tax.ext;

import dtv.docbuilding.AbstractDocBuilderField;
import dtv.docbuilding.IDocElementFactory;
import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.pos.register.type.LineItemType;
import dtv.util.NumberUtils;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ITaxLineItem;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Locale;

/**
 * This docbuilding field provides taxes percentage for use on a receipt.
 */
public class ExtTaxPercentageBuilderField extends AbstractDocBuilderField {

    public ExtTaxPercentageBuilderField(String argContents, String argStyle, Integer argLocation,
            DocBuilderAlignmentType argAlignment, int argPriority, IOutputFormatter argFormatter) {
        super(argContents, argStyle, argLocation, argAlignment, argPriority, argFormatter);
    }

    /**
     * Returns the summed percentage of the TAX authority tax lines of the given transaction, followed by a percent sign.
     */
    public String getContents(Object argSource, IDocElementFactory argFactory, Locale argLocale) {
        // With no matching lines the result is "0.00%".
        BigDecimal totalPct = NumberUtils.ZERO;
        if (argSource instanceof IRetailTransaction) {
            IRetailTransaction trans = (IRetailTransaction) argSource;
            List<ITaxLineItem> lineItems = trans
                    .getLineItemsByTypeCode(LineItemType.TAX.name(), ITaxLineItem.class);
            if (lineItems != null && !lineItems.isEmpty()) {
                for (ITaxLineItem taxLine : lineItems) {
                    if (!taxLine.getVoid() && "TAX".equalsIgnoreCase(taxLine.getAuthorityId())) {
                        // Percentages of all non-voided TAX-authority lines are added, so two lines at 0.04
                        // each print as 8.00%.
                        totalPct = totalPct.add(taxLine.getTaxPercentage());
                    }
                }
            }
        }
        // Percentages are held as fractions and scaled for display; for example, 0.0725 becomes
        // 7.25.
        totalPct = totalPct.multiply(BigDecimal.valueOf(100));
        // Uses HALF_EVEN, unlike the amount field's HALF_UP. For example, 0.082250 becomes 8.2250
        // and rounds to 8.22.
        totalPct = totalPct.setScale(2, RoundingMode.HALF_EVEN);
        // Plain BigDecimal text with no locale formatting.
        return totalPct.toString() + "%";
    }
}
