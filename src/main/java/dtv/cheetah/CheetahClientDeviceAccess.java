package dtv.cheetah;

import dtv.xst.dao.ctl.ICheetahClientDeviceAccess;

/**
 * A mobile device access record as listed and changed by the device access screens.
 */
public class CheetahClientDeviceAccess {
    private final ICheetahClientDeviceAccess _model;

    /**
     * Wraps a record.
     * @param argModel the record
     */
    public CheetahClientDeviceAccess(ICheetahClientDeviceAccess argModel) {
        _model = argModel;
    }

    /** @return the record */
    public ICheetahClientDeviceAccess getModel() {
        return _model;
    }

    /** @return the access state of the record's status */
    public CheetahDeviceAccessStatus getAccessStatus() {
        return CheetahDeviceAccessStatus.forStatus(_model.getStatus());
    }
}
