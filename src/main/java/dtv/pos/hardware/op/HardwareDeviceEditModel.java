/*
 * Edit model that lists the hardware devices reported as configured by the injected helper. The
 * constructor forces injection before calling init, so the helper is set when the list is first
 * loaded.
 */
package dtv.pos.hardware.op;

import dtv.hardware.IHardwareHelper;
import dtv.pos.framework.form.BasicListEditModel;
import dtv.ui.UIServices;
import dtv.util.temp.InjectionHammer;

import javax.inject.Inject;

public class HardwareDeviceEditModel extends BasicListEditModel {

    @Inject
    private IHardwareHelper _hardwareHelper;

    
    public HardwareDeviceEditModel() {
        InjectionHammer.forceAtInjectProcessing(this);
        init();
    }


    /**
     * Initializes the model with the configured device list.
     */
    public void init() {
        // The list load and the selection clear both run inside a runnable handed to
        // UIServices.invoke, not inline.
        UIServices.invoke(new Runnable() {
            @Override
            public void run() {
                getModel().setElements(_hardwareHelper.getConfiguredDeviceList());
                getSelectionModel().clearSelection();
            }
        });
    }

    @Override
    public void revertChanges() {
        // Configs are reapplied before init so that the reloaded list reflects them.
        _hardwareHelper.reapplyConfigs();
        init();
        getSelectionModel().clearSelection();

        super.revertChanges();
    }

}
