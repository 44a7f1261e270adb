package dtv.pos.giftregistry;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.i18n.FormatterFactory;
import dtv.i18n.OutputContextType;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;

import javax.inject.Inject;

import oracle.retail.xstore.itm.custitem.CustomerItem;

/**
 * This handler checks the configuration option "Hide Gift Registry Purchased Quantity" and hides the purchased quantity if is set to true.
 * If this option is not set or is set to false, it shows the purchased quantity.
 */
public class PurchasedQuantityCellDataHandler
    implements ICellDataHandler {

    @Inject
    private FormatterFactory _formatters;

    public PurchasedQuantityCellDataHandler() {
        super();
    }

    /**
     * Returns empty text when configuration hides the purchased quantity or the item has none.
     * argModel must be a CustomerItem. The quantity is formatted as an integer for view output.
     */
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        String purchaseQtyText = "";
        if (!ConfigurationMgr.hideGiftRegistryPurchasedQuantity()) {
            CustomerItem item = (CustomerItem)argModel;
            if (item.getPurchasedQuantity() != null) {
                purchaseQtyText = _formatters.getIntegerFormatter()
                        .format(item.getPurchasedQuantity(), OutputContextType.VIEW);
            }
        }
        return new CellContent(purchaseQtyText);
    }

}
