/*
 * Renders the items from retrieveResultData as one HTML table. When a view element type is given,
 * the list view configured for it supplies a translated header row and, per item, the columns
 * whose data handlers build each cell. Items without a matching element config fall back to one
 * cell with their string form. The result carries the markup and the item count.
 */
package dtv.pos.framework.html;

import com.micros.xstore.config.listview.ListViewColumnType;
import com.micros_retail.xm.cheetah.data.HtmlContent;

import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;
import dtv.pos.common.ViewElementType;
import dtv.pos.framework.info.IInfoListBuilder;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.config.ListViewConfig;
import dtv.pos.framework.ui.listview.config.ListViewConfigHelper;
import dtv.pos.framework.ui.listview.config.ViewElementConfig;
import dtv.util.CompositeObject;

import java.util.List;

/**
 * Builds the HTML content of an information view from a list: the items and their view element
 * type given by {@link #retrieveResultData()} are written as an HTML table, one row per item, with
 * the columns (and header) of the list view configured for the type.
 */
public abstract class AbstractListContentBuilder implements IHtmlContentBuilder, IInfoListBuilder {

    @Override
    public HtmlContent buildHtmlContent() {
        CompositeObject.TwoPiece<List<? extends Object>, ViewElementType> data = retrieveResultData();
        List<? extends Object> items = data.a();
        // Without a view element type there is no view, so no header is written and every item
        // gets a single cell.
        ListViewConfig view = (data.b() == null) ? null : ListViewConfigHelper.getListView(data.b().toString());
        StringBuilder html = new StringBuilder("<html><body><table>");
        if (view != null && view.getHeader() != null) {
            html.append("<tr>");
            for (ListViewColumnType col : view.getHeader().getColumns()) {
                // A column without a header still gets an empty th, keeping header and data
                // columns aligned.
                String text = (col.getHeader() == null) ? ""
                        : FormattableFactory.getInstance().getTranslatable(col.getHeader()).toString(OutputContextType.VIEW);
                html.append("<th>").append(escape(text)).append("</th>");
            }
            html.append("</tr>");
        }
        for (Object item : items) {
            // The element config is chosen per item, so rows of different item kinds may have
            // different column counts.
            ViewElementConfig element = (view == null) ? null : view.getElementConfig(item);
            html.append("<tr>");
            if (element == null) {
                // String.valueOf turns a null item into the text "null" instead of throwing.
                html.append("<td>").append(escape(String.valueOf(item))).append("</td>");
            }
            else {
                for (ListViewColumnType col : element.getColumns()) {
                    CellContent content = col.getDataHandler().buildCellContent(col, item);
                    // A null cell content becomes an empty cell through escape.
                    html.append("<td>").append(escape((content == null) ? null : content.getText())).append("</td>");
                }
            }
            html.append("</tr>");
        }
        html.append("</table></body></html>");
        // The count is the number of items, not of rows, so the header row is not counted.
        return new HtmlContent(html.toString(), items.size());
    }

    private static String escape(String argText) {
        if (argText == null) {
            return "";
        }
        // The ampersand is replaced first so the entities added next are not escaped again:
        // "a<b&c" becomes "a&lt;b&amp;c".
        return argText.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
