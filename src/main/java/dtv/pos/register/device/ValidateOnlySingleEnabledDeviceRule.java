/*
 * Validation rule that asks the data layer whether the workstation of the scoped device access
 * already has an ENABLED access record at the same retail location. It runs the named list query
 * with those three parameters and fails if any row comes back. The failure message receives the
 * workstation id as its argument.
 */
package dtv.pos.register.device;

import dtv.cheetah.CheetahClientDeviceAccess;
import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.IQueryResultList;
import dtv.data2.access.QueryKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.ctl.ICheetahClientDeviceAccess;

import java.util.HashMap;
import java.util.Map;

public class ValidateOnlySingleEnabledDeviceRule extends AbstractValidationRule {
    /**
     * Key for the named query CHEETAH_CLIENT_DEVICE_ACCESS_LIST, typed to return device access
     * records. It is built once per rule instance and reused on every validate call.
     */
    @SuppressWarnings("unchecked")
    private IQueryKey<ICheetahClientDeviceAccess> queryKey = new QueryKey("CHEETAH_CLIENT_DEVICE_ACCESS_LIST",
          ICheetahClientDeviceAccess.class);

    @Override
    public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;
        // Only the persisted model is needed here, because the query parameters come from its
        // location and workstation fields.
        ICheetahClientDeviceAccess access = ((CheetahClientDeviceAccess) getScopedValue(ValueKeys.CURRENT_CHEETAH_CLIENT_DEVICE_ACCESS)).getModel();
        long workstationId = access.getWorkstationId();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("argRetailLocationId", access.getRetailLocationId());
        params.put("argWorkstationId", workstationId);
        // Status goes to the query as the literal text ENABLED, not as the status enum the other
        // rules compare against.
        params.put("argStatus", "ENABLED");
        IQueryResultList<ICheetahClientDeviceAccess> accessRecords = DataFactory.getObjectByQueryNoThrow(queryKey, params);
        // Any returned row counts as a conflict, whether the query finds one record or several.
        if (!accessRecords.isEmpty()) {
            // The workstation id is passed as a message argument so the failure text can name the
            // workstation that already has an enabled device.
            result = SimpleValidationResult.getFailed("_cheetahClientDeviceAccessMultipleEnabledDevices", workstationId);
        }
        return result;
    }
}
