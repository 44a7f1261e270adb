package dtv.pos.customer.custitem;

import dtv.pos.framework.ui.model.DefaultListInputModel;
import dtv.ui.UIServices;

import java.util.ArrayList;
import java.util.List;

import oracle.retail.xstore.itm.custitem.CustomerItem;

/**
 * Customer Item List Model.
 */
public class CustItemListModel extends DefaultListInputModel {
    private List<CustomerItem> _custListItems = new ArrayList<>();

    /**
     * Return list of customer items.
     * @return the list of items
     */
    public List<CustomerItem> getItems() {
        return _custListItems;
    }

    /**
     * Set list of custItems and display them.
     * @param argItems custItems
     */
    public void setItems(List<CustomerItem> argItems) {
        // The list reference is stored at once, so getItems returns the new list before the view
        // has been refreshed.
        _custListItems = argItems;
        // The view update runs through UIServices.invoke rather than on the caller's thread.
        UIServices.invoke(new Runnable() {
            @Override
            public void run() {
                getModel().setElements(argItems);
                getSelectionModel().selectFirst();
            }
        });
    }

}
