/*
 * Prints the name of the tax group rule referenced by the first tax modifier of a sale or return
 * line item. The rule is looked up through the injected tax helper by the modifier's group ID,
 * location ID and rule sequence. The name is returned as is, without passing through the field's
 * formatter.
 */
package dtv.pos.docbuilding;

import dtv.docbuilding.AbstractDocBuilderField;
import dtv.docbuilding.IDocElementFactory;
import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.pos.framework.tax.ITaxHelper;
import dtv.xst.cleandto.tax.TaxGroupRule;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.ISaleTaxModifier;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This data field displays the name of the tax group rule of the first tax modifier on a sale
 * line item.
 * 
 */
public class TaxGroupNameField extends AbstractDocBuilderField {

    private static final Logger logger_ = LogManager.getLogger(TaxGroupNameField.class);

    @Inject
    private ITaxHelper _taxHelper;

    /**
     * Constructor
     * 
     */
    public TaxGroupNameField(String argContents, String argStyle, Integer argLocation,
            DocBuilderAlignmentType argAlignment, int argPriority, IOutputFormatter argFormatter) {
        super(argContents, argStyle, argLocation, argAlignment, argPriority, argFormatter);
    }

    /**
     * @see IDocBuilderField#getContents(Object, IDocElementFactory, Locale)
     */
    @Override
    public String getContents(Object argSource, IDocElementFactory argFactory, Locale argLocale) {
        try {
            if (!(argSource instanceof ISaleReturnLineItem)) {
                // Any other source prints nothing, and null is returned rather than an empty
                // string.
                return null;
            }
            ISaleReturnLineItem srli = (ISaleReturnLineItem) argSource;
            TaxGroupRule saleTaxGroupRule;
            List<ISaleTaxModifier> taxModifiers = srli.getTaxModifiers();
            // Only the first modifier is used. An empty modifier list throws here and ends in the
            // catch below with a null result.
            ISaleTaxModifier first = taxModifiers.get(0);
            saleTaxGroupRule = _taxHelper.getTaxGroupRule(first.getTaxGroupId(), first.getTaxLocationId(),
                    first.getTaxRuleSequence());
            return saleTaxGroupRule.getName();
        } catch (Exception ex) {
            // Failures, including a null rule from the helper, are logged only at debug level and
            // yield null.
            logger_.debug("CAUGHT EXCEPTION", ex);
            return null;
        }
    }
}
