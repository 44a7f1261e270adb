/*
 * Renders the current retail sale transaction's sequence number into a list view cell through a
 * translation key that takes the number as its single argument. The handler remembers the
 * transaction seen on the previous call. When a transaction appears after none, it toggles the
 * column header so the header is re-evaluated. setParameter can replace the translation key before
 * cells are built.
 */
package dtv.pos.register;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.common.TransactionType;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.pos.iframework.IModeController;
import dtv.ui.model.IListModel;
import dtv.xst.dao.trl.IRetailTransaction;

import javax.inject.Inject;
import javax.inject.Provider;

public class TransactionNumberCellHandler implements ICellDataHandler {
    @Inject
    private Provider<TransactionScope> _transactionScope;
    @Inject
    private FormattableFactory _formattableFactory;
    @Inject
    private Provider<IModeController> _modeProvider;
    /**
     * Transaction seen on the previous buildCellContent call, compared with the current one to
     * detect a change between none and some.
     */
    private Object _oldReference;

    private String _transactionKeyValue = "_retailtransactionitemstransactionnr";

    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {

        IRetailTransaction retailTrans =
                (IRetailTransaction) ((TransactionScope) _transactionScope.get())
                        .getTransaction(TransactionType.RETAIL_SALE);
        boolean redrawHeader = false;
        // Only a change between no transaction and a transaction counts; switching directly from
        // one transaction to another leaves redrawHeader false.
        if ((_oldReference == null && retailTrans != null)
                || (_oldReference != null && retailTrans == null)) {
            redrawHeader = true;
        }
        _oldReference = retailTrans;
        IFormattable arg = null;
        if (retailTrans != null) {
            // The leading space is part of the literal, e.g. sequence 42 becomes " 42".
            arg = _formattableFactory
                    .getLiteral(" " + retailTrans.getTransactionSequence());
            if (redrawHeader) {
                // Toggle the column header so that it is re-evaluated when we transition from no
                // transaction to a transaction.
                IListModel listModel =
                        ((IModeController) _modeProvider.get()).getStationModel().getCurrentListModel()
                                .getModel();
                listModel.setColumnHeaderDisplayed(false);
                listModel.setColumnHeaderDisplayed(true);
            }
        }
        else {
            // Default to empty string
            arg = _formattableFactory.getLiteral("");
        }
        IFormattable text =
                _formattableFactory.getSimpleFormattable(_transactionKeyValue, new IFormattable[] {arg});

        return new CellContent(text.toString(OutputContextType.VIEW));
    }

    @Override
    public void setParameter(String argName, String argValue) {
        // Any other parameter name is ignored.
        if ("TranslationKey".equals(argName)) {
            _transactionKeyValue = argValue;
        }
    }

}
