/*
 * Each check runs a named query for IP cash drawer devices with the station's retail location id
 * and maps the result to an access level. Nothing is cached, so every visibility check goes to the
 * data layer.
 */
package dtv.pos.systemcycle.access;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.IQueryResultList;
import dtv.data2.access.QueryKey;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.security.StationState;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.xst.dao.ctl.IIpCashDrawerDevice;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Access is granted when IP cash drawer devices exist for the current retail location.
 */
public class IpCashdrawersAvailableVisibilityRule extends AbstractVisibilityRule {

    private static final IQueryKey<IIpCashDrawerDevice> CASHDRAWER_LIST_BY_LOCATION =
            new QueryKey<IIpCashDrawerDevice>("IP_CASH_DRAWER_DEVICE_ACCESS_LIST_BY_LOCATION",
                    IIpCashDrawerDevice.class);

    @Inject
    private StationState _stationState;


    @Override
    protected IAccessLevel checkVisibilityImpl() throws Exception {
        Map<String, Object> params = new HashMap<>();
        // The map key is the parameter name the query is called with; its value is the current
        // station's retail location.
        params.put("argRetailLocationId", _stationState.getRetailLocationId());

        IQueryResultList<IIpCashDrawerDevice> accessRecords = DataFactory
                .getObjectByQueryNoThrow(CASHDRAWER_LIST_BY_LOCATION, params);
        // The NoThrow lookup may return null, which is treated like an empty result and denies
        // access.
        return accessRecords != null && !accessRecords.isEmpty()
                ? AccessLevel.GRANTED : AccessLevel.DENIED;
    }
}
