/*
 * Presents a temporary store request as a form model. Every getter and setter reads or writes
 * straight through to the wrapped ITemporaryStoreRequest, and the field definitions registered in
 * the constructor tell the base model which properties the form shows. setValue keeps the
 * indefinite-use flag and the end date consistent with each other. getIndefiniteUse is derived
 * from the end date rather than stored. For a new request, initializeFieldValues pre-sets the
 * store-tax-location flag to true.
 */
package dtv.pos.temporarystore;

import dtv.pos.framework.form.BasicEditModel;
import dtv.pos.framework.form.EditModelField;
import dtv.pos.iframework.form.EditModelException;
import dtv.pos.iframework.form.ICardinality;
import dtv.util.config.ConfigUtils;
import dtv.xst.dao.loc.ITemporaryStoreRequest;

import java.util.Date;

/**
 * Edit model for a temporary store request.
 */
public class TemporaryStoreRequestEditModel extends BasicEditModel {

    /**
     * Field keys registered with the base model; setValue also compares against them, ignoring
     * case, to recognise which field changed.
     */
    private static final String START_DATE_FIELD = "startDate";
    private static final String END_DATE_FIELD = "endDate";
    private static final String REQUEST_DESCRIPTION_FIELD = "description";
    private static final String REQUEST_STATUS_FIELD = "status";
    private static final String REQUEST_NOTES_FIELD = "approveRejectNotes";
    private static final String REQUEST_ASSIGNED_SERVER_HOST_FIELD = "assignedServerHost";
    private static final String INDEFINITE_USE_FIELD = "indefiniteUse";
    private static final String USE_STORE_TAX_FIELD = "useStoreTaxLocation";
    private final ITemporaryStoreRequest _tempStoreRequest;
    /**
     * Set to true only for a new request. Otherwise it keeps the default false, so
     * initializeFieldValues leaves an existing request's store-tax flag unchanged.
     */
    private boolean _useStoreTaxDefaultValue;

    /**
     * The title is the same in both cases. A new request also gets a new-request message, while an
     * existing one gets the translatable for an empty key.
     */
    public TemporaryStoreRequestEditModel(ITemporaryStoreRequest argTempStoreRequest, boolean argIsNew) {
        super(FF.getTranslatable("_tempStoreCreateRequestTitle"), argIsNew ? FF.getTranslatable("_tempStoreRequestNewRequestMsg") : FF
                .getTranslatable(""));
        if (argIsNew) {
            _useStoreTaxDefaultValue = true;
        }
        addField(EditModelField.makeFieldDef(this, START_DATE_FIELD, Date.class, 2, ICardinality.REQUIRED));
        addField(END_DATE_FIELD, Date.class);
        addField(INDEFINITE_USE_FIELD, Boolean.class, 8);
        addField(EditModelField.makeFieldDef(this, REQUEST_DESCRIPTION_FIELD, String.class, 2, ICardinality.REQUIRED));
        addField(USE_STORE_TAX_FIELD, Boolean.class);
        addField(REQUEST_STATUS_FIELD, String.class, 2);
        addField(REQUEST_NOTES_FIELD, String.class, 10);
        addField(REQUEST_ASSIGNED_SERVER_HOST_FIELD, String.class, 10);
        // Assigned before initializeFieldState so that any getter called during field setup can
        // dereference the request.
        _tempStoreRequest = argTempStoreRequest;
        initializeFieldState();
    }

    /**
     * Returns an empty string instead of null when no notes have been recorded.
     */
    public String getApproveRejectNotes() {
        String notes = _tempStoreRequest.getApproveRejectNotes();
        if (notes != null) {
            return notes;
        }
        return "";
    }

    /**
     * Combines host and port for display. Host srv1 with port 8443 gives srv1:8443, and a null,
     * zero or negative port gives just srv1. A null host gives an empty string whatever the port.
     */
    public String getAssignedServerHost() {
        String assignedServerText = "";
        String assignedHost = _tempStoreRequest.getAssignedServerHost();
        Integer assignedPort = getAssignedServerPort();
        if (assignedHost != null) {
            if (assignedPort != null && assignedPort > 0) {
                assignedServerText = assignedHost + ":" + Integer.toString(assignedPort);
            } else {
                assignedServerText = assignedHost;
            }
        }
        return assignedServerText;
    }

