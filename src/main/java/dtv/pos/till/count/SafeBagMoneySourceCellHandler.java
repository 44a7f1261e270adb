/*
 * Renders the session that owns a safe bag as list cell text, using the formatter registered under
 * the type name SessionOwner in the VIEW output context.
 */
package dtv.pos.till.count;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.i18n.FormatterFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.IFormatter;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.xst.dao.tsn.ISafeBag;
import dtv.xst.dao.tsn.ISession;

import javax.inject.Inject;

/**
 * Formats the source of a Safe Bag for a cell being displayed.
 * 
 */
public class SafeBagMoneySourceCellHandler implements ICellDataHandler {

    @Inject
    private FormatterFactory _formatterFactory;

    /**
     * {@inheritDoc}
     */
    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        // Rejects any model that is not an ISafeBag before the cast. The column configuration
        // argument is not read.
        ICellDataHandler.checkIllegalArgument(argModel, ISafeBag.class);
        ISafeBag safeBag = (ISafeBag) argModel;
        ISession associatedSession = safeBag.getSession();
        // The formatter is looked up on every call rather than held in a field.
        IFormatter formatter = _formatterFactory.getFormatter(FormatterType.forName("SessionOwner"));
        String moneySource = formatter.format(associatedSession, OutputContextType.VIEW);
        return new CellContent(moneySource);
    }

}
