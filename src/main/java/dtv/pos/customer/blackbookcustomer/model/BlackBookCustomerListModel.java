package dtv.pos.customer.blackbookcustomer.model;

import dtv.pos.framework.ui.model.DefaultListInputModel;
import dtv.ui.UIServices;
import dtv.xst.crm.cust.ICustomerQueryResult;

import java.util.List;

/**
 * This list model is used as the layer between the UI and the {@link BlackBookCustomerEditModel} model. The UI
 * related functionality is handled through this list model.
 */
public class BlackBookCustomerListModel extends DefaultListInputModel {

    /**
     * Sets the customers on the model for display on the UI.
     * 
     * @param argResult The list of customers to display.
     */
    public void setCustomers(final List<ICustomerQueryResult> argResult) {

        UIServices.invoke(new Runnable() {

            @Override
            public void run() {

                // The new list replaces any earlier elements.
                getModel().setElements(argResult);
                // Selecting the first row is what lets the view visibility rule grant access and
                // VIEW_CUSTOMER read a selected element.
                getSelectionModel().selectFirst();
            }
        });
    }
}
