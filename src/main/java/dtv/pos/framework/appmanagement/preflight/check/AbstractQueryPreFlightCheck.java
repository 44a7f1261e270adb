package dtv.pos.framework.appmanagement.preflight.check;

import dtv.data2.access.DataFactory;
import dtv.data2.access.DefaultQueryResult;
import dtv.data2.access.QueryKey;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.appmanagement.preflight.result.IPreFlightCheckResult;
import dtv.pos.iframework.security.StationState;
import dtv.util.config.ParameterConfig;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * A pre-flight check that runs a named query (parameter {@code QueryKey}; {@code PmType}: the data
 * source) and judges its rows.
 */
public abstract class AbstractQueryPreFlightCheck extends AbstractPreFlightCheck {

    @Inject
    private StationState _stationState;

    private String _queryKey;
    private String _pmType;

    @Override
    public IPreFlightCheckResult runCheck() {
        return checkQueryResults(DataFactory.getObjectByQueryNoThrow(
                new QueryKey<>(_queryKey, DefaultQueryResult.class), getQueryParameters(), getQueryPmType()));
    }

    @Override
    public void setParameter(ParameterConfig argValue) {
        if ("QueryKey".equalsIgnoreCase(argValue.getName())) {
            _queryKey = argValue.getValue().toString();
        }
        else if ("PmType".equalsIgnoreCase(argValue.getName())) {
            _pmType = argValue.getValue().toString();
        }
        else {
            super.setParameter(argValue);
        }
    }

    /**
     * Judges the rows of the query.
     * @param argResult the rows (a query result list)
     * @return the result of the check
     */
    protected abstract IPreFlightCheckResult checkQueryResults(Object argResult);

    /** @return the query parameters: organization, store and workstation (a new, changeable map) */
    protected Map<String, Object> getQueryParameters() {
        Map<String, Object> params = new HashMap<>();
        params.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
        params.put("argRetailLocationId", _stationState.getRetailLocationId());
        params.put("argWorkstationId", _stationState.getWorkstationId());
        return params;
    }

    /** @return the configured data source of the query, or null */
    protected String getQueryPmType() {
        return _pmType;
    }
}
