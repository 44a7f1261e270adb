package dtv.cheetah.operations.req;

import com.micros.xstore.config.listview.ListViewColumnType;
import com.micros_retail.xm.cheetah.data.Element;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.config.ListViewConfig;
import dtv.pos.framework.ui.listview.config.ListViewConfigHelper;
import dtv.pos.framework.ui.listview.config.ViewElementConfig;
import dtv.pos.iframework.ui.RendererDef;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns an object into a mobile list element with the columns and cell data handlers of its list view configuration.
 */
public class ListViewBuilderHelper implements IListViewBuilderHelper {
    /** Element type of a list footer. */
    public static final String FOOTER = "FOOTER";
    /** Element type of a list row. */
    public static final String ROW = "ROW";

    @Override
    public Element convertListViewConfig(Object argModel, RendererDef argRenderer, boolean argFooter) {
        Element element = new Element();
        element.setElementType(argFooter ? FOOTER : ROW);
        ListViewConfig view = ListViewConfigHelper.getListView(argRenderer.getListViewName());
        ViewElementConfig config = (view == null) ? null : view.getElementConfig(argModel);
        if (config != null) {
            List<String> columns = new ArrayList<>();
            for (ListViewColumnType column : config.getColumns()) {
                CellContent content = column.getDataHandler().buildCellContent(column, argModel);
                columns.add((content == null) ? "" : content.getText());
            }
            element.setColumns(columns);
        }
        return element;
    }
}
