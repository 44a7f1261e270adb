/*
 * Fills a list view cell with the translated name of a count section detail's merchandise
 * hierarchy level. MerchHierHelper turns the level code into a translation key. The key is
 * translated through the injected formattable factory and rendered for the view context.
 */
package dtv.pos.inventory.storelayout;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.pos.inventory.level.MerchHierHelper;
import dtv.xst.dao.inv.IInventoryCountSectionDetail;

import javax.inject.Inject;

/**
 * Handles the display of the merchandise level code for a merchandise hierarchy item.
 * 
 */
public class MerchLevelTypeCellHandler implements ICellDataHandler {

    @Inject private FormattableFactory _formattables;

    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        // Checks the model's type against IInventoryCountSectionDetail before the cast below.
        ICellDataHandler.checkIllegalArgument(argModel, IInventoryCountSectionDetail.class);

        IInventoryCountSectionDetail countSectionDetail = (IInventoryCountSectionDetail) argModel;
        String merchLevel = countSectionDetail.getMerchandiseHierarchyLevel();
        String translationKey = MerchHierHelper.getInstance().getHierarchyCodeAsTranslatableKey(merchLevel);
        IFormattable description = _formattables.getTranslatable(translationKey);
        return new CellContent(description.toString(OutputContextType.VIEW));
    }

}
