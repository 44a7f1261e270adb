/*
 * Builds the list-view cell text that shows an item's MRP amount for a sale line. The line can be
 * the model itself, the retail line of a customer item account detail, or the shadowed sale item
 * of an order line detail. Text is produced only when the system config enables MRP, the item is
 * not flagged EXCLUDE_FROM_MRP, the item is not a non-physical item and the line carries an MRP
 * decimal property. In that case the cell shows the translated label and the money-formatted
 * amount, joined by two spaces. In every other case the cell content gets a null string.
 */
package dtv.pos.register.sale;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.i18n.FormattableFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.xom.IOrderLineDetailModel;

import java.math.BigDecimal;

import javax.inject.Inject;

/**
 * Cell Data Handler for showing MRP Price in Item List
 * 
 */
public class ItemMrpPriceCellDataHandler implements ICellDataHandler {

    private static final String MRP = "MRP";
    private static final String EXCLUDE_FROM_MRP = "EXCLUDE_FROM_MRP";
    private static final String SEPARATOR = "  ";

    @Inject private FormattableFactory _formattables;
    @Inject private SysConfigAccessor _sysConfig;

    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        ISaleReturnLineItem saleLine = null;
        String displayString = null;
        BigDecimal mrp = null;

        if (argModel instanceof ISaleReturnLineItem) {
            saleLine = (ISaleReturnLineItem)argModel;
        } else if (argModel instanceof ICustomerItemAccountDetail) {
            ICustomerItemAccountDetail detail = (ICustomerItemAccountDetail)argModel;
            // This cast has no instanceof check, so the account detail's retail line must be a
            // sale/return line for this model type.
            saleLine = (ISaleReturnLineItem)detail.getRetailLineItem();
        } else if (argModel instanceof IOrderLineDetailModel) {
            IOrderLineDetailModel detail = (IOrderLineDetailModel)argModel;
            saleLine = detail.getShadowedSaleItem();
        }

        if (saleLine != null) {
            IItem item = saleLine.getItem();
            // The MRP amount is read from the sale line's own decimal property, not from the item.
            mrp = saleLine.getDecimalProperty(MRP);
            // The configuration flag is tested first, so item flags and item type are only
            // consulted when MRP display is enabled system-wide.
            if (_sysConfig.isMRPEnabled() && !item.getBooleanProperty(EXCLUDE_FROM_MRP) &&
                            !(item instanceof INonPhysicalItem) && mrp != null) {
                IFormattable mrpLabel = _formattables.getTranslatable("_mrp");
                IFormattable mrpValue = _formattables.getSimpleFormattable(mrp, FormatterType.MONEY);
                // The appending formattable places SEPARATOR between the label and the amount and
                // renders the pair for the view context.
                displayString = _formattables.getAppendingFormattable(SEPARATOR, mrpLabel, mrpValue).toString(OutputContextType.VIEW);
            }
        }

        // When any condition above fails, displayString is still null here.
        return new CellContent(displayString);
    }

}
