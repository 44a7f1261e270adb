/*
 * Edit model for a till details form: its constructor runs the till details query for this
 * organization and store, limited to till repositories, and exposes the rows as one optional list
 * field named "tills".
 */
package dtv.pos.till;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.ObjectNotFoundException;
import dtv.data2.access.QueryKey;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.form.BasicEditModel;
import dtv.pos.framework.form.EditModelField;
import dtv.pos.iframework.form.ICardinality;
import dtv.pos.till.types.TenderRepositoryTypeCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Edit model for Till Details selection form.
 */
public class TillDetailsEditModel extends BasicEditModel {
    private static final String TILLS_FIELD = "tills";
    private static final IQueryKey<TillDetailsResult> TILL_DETAILS_QUERY = new QueryKey("TILL_DETAILS", TillDetailsResult.class);

    private List<TillDetailsResult> _tills;

    protected List<TillDetailsResult> getTillDetails() {
        Map<String, Object> params = new HashMap<>();
        params.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
        params.put("argRetailLocationId", _stationState.getRetailLocationId());
        params.put("argTillTypeCode", TenderRepositoryTypeCode.TILL.name());
        List<TillDetailsResult> tillDetails;
        try {
            // No matching rows raise ObjectNotFoundException, which becomes an empty list so the
            // form still opens.
            tillDetails = DataFactory.getObjectByQuery(TILL_DETAILS_QUERY, params);
        } catch (ObjectNotFoundException ex) {
            tillDetails = new ArrayList<>();
        }
        return tillDetails;
    }

    public TillDetailsEditModel() {
        List<TillDetailsResult> tillDetails = getTillDetails();
        // The query result is the field's initial value; in this class it is loaded only here, in
        // the constructor.
        addField(EditModelField.makeFieldDefUnsafe(this,
                TILLS_FIELD,
                List.class,
                2,
                null,
                ICardinality.OPTIONAL,
                tillDetails,
                null,
                null,
                null));

        // This gets called just once
        initializeFieldState();
    }

    /**
     * _tills is read and written only through these accessors; nothing in this class fills it from
     * the query.
     */
    public List<TillDetailsResult> getTills() {
        return _tills;
    }

    public void setTills(List<TillDetailsResult> argTills) {
        _tills = argTills;
    }
}
