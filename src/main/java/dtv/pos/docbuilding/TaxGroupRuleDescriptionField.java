/*
 * Prints the tax group rule of a tax line item, found through the injected tax helper by the
 * line's group ID, location ID and rule sequence. The rule's description is preferred, and its
 * name is used when the description is empty. Neither value passes through the field's formatter.
 */
package dtv.pos.docbuilding;

import dtv.docbuilding.AbstractDocBuilderField;
import dtv.docbuilding.IDocElementFactory;
import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.pos.framework.tax.ITaxHelper;
import dtv.util.StringUtils;
import dtv.xst.cleandto.tax.TaxGroupRule;
import dtv.xst.dao.trl.ITaxLineItem;

import java.util.Locale;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This data field displays the description of the tax group rule of a tax line item, or its name
 * when there is no description.
 * 
 */
public class TaxGroupRuleDescriptionField extends AbstractDocBuilderField {

    private static final Logger logger_ = LogManager.getLogger(TaxGroupRuleDescriptionField.class);

    @Inject
    private ITaxHelper _taxHelper;

    /**
     * Constructor
     * 
     */
    public TaxGroupRuleDescriptionField(String argContents, String argStyle, Integer argLocation,
            DocBuilderAlignmentType argAlignment, int argPriority, IOutputFormatter argFormatter) {
        super(argContents, argStyle, argLocation, argAlignment, argPriority, argFormatter);
    }

    /**
     * @see IDocBuilderField#getContents(Object, IDocElementFactory, Locale)
     */
    @Override
    public String getContents(Object argSource, IDocElementFactory argFactory, Locale argLocale) {
        try {
            if (!(argSource instanceof ITaxLineItem)) {
                // Sources other than tax line items give null.
                return null;
            }
            ITaxLineItem line = (ITaxLineItem) argSource;
            TaxGroupRule saleTaxGroupRule = _taxHelper.getTaxGroupRule(line.getTaxGroupId(), line.getTaxLocationId(),
                    line.getTaxRuleSequence());
            // The name is the fallback only when StringUtils reports the description as empty;
            // otherwise the description is returned unchanged.
            return !StringUtils.isEmpty(saleTaxGroupRule.getDescription()) ? saleTaxGroupRule.getDescription()
                    : saleTaxGroupRule.getName();
        } catch (Exception ex) {
            // Any failure, such as a null rule from the helper, is logged at debug level and
            // returns null.
            logger_.debug("CAUGHT EXCEPTION", ex);
            return null;
        }
    }
}
