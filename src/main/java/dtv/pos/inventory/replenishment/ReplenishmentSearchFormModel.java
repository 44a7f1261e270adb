package dtv.pos.inventory.replenishment;

import dtv.pos.framework.form.BasicEditModel;
import dtv.pos.framework.form.EditModelField;
import dtv.pos.framework.form.config.FieldDependencyConfig;
import dtv.pos.iframework.form.ICardinality;
import dtv.pos.iframework.form.IListFieldElementDescr;
import dtv.pos.iframework.security.SecuredObjectID;
import dtv.pos.iframework.validation.IValidationResultList;
import dtv.pos.iframework.validation.SimpleValidationResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * EditModel for the Replenishment form
 */
public class ReplenishmentSearchFormModel extends BasicEditModel {

    private static final String FIELD_REQUEST_NUMBER = "requestNumber";
    private static final String FIELD_START_DATE = "startDate";
    private static final String FIELD_END_DATE = "endDate";
    private static final String FIELD_STATUS = "replenishmentStatus";
    private static final String FIELD_SOURCE_ENTITY = "sourceEntity";
    private static final String FIELD_ITEM_ID = "itemId";
    private String requestNumber_;
    private Date startDate_;
    private Date endDate_;
    private List<ReplenishmentStatus> _replenishmentStatus = new ArrayList<ReplenishmentStatus>();
    private String sourceEntity_;
    private String itemId_;

    /**
     * Constructor
     */
    public ReplenishmentSearchFormModel() {
        super(FF.getSimpleFormattable("_replenishmentTitle"),
                FF.getSimpleFormattable("_replenishmentSearchDescription"));
        this.addField(FIELD_REQUEST_NUMBER, String.class);
        this.addField(FIELD_START_DATE, Date.class);
        this.addField(FIELD_END_DATE, Date.class);
        this.addField(FIELD_SOURCE_ENTITY, String.class);
        this.addField(FIELD_ITEM_ID, String.class);

        // Arrays.asList is backed by the array cached in getInstances(), so this sort reorders
        // that shared array in place for every caller.
        List<ReplenishmentStatus> replenishmentStatuses = Arrays.asList(ReplenishmentStatus.getInstances());
        Collections.sort(replenishmentStatuses);

        // The status field is a list field whose choices are the sorted status instances. It is
        // added after the plain fields.
        this.addField(EditModelField.makeFieldDefUnsafe(this, FIELD_STATUS, List.class, 2,
                (FieldDependencyConfig) null, ICardinality.OPTIONAL, replenishmentStatuses, (IListFieldElementDescr) null,
                null, (SecuredObjectID) null));
        // Must run after every addField call so that all fields, including the status list, get
        // their initial state.
        initializeFieldState();
    }

    /**
     * Gets the endDate
     *
     * @return the endDate
     */
    @Override
    public Date getEndDate() {
        return endDate_;
    }

    /**
     * Get the itemId
     *
     * @return the itemId
     */
    public String getItemId() {
        return itemId_;
    }

    /**
     * Get the replenishmentStatus
     *
     * @return the {@link #_replenishmentStatus}
     */
    public List<ReplenishmentStatus> getReplenishmentStatus() {
        return _replenishmentStatus;
    }

    /**
     * Get the getRequestNumber
     *
     * @return the requestNumber
     */
    public String getRequestNumber() {
        return requestNumber_;
    }

    /**
     * Get the sourceEntity
     *
     * @return the sourceEntity
     */
    public String getSourceEntity() {
        return sourceEntity_;
    }

    /**
     * Gets the startDate
     *
     * @return the startDate
     */
    @Override
    public Date getStartDate() {
        return startDate_;
    }

    /**
     * Sets the endDate
     *
     * @param argEndDate
     *            the endDate to set
     */
    public void setEndDate(Date argEndDate) {
        endDate_ = argEndDate;
    }

    /**
     * Sets the itemId
     *
     * @param argItemId
     *            The item id to be set
     */
    public void setItemId(String argItemId) {
        itemId_ = argItemId;
    }

    /**
     * Sets the replenishmentStatus
     *
     * @param argReplenishmentStatus
     *            the {@link #_replenishmentStatus} to set
     */
    public void setReplenishmentStatus(List<ReplenishmentStatus> argReplenishmentStatus) {
        _replenishmentStatus = argReplenishmentStatus;
    }

    /**
     * Sets the requestNumber
     *
     * @param argRequestNumber
     *            the requestNumber to set
     */
    public void setRequestNumber(String argRequestNumber) {
        requestNumber_ = argRequestNumber;
    }

    /**
     * Sets the sourceEntity
     *
     * @param argSourceEntity
     *            the sourceEntity to set
     */
    public void setSourceEntity(String argSourceEntity) {
        sourceEntity_ = argSourceEntity;
    }

    /**
     * Sets the startDate
     *
     * @param argStartDate
     *            the startDate to set
     */
    public void setStartDate(Date argStartDate) {
        startDate_ = argStartDate;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IValidationResultList validate(IValidationResultList argResults) {
        // When both dates are present, only their order is checked and super.validate is not
        // called. Otherwise the base validation runs.
        if (getValue(FIELD_START_DATE) != null && getValue(FIELD_END_DATE) != null) {
            Date startDate = (Date) getValue(FIELD_START_DATE);
            Date endDate = (Date) getValue(FIELD_END_DATE);

            // before() is strict, so an end date equal to the start date passes.
            if (endDate.before(startDate)) {
                argResults.add(SimpleValidationResult.getFailed(FF.getTranslatable("_endDateErrorMsg")));
            }
            return argResults;
        }
        else {
            return super.validate(argResults);
        }

    }
}
