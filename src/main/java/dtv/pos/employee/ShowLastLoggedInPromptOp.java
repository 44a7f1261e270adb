/*
 * Builds a prompt list of user security activity summaries for this organization and the station's
 * retail location, filtered by activity type codes. Configuration feeds codes through
 * setParameter, one ActivityTypeCode entry at a time, and they build up in a per-instance list.
 * getPromptList packs the organization id, location id and code list into query parameters, runs
 * the named query and hands the rows back as the list items. If no codes were configured, LOGIN is
 * used.
 */
package dtv.pos.employee;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.query.results.UserSecurityActivitySummary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShowLastLoggedInPromptOp extends AbstractListPromptOp {
    /**
     * Binds the query name to UserSecurityActivitySummary, so getObjectByQuery returns a typed
     * list.
     */
    private static final IQueryKey<UserSecurityActivitySummary> LAST_LOGGED_IN_USERS_QUERY =
        new QueryKey<>("LAST_LOGGED_IN_USER_PER_WKSTN", UserSecurityActivitySummary.class);
    /**
     * Per-instance, despite the constant-style name; setParameter appends to it, so repeated codes
     * are kept as given.
     */
    private final List<String> ACTIVITY_CODES = new ArrayList<String>();

    @Override
    public String getDefaultPromptKey() {
        return "MOBILE_DEVICE_USERS_LIST_PROMPT";
    }
    
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return null;
    }
    
    @Override
    public void setParameter(String argName, String argValue) {
        // The name is matched ignoring case; any other name goes to the superclass so its own
        // parameters still apply.
        if ("ActivityTypeCode".equalsIgnoreCase(argName)) {
            ACTIVITY_CODES.add(argValue);
        } else {
            super.setParameter(argName, argValue);   
        }
    }
    
    @Override
    protected String getEmptyListPromptKey() {
        return "MOBILE_DEVICE_USERS_EMPTY_LIST";
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
        params.put("argRetailLocationId", _stationState.getRetailLocationId());
        // The whole code list is passed as one value under this key.
        params.put("@argActivityTypeCodes", getActivityCodes());

        List<UserSecurityActivitySummary> results = DataFactory.getObjectByQuery(LAST_LOGGED_IN_USERS_QUERY, params);
        return results.toArray();
    }
    
    private List<String> getActivityCodes(){
        // The default is added to the field itself, so later calls find one LOGIN entry and add
        // nothing more.
        if(ACTIVITY_CODES.isEmpty()){
            ACTIVITY_CODES.add("LOGIN");
        }
        return ACTIVITY_CODES;
    }

}
