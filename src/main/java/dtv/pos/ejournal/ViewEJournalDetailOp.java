/*
 * Shows the detail form for the transaction chosen earlier. createModel fills the model with the
 * helper's saved search results and the scoped selected transaction, and takes the form key from
 * the detail form mapping for that transaction, so the key exists only after the model has been
 * created. Redisplay refreshes the notes list from the selected transaction, a form response
 * restarts the op, and exit completes it.
 */
package dtv.pos.ejournal;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractFormOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.trn.IPosTransaction;

import javax.inject.Inject;

@SuppressWarnings("nls")
public class ViewEJournalDetailOp extends AbstractFormOp<IEjournalEditModel> {
    @Inject private TransactionSearchHelper _transactionSearchHelper;
    @Inject private EjournalDetailFormMapping _ejournalDetailFormMapping;

    /**
     * Null until createModel runs; getFormKey returns whatever the mapping gave for the selected
     * transaction.
     */
    private String _formkey;

    protected IEjournalEditModel createEjournalModel() {
        return new EjournalEditModel();
    }

    @Override
    protected IEjournalEditModel createModel() {
        IEjournalEditModel model = createEjournalModel();
        model.init();
        model.setSearchResults(_transactionSearchHelper.getSavedResults());
        model.setTransaction((IPosTransaction) getScopedValue(ValueKeys.SELECTED_TRANSACTION));
        _formkey =
                _ejournalDetailFormMapping
                        .getFormKey((IPosTransaction) getScopedValue(ValueKeys.SELECTED_TRANSACTION));
        return model;
    }

    @Override
    protected String getFormKey() {
        return _formkey;
    }

    @Override
    protected IOpResponse handleDisplayAgain() {
        IPosTransaction trans = (IPosTransaction) getScopedValue(ValueKeys.SELECTED_TRANSACTION);

        EjournalTransactionNotesListModel noteListModel =
                (EjournalTransactionNotesListModel) ((EjournalEditModel) getModel())
                        .getTransactionNotesListModel();
        noteListModel.updateListItems(trans);
        return super.handleDisplayAgain();
    }

    @Override
    protected IOpResponse handleExit() {
        return HELPER.completeResponse();
    }

    @Override
    protected IOpResponse handleFormResponse(IXstEvent argEvent) {
        // Submitting the form restarts the op rather than completing it; only exit completes.
        return this.handleInitialState();
    }
}
