/*
 * Shows a small customer card for the current retail sale and rebuilds it whenever an info-change
 * event names this view's component ID. The constructor creates the empty panel and registers a
 * handler whose only job is to call updateInfo. updateInfo builds a CustomerInfoModel from the
 * transaction's customer, fills the CUSTOMER_INFO form model with it, and places the resulting
 * form component in the panel. The same panel serves as both display and focus component.
 */
package dtv.pos.customer;

import dtv.event.Event;
import dtv.event.EventHandler;
import dtv.event.IEventConstraint;
import dtv.event.constraint.Constraints;
import dtv.event.constraint.PayloadConstraint;
import dtv.pos.common.TransactionStatus;
import dtv.pos.common.TransactionType;
import dtv.pos.framework.event.InfoChangeDescriptor;
import dtv.pos.framework.form.component.FormPanel;
import dtv.pos.framework.op.req.ShowFormRequest;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.ui.view.AbstractUIView;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.form.FormLocationType;
import dtv.pos.iframework.ui.IUIController;
import dtv.pos.iframework.ui.model.IFormModel;
import dtv.pos.ui.component.PosComponentFactory;
import dtv.pos.ui.component.PosPanel;
import dtv.ui.ComponentID;
import dtv.xst.dao.trl.IRetailTransaction;

import javax.inject.Inject;
import javax.swing.JComponent;

/**
 * Displays a small customer card UI panel.
 *
 */
public class CustomerInfoView
        extends AbstractUIView<CustomerInfoModel> {

    private static final String FORM_KEY = "CUSTOMER_INFO";

    private PosPanel _container;
    private ComponentID _componentId;
    @Inject
    private InfoChangeDescriptor _eventDescriptor;
    @Inject
    private TransactionScope _transactionScope;

    private EventHandler _reloadHandler = new EventHandler() {
        /**
         * {@inheritDoc}
         */
        @Override
        protected void handle(Event argEvent) {
            // Defers all work to updateInfo, so each matching event rebuilds the card from the
            // transaction's current state.
            CustomerInfoView.this.updateInfo();
        }
    };

    /**
     * Create a new CustomerInfoView instance.
     *
     * @param argComponentId The component ID for this view
     */
    public CustomerInfoView(ComponentID argComponentId) {
        _componentId = argComponentId;

        _container = PosComponentFactory.getInstance().createPanel();

        // Both conditions must hold: the event must be the descriptor's change event, and its
        // payload must carry this view's component ID name, so changes aimed at other components
        // do not reload this card.
        IEventConstraint changeConstraint = Constraints.and(_eventDescriptor.getChangeEvent().toConstraint(),
                new PayloadConstraint(_eventDescriptor.getPayload(_componentId.getIDName())));

        _eventManager.registerEventHandler(_reloadHandler, _eventDescriptor, changeConstraint);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JComponent getDisplayComponent() {
        return _container;
    }

    @Override
    public JComponent getFocusComponent() {
        return _container;
    }

    /**
     * Obtain the data model and then use that model to generate the UI representation of the view itself.
     */
    private void updateInfo() {

        IRetailTransaction trans =
                (IRetailTransaction) _transactionScope.getTransaction(TransactionType.RETAIL_SALE);

        // We need to clear-out our container first
        _container.removeAll();

        // With no retail sale, a cancelled one, or no customer attached, the method leaves the
        // just-cleared panel empty, so no stale card remains.
        if (trans != null) {

            if (TransactionStatus.CANCEL.matches(trans.getTransactionStatusCode()))
                return;

            if (trans.getCustomerParty() != null) {

                CustomerInfoModel editModel = new CustomerInfoModel(trans.getCustomerParty());

                // The request supplies the action group and editable flag used both for the form
                // model values and for enabling the wrapper panel.
                ShowFormRequest formReq = new ShowFormRequest(FORM_KEY, editModel);
                IUIController uiController = ((IModeController) _modeProvider.get()).getUiController();

                IFormModel formModel =
                        ((IModeController) _modeProvider.get()).getStationModel().getFormModel(FORM_KEY);
                formModel.setValues(editModel, formReq.getActionGroup(), formReq.isEditable());

                JComponent formComp = uiController.getFormView(formReq, FormLocationType.MESSAGE_AREA);

                // Set the formModel and enable
                FormPanel<IFormModel> wrapperPanel = (FormPanel) formComp.getClientProperty("COMPONENT_WRAPPER");

                // The wrapper is found through the COMPONENT_WRAPPER client property; when it is
                // absent, the form component is still added, just without its model being set
                // here.
                if (wrapperPanel != null) {
                    wrapperPanel.setModelEnabled(formReq.isEditable());
                    wrapperPanel.setModel(formModel);
                }

                _container.add(formComp);
            }
        }
    }
}
