package dtv.pos.employee;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.ObjectNotFoundException;
import dtv.data2.access.QueryKey;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.form.BasicEditModel;
import dtv.pos.framework.form.EditModelField;
import dtv.pos.iframework.form.ICardinality;
import dtv.xst.query.results.UserSecurityActivitySummary;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * {@link dtv.pos.iframework.form.IEditModel IEditModel} implementation for
 * displaying the most recently logged in users.
 */
public class LastLoggedInUsersEditModel extends BasicEditModel {

    private static final String LAST_LOGGED_IN_USERS_FIELD = "lastLoggedInUsers";
    private static final IQueryKey<UserSecurityActivitySummary> LAST_LOGGED_IN_USERS_QUERY =
            new QueryKey<>("LAST_LOGGED_IN_USER_PER_WKSTN", UserSecurityActivitySummary.class);
    private List<UserSecurityActivitySummary> _lastLoggedInUsers;

    /**
     * Constructor
     *
     * @param argActivityTypeCodes the security activity type codes to search for
     */
    public LastLoggedInUsersEditModel(List<String> argActivityTypeCodes) {
        List<UserSecurityActivitySummary> users = retrieveLastLoggedInUsers(argActivityTypeCodes);
        // The field is seeded with the query results, which are null when nothing is found. The
        // optional cardinality lets that null stand.
        addField(EditModelField.makeFieldDefUnsafe(this, LAST_LOGGED_IN_USERS_FIELD, List.class, 2,
                null, ICardinality.OPTIONAL, users, null, null, null));
        initializeFieldState();
    }

    /**
     * Gets the lastLoggedInUsers property.
     *
     * @return a List of UserSecurityActivitySummary objects
     */
    public List<UserSecurityActivitySummary> getLastLoggedInUsers() {
        // Set only through setLastLoggedInUsers, and the constructor never assigns it directly.
        return _lastLoggedInUsers;
    }

    /**
     * Returns a List of the last logged in user objects.
     *
     * @return a List of UserSecurityActivitySummary objects.
     */
    public List<UserSecurityActivitySummary> retrieveLastLoggedInUsers(List<String> argActivityTypeCodes) {
        try {
            Map<String, Object> params = new HashMap<>();
            // Results are limited to this organization and to the station's retail location.
            params.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
            params.put("argRetailLocationId", _stationState.getRetailLocationId());
            // The whole list of activity codes is passed under this key, so one query covers every
            // code.
            params.put("@argActivityTypeCodes", argActivityTypeCodes);

            List<UserSecurityActivitySummary> results = DataFactory.getObjectByQuery(
                    LAST_LOGGED_IN_USERS_QUERY, params);

            return results;
        } catch (ObjectNotFoundException ex) {
            return null;
        }
    }

    /**
     * Sets the lastLoggedInUsers property.
     *
     * @param argLastLoggedInUsers a List of UserSecurityActivitySummary objects.
     */
    public void setLastLoggedInUsers(List<UserSecurityActivitySummary> argLastLoggedInUsers) {
        this._lastLoggedInUsers = argLastLoggedInUsers;
    }
}
