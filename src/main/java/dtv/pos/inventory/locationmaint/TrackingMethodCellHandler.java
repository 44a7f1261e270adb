/*
 * Fills a list view cell for an inventory location bucket with the translated text of its tracking
 * method.
 */
package dtv.pos.inventory.locationmaint;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.xst.dao.inv.IInventoryLocationBucket;

import javax.inject.Inject;

import oracle.retail.xstore.inv.impl.InventoryConstants;

public class TrackingMethodCellHandler implements ICellDataHandler {
    
    @Inject private FormattableFactory _formattables;

    /** @{inheritDoc}. */
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {

        // Rejects any model that is not an IInventoryLocationBucket before the cast below.
        ICellDataHandler.checkIllegalArgument(argModel, IInventoryLocationBucket.class);
        
        IInventoryLocationBucket locBucket =
                (IInventoryLocationBucket)argModel;
        
        // The key is the enum's simple class name, a dot and the stored method text; for example,
        // a bucket set to ALL gives StockLedgerTrackingMethod.ALL.
        String translationKey = InventoryConstants.StockLedgerTrackingMethod.class.getSimpleName() + "." +
            locBucket.getTrackingMethod();

        String text = _formattables.getTranslatable(translationKey).toString(OutputContextType.VIEW);
        
        return new CellContent(text);
    }

}
