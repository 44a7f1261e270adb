package dtv.pos.hardware.op;

import dtv.pos.framework.form.BasicListEditModel;
import dtv.ui.UIServices;
import dtv.xst.dao.ctl.IIpCashDrawerDevice;

import java.util.List;

/**
 * Model that contains an IP Cash Drawer List for editing.
 */
public class IPCashDrawerEditModel extends BasicListEditModel {

    /**
     * Instantiates an IPCashDrawerEditModel
     * 
     */
    public IPCashDrawerEditModel(List<IIpCashDrawerDevice> argDevices) {
        // The model is filled from the given DAO list, and the first element is selected.
        init(argDevices);
    }

    /**
     * Sets the list of IP Cash Drawer DAO objects from which the model will be created.
     * 
     */
    public void init(final List<IIpCashDrawerDevice> argDevices) {
        UIServices.invoke(new Runnable() {
            @Override
            public void run() {
                // The list is set and the first entry selected inside UIServices.invoke.
                getModel().setElements(argDevices);
                getSelectionModel().selectFirst();
            }
        });
    }

    /**
     * Remove the specified device from the model.
     * 
     * @param argDevice the device to remove
     */
    public void removeElement(IIpCashDrawerDevice argDevice) {
        getModel().removeElement(argDevice);
        // The first entry is reselected, so the selection never refers to the removed device.
        getSelectionModel().selectFirst();
    }

    /**
     * Reinitializes the model using the given list of IP Cash Drawer DAOs.
     * 
     * @param argDevices the devices to load into the model
     */
    public void revertChanges(List<IIpCashDrawerDevice> argDevices) {
        // The model is reloaded from the given list. The first entry is selected again, and then
        // the superclass reverts.
        init(argDevices);
        getSelectionModel().selectFirst();

        super.revertChanges();
    }

}
