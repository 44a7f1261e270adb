package dtv.pos.register.tax;

import dtv.docbuilding.AbstractDocBuilderField;
import dtv.docbuilding.IDocElementFactory;
import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.pos.framework.tax.ITaxHelper;
import dtv.xst.cleandto.tax.TaxGroupRule;
import dtv.xst.cleandto.tax.TaxRateRule;
import dtv.xst.dao.trl.impl.TaxLineItemModel;

import java.math.BigDecimal;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Document builder field showing the summed rate rule percentages of a tax line's group rule.
 */
public class TaxPercentageListedBuilderField extends AbstractDocBuilderField {

    @Inject
    private  ITaxHelper _taxHelper;
        
    /**
     * Constructor for the document builder
     * 
     * @param argContents The contents of the field
     * @param argStyle The field's style
     * @param argLocation The field's location on the receipt
     * @param argAlignment The field's alignment on the receipt
     * @param argPriority The field's priority
     * @param argFormatter The formatter for the field's value
     */
    public TaxPercentageListedBuilderField(String argContents, String argStyle, Integer argLocation,
            DocBuilderAlignmentType argAlignment, int argPriority, IOutputFormatter argFormatter) {
        super(argContents, argStyle, argLocation, argAlignment, argPriority, argFormatter);
    }

    /**
     * Given an object extract the correct information
     * 
     * @param argSource Any object containing properties for this field
     * @param argFactory Factory to generate the actual document element implementation
     * @param argLocale The language for this field
     * @return The contents of this field
     */
    @Override
    public String getContents(Object argSource, IDocElementFactory argFactory, Locale argLocale) {
        // Sources other than TaxLineItemModel format as zero.
        BigDecimal taxPercentage = new BigDecimal(0);
        
        if (argSource instanceof TaxLineItemModel) {          
            TaxLineItemModel taxLineItemModel = (TaxLineItemModel) argSource;
                       
            TaxGroupRule tgr = _taxHelper.getTaxGroupRule(taxLineItemModel.getTaxGroupId(),
                    taxLineItemModel.getTaxLocationId(),
                    taxLineItemModel.getTaxRuleSequence());
            
            // Every rate rule of the group rule is summed regardless of its conditions. For
            // example, rules of 4 and 2.5 show as 6.5.
            for (TaxRateRule iTaxRateRule : tgr.getTaxRateRules()) {
                taxPercentage = taxPercentage.add(iTaxRateRule.getPercent());
            }
        }

        // The formatter renders the sum in the requested locale.
        return getFormatter().format(taxPercentage, argLocale);
    }

}
