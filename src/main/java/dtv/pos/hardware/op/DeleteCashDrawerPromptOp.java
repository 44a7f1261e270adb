/*
 * Asks the user to confirm deleting the selected IP cash drawer. On YES, it removes the stored
 * record if one exists, reloads the hardware manager's cash drawers, and moves the device from
 * SELECTED_CASHDRAWER to DELETED_CASHDRAWER in scope.
 */
package dtv.pos.hardware.op;

import dtv.data2.access.DataFactory;
import dtv.data2.access.impl.DaoState;
import dtv.data2.access.impl.IDataModelImpl;
import dtv.hardware.IHardwareMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.hardware.ipcashdrawer.IpCashDrawerUtil;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.ctl.IIpCashDrawerDevice;

import javax.inject.Inject;

/**
 * MessageBox for confirming deletion of an existing instance of class IIpCashDrawerDevice
 * (which represents a specific instance of a "IP-addressable cashdrawer")
 */
public class DeleteCashDrawerPromptOp extends AbstractPromptOp {

    @Inject
    private IHardwareMgr _hardwareMgr;

    /**
     * Prompt key returned as the default prompt for this operation.
     */
    private String DELETE_DEVICE_PROMPT = "DELETE_DEVICE";
    
    @Override
    public String getDefaultPromptKey() {
        return DELETE_DEVICE_PROMPT;
    }

    /**
     * Only an action event with the YES key changes anything. Every other event or answer simply
     * completes.
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        
        if (argEvent instanceof IXstAction) {
            
            if (XstDataActionKey.YES.equals(((IXstAction) argEvent).getActionKey())) {
                
                IIpCashDrawerDevice deviceChange = getScopedValue(ValueKeys.SELECTED_CASHDRAWER);
                // Deletion and reload happen only when a stored drawer with the same ids is found.
                // The scope values below are updated on YES either way.
                if (IpCashDrawerUtil.retrieveDrawer(
                                          deviceChange.getCashDrawerId(),
                                          deviceChange.getRetailLocationId(),
                                          deviceChange.getOrganizationId()) != null) {

                   ((IDataModelImpl) deviceChange).getDAO().setObjectState(DaoState.DELETED.intVal());

                   // Because the DAO was marked DELETED first, this call removes the record
                   // instead of saving it.
                   DataFactory.makePersistent(deviceChange);

                   // now reload the devices
                   _hardwareMgr.reloadCashdrawers();
                }
                setScopedValue(ValueKeys.DELETED_CASHDRAWER, deviceChange);
                clearScopedValue(ValueKeys.SELECTED_CASHDRAWER);
            }
        }
        return HELPER.completeResponse();
        
    }

}
