package dtv.pos.common;

import dtv.data2.access.DataFactory;
import dtv.data2.access.DefaultQueryResult;
import dtv.data2.access.IDataModel;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.util.NumberUtils;
import dtv.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps CreateUserId to an EmployeeId.
 */
public class CommentListHelper {

    private static final IQueryKey<DefaultQueryResult> PARTY_TO_EMPLOYEE =
            new QueryKey("EMPLOYEE_ID_BY_PARTY_ID", DefaultQueryResult.class);

    /**
     * Create user id to employee id. Only ids that resolved to a non-empty employee id are stored,
     * so unresolved ids are queried again on later calls.
     */
    private Map<String, String> _partyToEmployeeMap = new HashMap<String, String>();

    /**
     * Gets the mapped employee id for the given user id. Returns the given user id
     * if no mapping exists.
     */
    public String getEmployeeId(String argUserId) {
        // Call mapPartyToEmployeeId first; otherwise the user id itself comes back.
        String employeeId = _partyToEmployeeMap.get(argUserId);
        if (StringUtils.isEmpty(employeeId)) {
            return argUserId;
        }
        return employeeId;
    }

    /**
     * Populates the mapping for the given data models' create user ids
     */
    public void mapPartyToEmployeeId(List<? extends IDataModel> argDataModels) {
        if (argDataModels != null) {
            for (IDataModel model : argDataModels) {
                String userId = model.getCreateUserId();

                //no need to query if we've already mapped it
                if (!_partyToEmployeeMap.containsKey(userId)) {
                    // Only numeric, non-zero user ids are treated as party ids. Others, such as
                    // "DATALOADER", keep their text.
                    Long partyId = NumberUtils.parseLong(userId);
                    if (partyId != null && partyId != 0) {
                        String employeeId = queryEmployeeId(partyId);

                        //don't add null; the original user id will be used.
                        if (!StringUtils.isEmpty(employeeId)) {
                            _partyToEmployeeMap.put(userId, employeeId);
                        }
                    }
                }
            }
        }
    }

    /**
     * Query for an Employee Id using the given partyId
     */
    protected String queryEmployeeId(Long argPartyId) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
        params.put("argPartyId", argPartyId);
        List<DefaultQueryResult> result = DataFactory.getObjectByQueryNoThrow(PARTY_TO_EMPLOYEE, params);
        if (!result.isEmpty()) {
            // Only the first row is used if the query returns several.
            String res = (String)result.get(0).get("employeeId");
            if (res != null) {
                return res;
            }
        }
        return null;
    }
}
