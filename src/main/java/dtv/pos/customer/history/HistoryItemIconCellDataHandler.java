/*
 * Supplies the icon column for history item rows. Configuration parameters map icon names to icon
 * references keyed by line type, and each cell picks a key from the item's line type, return flag
 * and customer account code. setParameter must have stored a matching key before buildCellContent
 * can show an icon; otherwise the cell is built with a null icon.
 */
package dtv.pos.customer.history;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.pos.customer.model.HistoryGroup;
import dtv.pos.framework.ui.config.IconRefConfig;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;

import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;

public class HistoryItemIconCellDataHandler implements ICellDataHandler {

    /**
     * Keys are the type names SALE, RETURN, SEND_SALE, LAYAWAY, ORDER and SPECIAL_ORDER, or an
     * account code; values are icon reference strings.
     */
    private Map<String, String> icons_ = new HashMap<String, String>();

    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        ICellDataHandler.checkIllegalArgument(argModel, HistoryGroup.Item.class);

        HistoryGroup.Item item = (HistoryGroup.Item) argModel;

        String type = item.getLineItemType();
        boolean isReturn = item.isReturnLineItem();

        ImageIcon icon = null;

        // A null line type leaves the icon null even when the item has a customer account code.
        if (type != null) {
            if ("SALE".equalsIgnoreCase(type) && isReturn) {
                type = "RETURN";
            }

            // An account code overrides the type, so a returned SALE item with code LAYAWAY looks
            // up LAYAWAY, not RETURN.
            if (item.getCustAcctCode() != null) {
                type = item.getCustAcctCode();
            }

            String iconKey = icons_.get(type);
            icon = iconKey != null ? new IconRefConfig(iconKey).getIcon() : null;
        }

        return new CellContent(icon);
    }

    @Override
    public void setParameter(String argName, String argValue) {
        // Unrecognised parameter names are ignored; repeating a name replaces the icon stored
        // earlier.
        switch (argName) {
            case "SaleIcon":
                icons_.put("SALE", argValue);
                break;
            case "ReturnIcon":
                icons_.put("RETURN", argValue);
                break;
            case "SendSaleIcon":
                icons_.put("SEND_SALE", argValue);
                break;
            case "LayawayIcon":
                icons_.put("LAYAWAY", argValue);
                break;
            case "OrderIcon":
                icons_.put("ORDER", argValue);
                break;
            case "SpecialOrderIcon":
                icons_.put("SPECIAL_ORDER", argValue);
                break;
            default:
                break;
        }
    }
}
