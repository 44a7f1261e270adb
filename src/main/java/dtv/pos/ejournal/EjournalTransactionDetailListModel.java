/*
 * A list model that shows the detail lines of one journaled transaction. updateListItems reloads
 * only when the transaction's object id changes. Till control transactions show their till control
 * details. Other transactions show their retail line items, passed through a line item filter that
 * sorts them by log sequence with LineItemSorter, and then select the first row. A null
 * transaction clears the list once. The _updating flag ignores calls that arrive while an update
 * is running.
 */
package dtv.pos.ejournal;

import dtv.data2.access.IDataModel;
import dtv.pos.framework.ui.model.DefaultListInputModel;
import dtv.pos.register.DefaultLineItemFilter;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.tsn.ITillControlTransaction;
import dtv.xst.daocommon.ILineItemFilter;

import java.util.Comparator;

/**
 * The list of items on a transaction.
 */
public class EjournalTransactionDetailListModel extends DefaultListInputModel {

    private final ILineItemFilter filter_;
    /**
     * Object id of the transaction now shown; null means the list is empty or not yet loaded.
     */
    private Object _tranId = null;
    private boolean _updating = false;

    public EjournalTransactionDetailListModel() {
        // Filter line items and sort them by log sequence.
        filter_ = new DefaultLineItemFilter();
        filter_.setItemSortComparator(new LineItemSorter());
    }

    /**
     * Update the journal line items
     *
     * @param argTrans IPosTransaction
     */
    public void updateListItems(IPosTransaction argTrans) {
        // Guard against re-entrant updates.
        if (!_updating) {
            _updating = true;
            if (argTrans == null) {
                if (_tranId != null) {
                    _tranId = null;
                    clearModel();
                }
            } else if (!(_tranId != null && _tranId.equals(argTrans.getObjectId()))) {
                // Transaction changed.
                _tranId = argTrans.getObjectId();
                if (argTrans instanceof ITillControlTransaction) {
                    ITillControlTransaction tillTrans = (ITillControlTransaction) argTrans;
                    // Till transactions show their till control details.
                    getModel().setElements(tillTrans.getTillControlTransactionDetails());
                } else {
                    getModel().setElements(filter_.filter(argTrans.getRetailTransactionLineItems()));
                    getSelectionModel().selectFirst();
                }
            }
            _updating = false;
        }
    }

    class LineItemSorter implements Comparator<IDataModel> {

        @Override
        public int compare(IDataModel o1, IDataModel o2) {
            // Only pairs of retail line items are ordered; any other pair compares as equal and
            // keeps its place. For example, sequences 3 and 7 give -1.
            if (o1 instanceof IRetailTransactionLineItem && o2 instanceof IRetailTransactionLineItem) {
                IRetailTransactionLineItem item1 = (IRetailTransactionLineItem) o1;
                IRetailTransactionLineItem item2 = (IRetailTransactionLineItem) o2;

                if (item1.getTLogSequence() < item2.getTLogSequence()) {
                    return -1;
                } else if (item1.getTLogSequence() > item2.getTLogSequence()) {
                    return 1;
                }
                return 0;
            }
            return 0;
        }
    }
}
