package dtv.pos.framework.ui.listview.config;

import dtv.pos.common.ViewElementType;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.table.TableCellRenderer;

/**
 * Draws the elements and the header of the lists, and the cells of tables. The view element type used is the one of the
 * {@link dtv.pos.iframework.ui.RendererDef} held by the list's client property
 * {@value #CELL_RENDERER_DEF} (for the header: {@value #COLUMN_HEADER_RENDERER_DEF}).
 */
public interface IViewElementFactory extends TableCellRenderer {

    /** Client property of a list holding the renderer definition of its elements. */
    String CELL_RENDERER_DEF = "CellRendererDef";
    /** Client property of a list holding the renderer definition of its header. */
    String COLUMN_HEADER_RENDERER_DEF = "ColumnHeaderRendererDef";

    /**
     * @param argList the list
     * @param argValue the element
     * @param argIndex its index
     * @param argIsSelected true when it is selected
     * @param argCellHasFocus true when it has the focus
     * @return the component drawing the element
     */
    Component getListCellRendererComponent(JList<?> argList, Object argValue, int argIndex, boolean argIsSelected,
            boolean argCellHasFocus);

    /**
     * @param argList the list
     * @return the component drawing the header of the list, or null when it has none
     */
    Component getListHeaderComponent(JList<?> argList);

    /**
     * Makes the header cell of a list view, filled from header data.
     * @param argType the view element type naming the list view
     * @param argData the object the header's cell data handlers read, or null
     * @return the header cell (a dtv.ui.swing.IListCell), or null if the list view has no header
     */
    Component getHeader(ViewElementType argType, Object argData);
}
