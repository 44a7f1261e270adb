/*
 * Builds the list-view cell for a sale line's tax column. The model may be the line itself or a
 * customer item account detail that wraps one. A configuration switch chooses between showing the
 * fiscal tax id and showing an exempt or override flag, and both show something only for lines
 * where tax applies.
 */
package dtv.pos.register.tax;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.tax.ITaxHelper;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.util.StringUtils;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import javax.inject.Inject;

/**
 * Shows the fiscal tax id of a sale line, or a flag when the line is tax exempt or has a tax override.
 */
public class TaxCellDataHandler implements ICellDataHandler {

    @Inject
    private ITaxHelper _taxHelper;
    @Inject
    private FormattableFactory _formattables;

    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        ICellDataHandler.checkIllegalArgument(argModel, ISaleReturnLineItem.class,
            new Class<?>[]{ICustomerItemAccountDetail.class});

        ISaleReturnLineItem saleLine = null;
        if (argModel instanceof ISaleReturnLineItem) {
            saleLine = (ISaleReturnLineItem) argModel;
        } else if (argModel instanceof ICustomerItemAccountDetail) {
            // The wrapped retail line item is cast directly, so a detail that holds another kind
            // of line fails here with a ClassCastException.
            saleLine = (ISaleReturnLineItem) ((ICustomerItemAccountDetail) argModel).getRetailLineItem();
        }
        String displayText = null;
        if (ConfigurationMgr.getEnableTaxCodeDisplayAndPrint()) {
            // get tax code.
            if (_taxHelper.isTaxApplicable(saleLine)) {
                displayText = StringUtils.nonNull(_taxHelper.getFiscalTaxId(saleLine));
            } else {
                displayText = "";
            }
        } else {
            // Exempt is tested before override, so a line that is both shows only the exempt text.
            // Lines where tax does not apply show an empty cell in either mode.
            if (_taxHelper.isTaxApplicable(saleLine) && _taxHelper.isLineItemTaxExempt(saleLine)) {
                displayText = _formattables.getTranslatable("_taxExemptLine").toString(
                    OutputContextType.VIEW);
            } else if (_taxHelper.isTaxApplicable(saleLine)
                && _taxHelper.isLineItemTaxOverriden(saleLine)) {
                displayText = _formattables.getTranslatable("_taxOverrideLine").toString(
                    OutputContextType.VIEW);
            } else {
                displayText = "";
            }
        }
        return new CellContent(displayText);
    }
}
