/*
 * Picks an icon for a line item cell from a name-to-key map filled through setParameter. The row
 * model may be a customer account detail, a sale/return line, or an order line detail; each is
 * resolved to a sale/return line. The line's flags select one configured icon key. That key then
 * loads the icon and looks up its accessible name.
 */
package dtv.pos.shared.listview;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.ui.config.IconRefConfig;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.cat.impl.CustomerItemAccountDetailModel;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.xom.IOrderLineDetail;
import dtv.xst.dao.xom.IOrderLineDetailModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.swing.ImageIcon;

import oracle.retail.xstore.itm.custitem.CustomerItem;

public class IconLineItemCellHandler implements ICellDataHandler {

    /**
     * Maps the names attachedItem, wishListItem and digitalCartItem to icon keys; a name never set
     * yields a null key and so no icon.
     */
    protected final Map<String, String> iconKeyMap_;
    private final String ATTACHED_ITEM = "attachedItem";
    private final String WISH_LIST_ITEM = "wishListItem";
    private final String DIGITAL_CART_ITEM = "digitalCartItem";
    @Inject private FormattableFactory _formattables;

    public IconLineItemCellHandler() {
        iconKeyMap_ = new HashMap<>();
    }

    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        ICellDataHandler.checkIllegalArgument(argModel, ICustomerItemAccountDetail.class, ISaleReturnLineItem.class, IOrderLineDetail.class);
        String iconKey = null;
        ISaleReturnLineItem lineItem = null;
        if (argModel instanceof ICustomerItemAccountDetail) {
            // Account details are resolved through their retail line, and order line details
            // through their shadowed sale item.
            lineItem = (ISaleReturnLineItem) ((CustomerItemAccountDetailModel) argModel).getRetailLineItem();
        } else if (argModel instanceof ISaleReturnLineItem) {
            lineItem = (ISaleReturnLineItem) argModel;
        } else if (argModel instanceof IOrderLineDetail) {
            lineItem = ((IOrderLineDetailModel) argModel).getShadowedSaleItem();
        }
        if (lineItem != null) {
            // Each later test overwrites the key, so digital cart wins over wish list and wish
            // list over attached; a line that is both attached and a wish list item gets the
            // wishListItem icon.
            if (lineItem.getAttachedItemFlag()) {
                iconKey = iconKeyMap_.get(ATTACHED_ITEM);
            }

            // A line counts as a wish list or digital cart item when it has any non-null string
            // property named after that item type.
            if (lineItem.getStringProperty(CustomerItem.ItemType.WISH_LIST_ITEM.toString()) != null) {
                iconKey = iconKeyMap_.get(WISH_LIST_ITEM);
            }

            if (lineItem.getStringProperty(CustomerItem.ItemType.DIGITAL_CART_ITEM.toString()) != null) {
                iconKey = iconKeyMap_.get(DIGITAL_CART_ITEM);
            }
        }
        ImageIcon icon = null;
        if (iconKey != null) {
            icon = new IconRefConfig(iconKey).getIcon();
        }
        if (icon != null) {
            {
                // The icon key also serves as the key for the formattable whose VIEW text becomes
                // the icon's accessible name.
                IFormattable _accessibleText = _formattables.getSimpleFormattable(iconKey);
                icon.getAccessibleContext().setAccessibleName(_accessibleText.toString(OutputContextType.VIEW));
            }
        }
        // With no line, no matching flag, no configured key or no loadable icon, the cell content
        // is built with a null icon.
        return new CellContent(icon);
    }

    /**
     * Makes parameters available to subclasses
     *
     * @param argName
     * @param argValue
     */
    public void setParameter(String argName, String argValue) {
        // A repeated name replaces the earlier value.
        iconKeyMap_.put(argName, argValue);
    }

    /**
     * Returns a list of the configured icon names.
     *
     * @return Set<String>
     */
    protected final Set<String> getIconNames() {
        // This is the map's key set, so it reflects later setParameter calls.
        return iconKeyMap_.keySet();
    }

}