    public Integer getAssignedServerPort() {
        return _tempStoreRequest.getAssignedServerPort();
    }

    public String getDescription() {
        return _tempStoreRequest.getDescription();
    }

    /**
     * @return the value of endDate
     */
    @Override
    public Date getEndDate() {
        return _tempStoreRequest.getEndDate();
    }

    /**
     * Not stored anywhere: a request with no end date counts as indefinite, so this returns true
     * exactly when getEndDate is null.
     */
    public Boolean getIndefiniteUse() {
        return getEndDate() == null;
    }

    /**
     * @return the request
     */
    public ITemporaryStoreRequest getRequest() {
        return _tempStoreRequest;
    }

    /**
     * @return the value of startDate
     */
    @Override
    public Date getStartDate() {
        return _tempStoreRequest.getStartDate();
    }

    /**
     * Translates the stored status code into its display description through
     * TemporaryStoreRequestStatus.forName; a null code yields an empty string.
     */
    public String getStatus() {
        String status = _tempStoreRequest.getStatus();
        if (status != null) {
            return TemporaryStoreRequestStatus.forName(status).getDescription();
        }
        return "";
    }

    public Boolean getUseStoreTaxLocation() {
        return _tempStoreRequest.getUseStoreTaxLocation();
    }

    /**
     * Set the description of the request
     *
     * @param argDescription
     */
    public void setDescription(String argDescription) {
        _tempStoreRequest.setDescription(argDescription);
    }

    /**
     * Set the endDate property of the current model. Leave null for indefinite use.
     *
     * @param argEndDate the date to set
     */
    public void setEndDate(Date argEndDate) {
        _tempStoreRequest.setEndDate(argEndDate);
    }

    /**
     * Set this value to the start date for temporary use
     *
     * @param argStartDate
     */
    public void setStartDate(Date argStartDate) {
        _tempStoreRequest.setStartDate(argStartDate);
    }

    /**
     * @param argStatus the status to set
     */
    public void setStatus(String argStatus) {
        _tempStoreRequest.setStatus(argStatus);
    }

    /**
     * Set this value to true to automatically apply the  store tax
     *
     * @param argUseStoreTaxLocation
     */
    public void setUseStoreTaxLocation(Boolean argUseStoreTaxLocation) {
        _tempStoreRequest.setUseStoreTaxLocation(argUseStoreTaxLocation);
    }

    /**
     * The base class stores the value first, and then indefinite use and end date are kept in
     * step. The nested setValue call cannot loop: clearing endDate passes null, which skips the
     * end-date branch, and setting indefiniteUse to false skips the clearing branch.
     */
    @Override
    public void setValue(String argFieldKey, Object argValue) throws EditModelException {
        super.setValue(argFieldKey, argValue);

        if (argFieldKey.equalsIgnoreCase(INDEFINITE_USE_FIELD)) {
            // Only a true value clears the end date; setting indefinite use to false leaves any
            // entered end date as it was.
            if (ConfigUtils.toBoolean(argValue)) {
                /*
                 * if we have a true value for indefinite use then endDate is null
                 */
                setValue(END_DATE_FIELD, null);
            }

        } else if (argFieldKey.equalsIgnoreCase(END_DATE_FIELD)) {
            // A cleared (null) end date does not switch indefinite use back on; only a real date
            // turns it off.
            if (argValue != null) {
                /*
                 * if we have a date for end date, then indefinite use is false
                 */
                setValue(INDEFINITE_USE_FIELD, false);
            }
        }
    }

    @Override
    protected void initializeFieldValues() {
        super.initializeFieldValues();
        // Runs after the base initialization so the true default is written onto the request
        // itself for new requests. For existing requests the flag is false and nothing is
        // overwritten.
        if (_useStoreTaxDefaultValue) {
            setUseStoreTaxLocation(_useStoreTaxDefaultValue);
        }
    }

}
