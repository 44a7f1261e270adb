/*
 * Shows a TextViewElement model's image as the cell's only content.
 */
package dtv.pos.shared.listview;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.pos.framework.ui.TextViewElement;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;

import javax.swing.ImageIcon;

public class TextViewIconCellDataHandler implements ICellDataHandler {
    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        // The model must be a TextViewElement, since it is cast without a check; a null image
        // gives content with no icon.
        TextViewElement view = (TextViewElement) argModel;
        ImageIcon icon = view.getImage();
        return new CellContent(icon);
    }
}
