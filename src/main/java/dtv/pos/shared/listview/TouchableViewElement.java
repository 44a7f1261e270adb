/*
 * Builds touch-capable pretty list cells for list views, and registers the matching UI delegate
 * class with Swing before each cell is created.
 */
package dtv.pos.shared.listview;

import dtv.pos.framework.touch.TouchablePrettyListCell;
import dtv.pos.framework.ui.listview.DefaultViewElement;
import dtv.pos.ui.component.PosPrettyListCell;
import dtv.pos.ui.plaf.component.PosComponentUIType;
import dtv.pos.ui.plaf.component.TouchablePrettyListCellUI;

import javax.swing.UIManager;

/**
 * Defines a view element which can be used with the <code>PosListView</code> for touchable
 * components.
 */
public class TouchableViewElement extends DefaultViewElement {

    @Override
    protected PosPrettyListCell createPrettyListCell() {
        // Registered before construction so that a lookup under this key while the cell is built
        // resolves to TouchablePrettyListCellUI; the mapping is global to UIManager and is
        // rewritten on every call.
        UIManager.put(PosComponentUIType.TOUCHABLE_PRETTY_LIST_CELL.toString(),
            TouchablePrettyListCellUI.class.getName());
        return new TouchablePrettyListCell();
    }

}
