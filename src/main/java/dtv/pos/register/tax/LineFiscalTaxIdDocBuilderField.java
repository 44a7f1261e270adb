package dtv.pos.register.tax;

import dtv.docbuilding.AbstractDocBuilderField;
import dtv.docbuilding.IDocElementFactory;
import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.tax.ITaxHelper;
import dtv.util.config.ConfigUtils;
import dtv.util.config.IConfigObject;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.Locale;

import javax.inject.Inject;

/**
 * Outputs the fiscal tax id.
 */
public class LineFiscalTaxIdDocBuilderField extends AbstractDocBuilderField {
    @Inject private ITaxHelper _taxHelper;
    /**
     * Set through the SkipForTaxCodeDisplayAndPrint parameter; when true, this field prints even
     * while tax code display is enabled.
     */
    protected boolean _ignoreTaxCodeDisplayAndPrint = false;

    /**
     *
     * Constructs the field with the provided values, passing them to the inherited constructor for any basic handling.
     * 
     * @param argContents The contents to be output by this field.
     * @param argStyle The style given to the field.
     * @param argLocation The location within the document to place the field.
     * @param argAlignment The alignment of the field.
     * @param argPriority The priority of the field.
     * @param argFormatter The formatter for the field.
     */
    public LineFiscalTaxIdDocBuilderField(String argContents, String argStyle, Integer argLocation, DocBuilderAlignmentType argAlignment, int argPriority,
            IOutputFormatter argFormatter) {
        super(argContents, argStyle, argLocation, argAlignment, argPriority, argFormatter);
    }

    /**
     * Helper method that finds and returns the fiscal tax id for a line item.
     * 
     * @param argSource The object from which the tax id is to be obtained.
     * @param argFactory This parameter is not used.
     * @param argLocale The locale for the returned tax id string.
     * @return Tax id string.
     */
    @Override
    public String getContents(Object argSource, IDocElementFactory argFactory, Locale argLocale) {
        // Returns null, so nothing is printed, when tax code display is on and this field does not
        // skip that check, or when the source is not a sale/return line. For example, display on
        // with the parameter false gives null, while the parameter true gives the fiscal id.
        if ((ConfigurationMgr.getEnableTaxCodeDisplayAndPrint() && !_ignoreTaxCodeDisplayAndPrint) || (!(argSource instanceof ISaleReturnLineItem))) {
            return null;
        }
        ISaleReturnLineItem lineItem = (ISaleReturnLineItem) argSource;

        return getFormatter().format(_taxHelper.getFiscalTaxId(lineItem), argLocale);
    }

    /**
     * Sets the value of SkipForTaxCodeDisplayAndPrint if so named, otherwise passes arguments up the chain.
     * 
     * @param argName The name of the parameter to set.
     * @param argValue The value to be set.
     */
    @Override
    public void setParameter(String argName, IConfigObject argValue) {
        // The parameter name is matched ignoring case, and every other name goes to the base
        // class.
        if ("SkipForTaxCodeDisplayAndPrint".equalsIgnoreCase(argName)) {
            _ignoreTaxCodeDisplayAndPrint = ConfigUtils.toBoolean(argValue);
        } else {
            super.setParameter(argName, argValue);
        }
    }

}
