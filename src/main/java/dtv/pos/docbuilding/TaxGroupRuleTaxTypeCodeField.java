/*
 * Prints the tax type code of a tax group rule, looked up through the injected tax helper. The
 * source may be either a tax line item or a sale tax modifier; both supply the same three keys of
 * tax group ID, tax location ID and rule sequence. Unlike the name and description fields, the
 * result goes through the field's formatter.
 */
package dtv.pos.docbuilding;

import dtv.docbuilding.AbstractDocBuilderField;
import dtv.docbuilding.IDocElementFactory;
import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.pos.framework.tax.ITaxHelper;
import dtv.xst.cleandto.tax.TaxGroupRule;
import dtv.xst.dao.trl.ISaleTaxModifier;
import dtv.xst.dao.trl.ITaxLineItem;

import java.util.Locale;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This data field displays the tax type code of the tax group rule of a tax line item or a sale
 * tax modifier.
 * 
 */
public class TaxGroupRuleTaxTypeCodeField extends AbstractDocBuilderField {

    private static final Logger logger_ = LogManager.getLogger(TaxGroupRuleTaxTypeCodeField.class);

    @Inject
    private ITaxHelper _taxHelper;

    /**
     * Constructor
     * 
     */
    public TaxGroupRuleTaxTypeCodeField(String argContents, String argStyle, Integer argLocation,
            DocBuilderAlignmentType argAlignment, int argPriority, IOutputFormatter argFormatter) {
        super(argContents, argStyle, argLocation, argAlignment, argPriority, argFormatter);
    }

    /**
     * @see IDocBuilderField#getContents(Object, IDocElementFactory, Locale)
     */
    @Override
    public String getContents(Object argSource, IDocElementFactory argFactory, Locale argLocale) {
        try {
            // Stays null for any other source type, so the formatter is then handed null.
            TaxGroupRule saleTaxGroupRule = null;

            if (argSource instanceof ITaxLineItem) {
                ITaxLineItem line = (ITaxLineItem) argSource;
                saleTaxGroupRule = _taxHelper.getTaxGroupRule(line.getTaxGroupId(), line.getTaxLocationId(),
                        line.getTaxRuleSequence());
            } else if (argSource instanceof ISaleTaxModifier) {
                ISaleTaxModifier mod = (ISaleTaxModifier) argSource;
                saleTaxGroupRule = _taxHelper.getTaxGroupRule(mod.getTaxGroupId(), mod.getTaxLocationId(),
                        mod.getTaxRuleSequence());
            }

            // A null rule from the helper reaches the formatter as a null value instead of raising
            // an exception here.
            return getFormatter().format((saleTaxGroupRule != null) ? saleTaxGroupRule.getTaxTypeCode() : null, argLocale);
        } catch (Exception ex) {
            // Exceptions from the helper or the formatter are logged at debug level, and the field
            // then yields null.
            logger_.debug("CAUGHT EXCEPTION", ex);
            return null;
        }
    }
}
