/*
 * Edit model for a gift registry's header details. The constructor registers the fields and loads
 * the editable ones (event name, type, dates, comments) from the RegistryDataModel into private
 * copies. The registry id and customer fields read straight through to the model, and their
 * setters ignore input. validateField adds date checks before deferring to the base class.
 * commitChanges writes the five editable values back to the model before the base commit.
 */
package dtv.pos.giftregistry;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.form.BasicEditModel;
import dtv.pos.framework.form.CodeEnumValueWrapper;
import dtv.pos.framework.form.EditModelField;
import dtv.pos.framework.form.ValueWrapperFactory;
import dtv.pos.iframework.form.ICardinality;
import dtv.pos.iframework.form.IListFieldElementDescr;
import dtv.pos.iframework.form.IValueWrapperFactory;
import dtv.pos.iframework.form.config.IFieldDependencyConfig;
import dtv.pos.iframework.security.ISecuredObjectID;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.util.DateUtils;
import dtv.util.StringUtils;
import dtv.xst.crm.impl.registry.RegistryDataModel;
import dtv.xst.dao.com.CodeLocator;
import dtv.xst.dao.com.ICodeValue;

import java.util.Date;

/**
 * Model for gift registry detail screen.
 *
 */
public class GiftRegistryDetailEditModel extends BasicEditModel {

    /**
     * Wrapper factory for the event type list entries. It is built once with CodeEnumValueWrapper
     * and shared by all instances.
     */
    private static final IValueWrapperFactory _eventTypeWrapperFactory =
            ValueWrapperFactory.makeWrapperFactory(CodeEnumValueWrapper.class);

    private static final String REGISTRY_ID_FIELD = "registryId";
    private static final String CUST_ID_FIELD = "customerId";
    private static final String CUST_NAME_FIELD = "customerName";
    private static final String EVENT_NAME_FIELD = "eventName";
    private static final String EVENT_TYPE_FIELD = "eventType";
    private static final String EVENT_DATE_FIELD = "eventDate";
    private static final String EXPIRATION_DATE_FIELD = "expirationDate";
    private static final String COMMENTS_FIELD = "comments";

    /**
     * Working copies of the editable values; the model changes only when commitChanges runs.
     */
    private String eventName_;
    private ICodeValue eventType_;
    private Date eventDate_;
    private Date expirationDate_;
    private String comments_;

    private final RegistryDataModel dataModel_;

    public GiftRegistryDetailEditModel(RegistryDataModel argRegistry) {
        super(FF.getTranslatable("_giftRegistryDetailFormName"),
              FF.getTranslatable("_giftRegistryDetailFormDescription"));

        dataModel_ = argRegistry;

        // The registry id and customer fields are registered here, but their values come from the
        // model getters. The matching setters do nothing, so the form cannot change these fields.
        addField(REGISTRY_ID_FIELD, long.class);
        addField(CUST_ID_FIELD, String.class);
        addField(CUST_NAME_FIELD, String.class);
        addField(EVENT_NAME_FIELD, String.class);
        addField(EVENT_DATE_FIELD, Date.class);
        addField(EXPIRATION_DATE_FIELD, Date.class);
        addField(COMMENTS_FIELD, String.class);
        // Event type is a required list of the organization's GIFT_REGISTRY_EVENT_TYPE code
        // values, read once when the model is built.
        addField(EditModelField.makeFieldDef(this, EVENT_TYPE_FIELD, ICodeValue.class, 2, (IFieldDependencyConfig) null,
                ICardinality.REQUIRED,
                CodeLocator.getCodeValues(ConfigurationMgr.getOrganizationId(), "GIFT_REGISTRY_EVENT_TYPE"),
                (IListFieldElementDescr) null, _eventTypeWrapperFactory, (ISecuredObjectID) null));
        // Values load last, after every field exists.
        initializeFieldValues();
    }

    /**
     * Updates the <code>RegistryDataModel</code> with any new changes; such as its
     * expiration date or comments.
     *
     * @see BasicEditModel#commitChanges
     */
    @Override
    public boolean commitChanges() {
        // Update the default values in the data model
        dataModel_.setEventName(getEventName());
        dataModel_.setEventType(getEventType());
        dataModel_.setEventDate(getEventDate());
        dataModel_.setExpirationDate(getExpirationDate());
        dataModel_.setComments(getComments());

        // The data model is updated before the base commit, so it holds the new values whatever
        // that call returns.
        return super.commitChanges();
    }

    public String getComments() {
        return StringUtils.nonNull(comments_);
    }

    public String getCustomerId() {
        // Returns null when no model was supplied.
        return (dataModel_ != null ? dataModel_.getCustId() : null);
    }

    public String getCustomerName() {
        return (dataModel_ != null ? dataModel_.getCustName() : null);
    }

    public RegistryDataModel getDataModel() {
        return dataModel_;
    }

    public Date getEventDate() {
        return eventDate_;
    }

    public String getEventName() {
        return eventName_;
    }

    public ICodeValue getEventType() {
        return eventType_;
    }

    public Date getExpirationDate() {
        return expirationDate_;
    }

    public long getRegistryId() {
        return dataModel_.getRegistryId();
    }

    public void setComments(String argComments) {
        comments_ = argComments;
    }

    public void setCustomerId(String argCustomerId) {
        // Do nothing
    }

    public void setCustomerName(String argCustomerName) {
        // Do nothing
    }

    public void setEventDate(Date argEventDate) {
        eventDate_ = argEventDate;
    }

    public void setEventName(String argEventName) {
        eventName_ = argEventName;
    }

    public void setEventType(ICodeValue argEventType) {
        eventType_ = argEventType;
    }

    public void setExpirationDate(Date argExpirationDate) {
        expirationDate_ = argExpirationDate;
    }

    public void setRegistryId(long argRegistryId) {
        // Do nothing
    }

    @Override
    public IValidationResult validateField(String argFieldKey) {
        // An event date fails only when an expiration date exists and falls strictly before it;
        // equal dates pass. For example, an event on day 10 with expiration on day 9 fails, while
        // expiration on day 10 passes. If either date is missing, the check is skipped.
        if (EVENT_DATE_FIELD.equals(argFieldKey)) {
            final Date eventDate = getEventDate();
            final Date expDate = getExpirationDate();

            if (expDate != null && eventDate != null
                    && expDate.compareTo(eventDate) < 0) {
                return SimpleValidationResult.getFailed("_giftRegistryEventDateValidationError");
            }

        } else if (EXPIRATION_DATE_FIELD.equals(argFieldKey)) {
            Date expDate = getExpirationDate();

            // Expiration must be strictly after DateUtils.getNewDate(); a date equal to it fails,
            // and an empty expiration passes this check.
            if (expDate != null && expDate.compareTo(DateUtils.getNewDate()) <= 0) {
                return SimpleValidationResult.getFailed("_giftRegistryExpirationDateValidationError");
            }
        }

        // Reached when no date check failed and for every other field, so base class validation
        // still applies to the date fields as well.
        return super.validateField(argFieldKey);
    }

    @Override
    protected void initializeFieldValues() {
        // The model's values load through the setters into the working copies; the read-through
        // fields need no loading.
        setEventName(dataModel_.getEventName());
        setEventType(dataModel_.getEventType());
        setEventDate(dataModel_.getEventDate());
        setExpirationDate(dataModel_.getExpirationDate());
        setComments(dataModel_.getComments());
    }
}
