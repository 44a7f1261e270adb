/*
 * Takes the device access record wrapped in the CURRENT_CHEETAH_CLIENT_DEVICE_ACCESS scoped value,
 * marks its DAO as deleted, persists it, and then removes the scoped value.
 */
package dtv.pos.hardware.op;

import dtv.cheetah.CheetahClientDeviceAccess;
import dtv.data2.access.DataFactory;
import dtv.data2.access.impl.DaoState;
import dtv.data2.access.impl.IDataModelImpl;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.ctl.ICheetahClientDeviceAccess;

public class CheetahDeviceAccessDeleteOp
    extends Operation {

  public CheetahDeviceAccessDeleteOp() {
    super();
  }

  @Override
  public IOpResponse handleOpExec(IXstEvent argEvent) {
    ICheetahClientDeviceAccess record = ((CheetahClientDeviceAccess) getScopedValue(ValueKeys.CURRENT_CHEETAH_CLIENT_DEVICE_ACCESS))
        .getModel();
    ((IDataModelImpl) record).getDAO().setObjectState(DaoState.DELETED.intVal());
    // Persisting with the DELETED state set applies the removal; the scoped value is cleared only
    // after this call returns, so if it throws the value stays set.
    DataFactory.makePersistent(record);
    clearScopedValue(ValueKeys.CURRENT_CHEETAH_CLIENT_DEVICE_ACCESS);
    return HELPER.completeResponse();
  }
}
