package dtv.pos.common;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.i18n.FormatterFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.IFormatter;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.util.IName;

/**
 * Abstract cell data handler for outputing formatted names.
 *
 */
public abstract class AbstractNameCellDataHandler<M> implements ICellDataHandler {

    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {

        // Unchecked cast: the list view must supply models of type M. A mismatch only fails inside
        // the subclass's getName.
        @SuppressWarnings("unchecked")
        M result = (M)argModel;

        // Get formatter for name objects (not for strings)
        IFormatter nameFormatter = FormatterFactory.getInstance().getFormatter(FormatterType.LAST_FIRST_NAME);
        IName name = getName(result);

        // Formatted for the on-screen view context.
        String formattedName = nameFormatter.format(name, OutputContextType.VIEW);
        return new CellContent(formattedName);
    }

    /**
     * Extract the name for output from the given result.
     *
     * @param argResult from Data2 queries
     * @return object to format
     */
    protected abstract IName getName(M argResult);
}
