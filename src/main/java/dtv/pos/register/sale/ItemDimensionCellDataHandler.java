/*
 * Builds a list-view cell that shows one dimension of the item behind a row as "name: value",
 * choosing the dimension by the configured DimensionIndex. The row model may be a sale line, an
 * order line detail (through its shadowed sale item) or a customer item account detail whose
 * retail line is a sale line; each is reduced to a sale line and then to its item. The item style
 * helper is asked for the dimension only when the item's parent is a valid style. Any other model,
 * or a missing name or description, yields a cell with null content.
 */
package dtv.pos.register.sale;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.util.StringUtils;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.xom.IOrderLineDetail;

import javax.inject.Inject;

import oracle.retail.xstore.inv.impl.lookup.ItemStyleHelper;

/**
 * Returns a specific part of an Items dimension info string (dimension name plus colon, then dimension value),
 * selected by the "DimensionIndex" parameter.
 *
 */
public class ItemDimensionCellDataHandler implements ICellDataHandler {

    @Inject private ItemStyleHelper _itemStyleHelper;
    @Inject private FormattableFactory _formattables;

    /**
     * Set through setParameter; it stays 0 when DimensionIndex is never given.
     */
    private int _index;

    @Override
    public CellContent buildCellContent(ListViewColumnType argColumnConfig, Object argModel) {
        ISaleReturnLineItem saleLine = null;
        String displayString = null;
        if (argModel instanceof ISaleReturnLineItem) {
            saleLine = (ISaleReturnLineItem) argModel;
        } else if (argModel instanceof IOrderLineDetail) {
            saleLine = ((IOrderLineDetail) argModel).getShadowedSaleItem();
        } else if (argModel instanceof ICustomerItemAccountDetail) {
            IRetailTransactionLineItem lineItem = ((ICustomerItemAccountDetail) argModel).getRetailLineItem();
            if (lineItem instanceof ISaleReturnLineItem) {
                saleLine = (ISaleReturnLineItem) lineItem;
            }
        }
        if (saleLine != null) {
            IItem item = saleLine.getItem();
            if (_itemStyleHelper.isValidStyle(item.getParentItem())) {
                String dimName =_itemStyleHelper.getItemDimensionName(item, _index);
                String dimDesc = _itemStyleHelper.getItemDimensionDescription(item, _index);
                // Both parts must be non-empty, so a dimension with a name but no description
                // shows nothing rather than a dangling "name: ".
                if (!StringUtils.isEmpty(dimName) && !StringUtils.isEmpty(dimDesc)) {
                    IFormattable nameFormattable = _formattables.getSimpleFormattable(dimName);
                    IFormattable descFormattable = _formattables.getSimpleFormattable(dimDesc);
                    // Rendered for the VIEW context; for example, name Size and description Large
                    // give "Size: Large".
                    displayString = nameFormattable.toString(OutputContextType.VIEW) + ": "
                            + descFormattable.toString(OutputContextType.VIEW);
                }
            }
        }
        return new CellContent(displayString);
    }

    @Override
    public void setParameter(String argParamName, String argParamValue) {
        // The name match ignores case and other parameter names are dropped; a non-numeric value
        // makes Integer.parseInt throw NumberFormatException.
        if ("DimensionIndex".equalsIgnoreCase(argParamName)) {
            _index = Integer.parseInt(argParamValue);
        }
    }

}
