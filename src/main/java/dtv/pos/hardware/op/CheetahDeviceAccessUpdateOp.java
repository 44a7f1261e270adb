/*
 * Writes the configured status onto the device access record wrapped in the
 * CURRENT_CHEETAH_CLIENT_DEVICE_ACCESS scoped value and persists it, leaving the scoped value in
 * place for later ops.
 */
package dtv.pos.hardware.op;

import dtv.cheetah.CheetahClientDeviceAccess;
import dtv.data2.access.DataFactory;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.ctl.ICheetahClientDeviceAccess;

public class CheetahDeviceAccessUpdateOp
    extends Operation {

  /**
   * Filled only from the Status parameter; if that parameter is never given, null is written to
   * the record.
   */
  private String _status;

  public CheetahDeviceAccessUpdateOp() {
    super();
  }

  @Override
  public IOpResponse handleOpExec(IXstEvent argEvent) {
    ICheetahClientDeviceAccess record = ((CheetahClientDeviceAccess) getScopedValue(ValueKeys.CURRENT_CHEETAH_CLIENT_DEVICE_ACCESS))
        .getModel();
    record.setStatus(_status);
    DataFactory.makePersistent(record);
    return HELPER.completeResponse();
  }

  @Override
  public void setParameter(String argName, String argValue) {
    // The parameter name is matched ignoring case; any other name is passed to the base operation.
    if ("Status".equalsIgnoreCase(argName)) {
      _status = argValue;
    } else {
      super.setParameter(argName, argValue);
    }
  }
}
