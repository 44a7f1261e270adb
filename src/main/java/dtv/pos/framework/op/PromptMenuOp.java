package dtv.pos.framework.op;

import dtv.pos.common.ModelKeys;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.ui.model.IStationModel;

import javax.inject.Inject;

/**
 * Shows a menu prompt (parameter PromptKey) whose buttons are chain actions: the op chain
 * processor runs the chain chosen above this op, which shows the menu again when control comes
 * back to it. The values the ops hand each other (the default scope), the form and the list of a
 * job are cleared whenever the menu shows, and so is a transaction that is no longer new: the jobs
 * started from it have ended. With no transaction, the values a job left in the transaction scope
 * go when control comes back to the menu.
 */
public class PromptMenuOp extends AbstractPromptOp {

    @Inject
    private DefaultScope _defaultScope;

    /* the menu has shown: control comes back to it after a job (also after a job backed out of, whose
       backup resets the op's state) */
    private boolean _shown;

    /** @return no default: the menu is configured with the PromptKey parameter */
    @Override
    public String getDefaultPromptKey() {
        return null;
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // control came back (after a chain or the security processing) or a stray answer: the menu
        // (taken down by the processor) is shown again
        return handleInitialState(null);
    }

    @Override
    protected IOpResponse handleInitialState(IXstEvent argEvent) {
        _defaultScope.clear();
        // with no transaction, the values a job that made none left go when control comes back to the
        // menu (not when it first shows: a sale's menu before its first item keeps the sale's values)
        if ((_transactionScope.getTransaction() == null) ? _shown : _transactionScope.isTransactionEnded()) {
            _transactionScope.clearValue(TransactionScope.CURRENT_TRANSACTION);
        }
        _shown = true;
        _modeProvider.get().getUiController().clearForm();
        IStationModel station = _modeProvider.get().getStationModel();
        if (station.getCurrentListModelKey() != null && !ModelKeys.CURRENT_TRANSACTION.equals(station.getCurrentListModelKey())) {
            station.setCurrentListModel(ModelKeys.CURRENT_TRANSACTION);
        }
        return super.handleInitialState(argEvent);
    }
}
