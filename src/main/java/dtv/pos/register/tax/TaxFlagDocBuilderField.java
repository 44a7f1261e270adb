/*
 * Produces the text of a receipt tax column for one line. It resolves a sale or return line from
 * the source, either directly or through a customer item account detail. It then prints either the
 * line's fiscal tax id or an exempt or override flag, depending on the same configuration switch
 * the list-view tax column uses. Every case with nothing to print returns a single space rather
 * than an empty string.
 */
package dtv.pos.register.tax;

import dtv.docbuilding.AbstractDocBuilderField;
import dtv.docbuilding.IDocElementFactory;
import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.tax.ITaxHelper;
import dtv.util.StringUtils;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.Locale;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Used by receipts to print the fiscal tax id of a line, or a flag when the line is tax exempt or has a tax override.
 */
public class TaxFlagDocBuilderField extends AbstractDocBuilderField {

    private static final Logger logger_ = LogManager.getLogger(TaxFlagDocBuilderField.class);
    @Inject
    private ITaxHelper _taxHelper;
    @Inject
    private FormattableFactory _formatter;

    public TaxFlagDocBuilderField(String argContents, String argStyle, Integer argLocation,
        DocBuilderAlignmentType argAlignment, int argPriority, IOutputFormatter argFormatter) {
        super(argContents, argStyle, argLocation, argAlignment, argPriority, argFormatter);
    }

    @Override
    public String getContents(Object argSource, IDocElementFactory argFactory, Locale argLocale) {
        ISaleReturnLineItem lineItem;
        if (argSource instanceof ISaleReturnLineItem) {
            lineItem = (ISaleReturnLineItem) argSource;
        } else if (argSource instanceof ICustomerItemAccountDetail) {
            ICustomerItemAccountDetail detail = (ICustomerItemAccountDetail) argSource;

            // A detail without a retail line item, or with one that is not a sale or return line,
            // is logged and printed as a single space instead of failing.
            IRetailTransactionLineItem rli = detail.getRetailLineItem();
            if (rli == null) {
                logger_.warn("Unexpected NULL line item.");
                return " ";
            }
            if (!(rli instanceof ISaleReturnLineItem)) {
                logger_.warn("Unexpected line item class type:  " + rli.getClass().getName());
                return " ";
            }
            lineItem = (ISaleReturnLineItem) rli;
        } else {

            // Any other source, null included, is logged with its class name when there is one.
            if (argSource == null) {
                logger_.warn("Unexpected NULL source.");
            } else {
                logger_.warn("Unexpected source class type:  " + argSource.getClass().getName());
            }
            return " ";
        }

        if (ConfigurationMgr.getEnableTaxCodeDisplayAndPrint()) {
            // Unlike the list-view column, no tax-applicable check is made here. A null or empty
            // fiscal tax id prints as a single space.
            String fiscalTaxId = _taxHelper.getFiscalTaxId(lineItem);
            if (!StringUtils.isEmpty(fiscalTaxId)) {
                return fiscalTaxId;
            } else {
                return " ";
            }
        } else {
            // Exempt wins over override, and both flags are rendered through simple formattables
            // in the receipt output context.
            if (_taxHelper.isLineItemTaxExempt(lineItem)) {
                return _formatter.getSimpleFormattable("_taxExemptLine").toString(
                    OutputContextType.RECEIPT);
            } else if (_taxHelper.isLineItemTaxOverriden(lineItem)) {
                return _formatter.getSimpleFormattable("_taxOverrideLine").toString(
                    OutputContextType.RECEIPT);
            } else {
                return " ";
            }
        }
    }
}
