package dtv.pos.inventory.replenishment.listview;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.pos.register.type.NonPhysicalItemSubType;
import dtv.xst.dao.itm.IItem;
import dtv.xst.query.results.NonPhysicalItemResult;

import javax.inject.Inject;

/**
 * This class provides logic to display non physical item subtype in the list view based on the inputs.
 */
public class NonPhysicalItemsCellHandler
        implements ICellDataHandler {

    @Inject
    private FormattableFactory _formattables;

    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        String description = null;
        // non physical item results show the translated subtype; plain items show their description
        if (argModel instanceof NonPhysicalItemResult) {
            NonPhysicalItemResult item = (NonPhysicalItemResult) argModel;
            // The key is an underscore, the fully qualified class name, a dot and the subtype. For
            // example, subtype X gives "_dtv.pos.register.type.NonPhysicalItemSubType.X".
            String key = "_" + NonPhysicalItemSubType.class.getName() + "." + item.getSubtype();
            description = _formattables.getTranslatable(key).toString(OutputContextType.DEFAULT);
        } else if (argModel instanceof IItem) {
            IItem item = (IItem) argModel;
            description = item.getDescription();
        }
        // A model of any other type produces a cell with null text.
        return new CellContent(description);
    }

}
