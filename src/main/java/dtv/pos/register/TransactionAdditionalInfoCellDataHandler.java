/*
 * Fills a list view cell with the current transaction's ADDITIONAL_INFO string property; the cell
 * text stays null when the injected scope or its transaction is absent.
 */
package dtv.pos.register;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;

import javax.inject.Inject;

/**
 * {@link ICellDataHandler} implementation which handles the creation of {@link CellContent}.
 *
 */
public class TransactionAdditionalInfoCellDataHandler implements ICellDataHandler {
    @Inject private TransactionScope _transactionScope;

    /**
     * {@inheritDoc}
     */
    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        String text = null;
        // Both checks let a missing scope or transaction still produce a cell, with null text.
        if (_transactionScope != null) {
            if (_transactionScope.getTransaction() != null) {
                text = _transactionScope.getTransaction().getStringProperty("ADDITIONAL_INFO");
            }
        }
        return new CellContent(text);
    }

}
