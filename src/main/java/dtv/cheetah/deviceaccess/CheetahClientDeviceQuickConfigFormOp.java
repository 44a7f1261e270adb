/*
 * Runs the quick config form. createModel adds a new quick config access record for the entered
 * workstation ID, asks the mobile server assignment for a server, and builds the edit model that
 * renders the QR code from both. The record is kept in a field so handleExit can delete that same
 * record, matched by retail location, workstation and token, when the form is left.
 */
package dtv.cheetah.deviceaccess;

import com.micros_retail.xm.cheetah.data.ServerInfo;

import dtv.cheetah.CheetahClientDeviceAccess;
import dtv.cheetah.CheetahClientDeviceAccessHelper;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.appmanagement.IAssignMobileServer;
import dtv.pos.framework.op.AbstractFormOp;
import dtv.pos.iframework.op.IOpResponse;

import javax.inject.Inject;

/**
 * Shows the quick config QR code form and removes the quick config access record on exit.
 *
 */
public class CheetahClientDeviceQuickConfigFormOp
extends AbstractFormOp<CheetahClientDeviceQuickConfigEditModel>
{

    @Inject private CheetahClientDeviceAccessHelper _deviceStatusHelper;
    @Inject private IAssignMobileServer _assignMobileServer;

    private CheetahClientDeviceAccess _quickConfigRecord;

    @Override
    protected CheetahClientDeviceQuickConfigEditModel createModel()
    {
        // The entered value is parsed with no catch, so a non-numeric entry throws
        // NumberFormatException here.
        Integer wid = Integer.parseInt((String) getScopedValue(ValueKeys.ENTERED_WORKSTATION_ID));
        // The record is created before the server is assigned, and the server assignment receives
        // the record's stored workstation ID rather than the parsed value.
        _quickConfigRecord = _deviceStatusHelper.addNewQuickConfigAccessToDatabase(_stationState.getRetailLocationId(),
                        wid);

        ServerInfo targetServer = _assignMobileServer.assignServer(_stationState.getRetailLocationId(),
                (int) _quickConfigRecord.getModel().getWorkstationId());

        return new CheetahClientDeviceQuickConfigEditModel(_quickConfigRecord, targetServer.getAlias(),
                targetServer.getHostname(), targetServer.getPort());
    }

    protected String getFormKey()
    {
        return "CHEETAH_DEVICE_QUICK_QR_CONFIG";
    }

    @Override
    protected IOpResponse handleExit()
    {
        // Remove the quick config access record on exit
        if (_quickConfigRecord != null)
        {
            CheetahClientDeviceAccessHelper.deleteSpecificQuickConfigDeviceAccessRecord(
                            (int) _quickConfigRecord.getModel().getRetailLocationId(),
                            (int) _quickConfigRecord.getModel().getWorkstationId(),
                            _quickConfigRecord.getModel().getToken());
            // Clearing the field means a second exit deletes nothing.
            _quickConfigRecord = null;
        }
        return HELPER.getBackupResponse();
    }
}
