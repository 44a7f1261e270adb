/*
 * Renders a transaction list's header through a TransactionColumnHeaderModel kept as column 0's
 * header value of the list's model, and redraws that header when the transaction scope reports a
 * CURRENT_TRANSACTION change. init registers the event handler and must be called before any
 * refresh can happen. The handler does nothing until initialize has captured the list model during
 * a render.
 */
package dtv.pos.shared.listview;

import dtv.event.Event;
import dtv.event.EventHandler;
import dtv.event.EventManager;
import dtv.event.constraint.NameConstraint;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.ui.listview.DefaultHeaderElement;
import dtv.pos.framework.ui.listview.TransactionColumnHeaderModel;
import dtv.ui.UIServices;
import dtv.ui.model.IListModel;

import javax.inject.Inject;
import javax.swing.JList;

public class TransactionHeaderViewElement extends DefaultHeaderElement {

    @Inject
    private EventManager _eventManager;
    @Inject
    private TransactionScope _transactionScope;
    private IListModel _model;

    public void init() {
        // This uses injected fields, so it can only run after injection. Only events from the
        // transaction scope's source whose name is CURRENT_TRANSACTION reach the handler.
        _eventManager.registerEventHandler(_transactionCreatedHandler, _transactionScope.getEventSource(), new NameConstraint(TransactionScope.CURRENT_TRANSACTION));
    }

    @Override
    public void initialize(JList argList, Object argModel, int argIndex, boolean argIsSelected, boolean argHasFocus) {

        _model = (IListModel)argList.getModel();
        // The header model is created once per list model and reused on later renders, so super
        // always receives the same header object.
        if (_model.getColumnHeaderValue(0) == null)
            _model.setColumnHeaderValue(0, new TransactionColumnHeaderModel());

        super.initialize(argList, _model.getColumnHeaderValue(0), argIndex, argIsSelected, argHasFocus);
    }

    private EventHandler _transactionCreatedHandler = new EventHandler() {
        @Override
        protected void handle(Event argEvent) {
            UIServices.invoke(new Runnable() {
                @Override
                public void run() {
                    // _model is set only in initialize, so events that arrive before the first
                    // render are ignored.
                    if ( _model != null) {
                        // Hiding the header and then showing it again triggers the refresh,
                        // because setting it displayed when it already is would not change its
                        // state.
                        _model.setColumnHeaderDisplayed( false );
                        _model.setColumnHeaderDisplayed( true );
                    }
                }
            });
        }
    };

}
