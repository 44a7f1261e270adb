/*
 * Fills a list view cell with the icon of an activity model, or leaves the cell without an icon
 * when the model has none.
 */
package dtv.pos.customer.activitystream.listview;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.i18n.config.IFormattableConfig;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.pos.iframework.form.IActivityModel;

import javax.swing.ImageIcon;

public class ActivityStreamCellHandler implements ICellDataHandler {

    protected IFormattableConfig descriptionFormattable_;
    protected IFormattableConfig iconFormattable_;

    @Override
    public CellContent buildCellContent(final ListViewColumnType argColConfig, final Object argModel) {
        ICellDataHandler.checkIllegalArgument(argModel, IActivityModel.class);
        ImageIcon icon = null;
        final IActivityModel model = (IActivityModel) argModel;
        if (model.getIcon() != null) {
            // The cast requires a non-null model icon to be an ImageIcon.
            icon = (ImageIcon) model.getIcon();
        }
        return new CellContent(icon);
    }
}
