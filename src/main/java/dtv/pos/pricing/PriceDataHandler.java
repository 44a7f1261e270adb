/*
 * Chooses the icon shown in a list view's Price column and gives it an accessible name.
 * buildCellContent unwraps customer item account details and order line details down to a
 * sale/return line item. It then maps a rain-check marker or the item's price property code to an
 * icon key through iconKeyMap_, which setParameter fills. Any other model, and any item with a
 * changed price, falls back to the default cell handling.
 */
package dtv.pos.pricing;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.common.PriceTypes;
import dtv.pos.framework.ui.config.IconRefConfig;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.DefaultCellDataHandler;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.xom.IOrderLineDetail;

import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;

/**
 * Provides cell content and accessibility context handling for the Price column.
 *
 */
public class PriceDataHandler extends DefaultCellDataHandler {

    /**
     * Keys are "RAINCHECK_PRICE" or price property codes. Each value is passed to IconRefConfig as
     * the icon reference and is also the formattable key for the accessible name.
     */
    protected final Map<String, String> iconKeyMap_ = new HashMap<>();

    /**
     * Builds the cell content for a list cell for the Price column.
     */
    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        Object model = argModel;
        if (model instanceof ICustomerItemAccountDetail) {
            model = ((ICustomerItemAccountDetail) model).getRetailLineItem();
        }
        if (model instanceof IOrderLineDetail) {
            model = ((IOrderLineDetail) model).getShadowedSaleItem();
        }
        if (!(model instanceof ISaleReturnLineItem)) {
            return super.buildCellContent(argColConfig, model);
        }

        ISaleReturnLineItem item = (ISaleReturnLineItem) model;

        // A manually changed price gets default content rather than a price-type icon.
        if (item.getPriceChanged()) {
            return super.buildCellContent(argColConfig, model);
        }

        String iconKey = null;

        IRetailTransaction trans = (IRetailTransaction) item.getParentTransaction();

        if (item.getProperty("RAINCHECK_ID") != null) {
            iconKey = iconKeyMap_.get("RAINCHECK_PRICE");
        }
        else {
            String priceType = item.getPricePropertyCode();

            // An airport price keeps its icon only when the transaction's flight tax calculation
            // mode is PRICE_SPECIAL, compared ignoring case. Otherwise priceType is cleared, so no
            // key is looked up.
            if (PriceTypes.AIRPORT_PRICE.name().equalsIgnoreCase(priceType)) {
                String taxCalculationMode = trans.getFlightInformation().getTaxCalculationMode();
                if (!"PRICE_SPECIAL".equalsIgnoreCase(taxCalculationMode)) {
                    priceType = null;
                }
            }

            if (priceType != null) {
                iconKey = iconKeyMap_.get(priceType);
            }
        }

        // A null key, from an unmapped price type or a cleared one, yields a cell built with a
        // null icon.
        ImageIcon icon = iconKey != null ? new IconRefConfig(iconKey).getIcon() : null;

        if (icon != null) {
            IFormattable _accessibleText = _formattables.getSimpleFormattable(iconKey);

            icon.getAccessibleContext().setAccessibleName(_accessibleText.toString(OutputContextType.VIEW));
        }
        return new CellContent(icon);
    }

    /**
     * Sets parameter, where argName is key and argValue is value
     */
    public void setParameter(String argName, String argValue) {
        // Putting the same name again replaces the earlier icon key.
        iconKeyMap_.put(argName, argValue);
    }
}
