package dtv.pos.address;

import dtv.pos.framework.ui.model.DefaultListInputModel;
import dtv.ui.UIServices;

import java.util.List;

import oracle.retail.xstore.avs.IAddressLineAndAddressId;

/**
 * List model for addresses {@code IAddressLineAndAddressId} which are displayed on the select address group list.
 */
public class AddressGroupListModel extends DefaultListInputModel {

    /**
     * Holds the list last passed to setAddresses, which may be null; the runnable below reads this
     * field, not its argument.
     */
    private List<? extends IAddressLineAndAddressId> _addressGroups;

    public AddressGroupListModel() {
        getSelectionModel().selectFirst();
    }

    public List<? extends IAddressLineAndAddressId> getAddresses() {
        return _addressGroups;
    }

    @SuppressWarnings("unchecked")
    public void setAddresses(List<? extends IAddressLineAndAddressId> addressGroups) {
        _addressGroups = addressGroups;
        // Update the list contents on the UI thread
        UIServices.invoke(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread. If setAddresses is called twice before this runs, both
                // runs show the newest list.
                getModel().setElements(_addressGroups);
                // Reselect after replacing the elements so the first entry is the selection again.
                getSelectionModel().selectFirst();
            }
        });
    }

}
