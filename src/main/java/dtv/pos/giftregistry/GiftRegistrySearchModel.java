package dtv.pos.giftregistry;

import dtv.i18n.IFormattable;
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
import dtv.util.ICodeInterface;
import dtv.xst.dao.com.CodeLocator;

/**
 * Holds the criteria for a gift registry search. Every field is optional text, except the event
 * type, which is a code.
 */
public class GiftRegistrySearchModel
    extends BasicEditModel {

    public static final String REGISTRY_ID_FIELD = "registryId";
    public static final String EVENT_NAME_FIELD = "eventName";
    public static final String LAST_NAME_FIELD = "ownerLastName";
    public static final String FIRST_NAME_FIELD = "ownerFirstName";
    public static final String CUSTOMER_ID_FIELD = "customerId";
    public static final String EVENT_TYPE_FIELD = "eventType";

    /**
     * This is static, so one wrapper factory serves every instance for the event type codes.
     */
    private static final IValueWrapperFactory _eventTypeWrapperFactory = ValueWrapperFactory
            .makeWrapperFactory(CodeEnumValueWrapper.class);

    /**
     * The registry id is kept as the entered text, not as a number.
     */
    private String registryId_;
    private String eventName_;
    private String lastName_;
    private String firstName_;
    private String customerId_;
    private ICodeInterface eventType_;

    public GiftRegistrySearchModel() {
        // Uses the default translatable title and description keys for the search form.
        this(FF.getTranslatable("_giftRegistrySearchTitle"),
             FF.getTranslatable("_giftRegistrySearchDescription"));
    }

    /**
     * Constructs a new {@link GiftRegistrySearchModel} instance.
     */
    public GiftRegistrySearchModel(IFormattable argModelName, IFormattable argModelDescription) {
        super(argModelName, argModelDescription);

        addField(REGISTRY_ID_FIELD, String.class);
        addField(EVENT_NAME_FIELD, String.class);
        addField(LAST_NAME_FIELD, String.class);
        addField(FIRST_NAME_FIELD, String.class);
        addField(CUSTOMER_ID_FIELD, String.class);
        // The event type list holds the GIFT_REGISTRY_EVENT_TYPE codes for the current
        // organization, loaded once when the model is built. The field is optional, and each code
        // is wrapped by CodeEnumValueWrapper for display.
        addField(EditModelField
                .makeFieldDef(this,
                              EVENT_TYPE_FIELD,
                              ICodeInterface.class,
                              2,
                              (IFieldDependencyConfig)null,
                              ICardinality.OPTIONAL,
                              CodeLocator.getCodeValues(ConfigurationMgr
                                      .getOrganizationId(), "GIFT_REGISTRY_EVENT_TYPE"),
                              (IListFieldElementDescr)null,
                              _eventTypeWrapperFactory,
                              (ISecuredObjectID)null));

        // Field state is initialized only after every field, including the event type list, has
        // been added.
        initializeFieldState();
    }

    /**
     * Gets the value of customerId.
     *
     * @return the customerId
     */
    public String getCustomerId() {
        return customerId_;
    }

    /**
     * Gets the value of eventName.
     *
     * @return the eventName
     */
    public String getEventName() {
        return eventName_;
    }

    /**
     * Gets the value of eventType.
     *
     * @return the eventType
     */
    public ICodeInterface getEventType() {
        return eventType_;
    }

    /**
     * Gets the value of firstName.
     *
     * @return the firstName
     */
    public String getOwnerFirstName() {
        return firstName_;
    }

    /**
     * Gets the value of lastName.
     *
     * @return the lastName
     */
    public String getOwnerLastName() {
        return lastName_;
    }

    /**
     * Gets the value of registryId.
     *
     * @return the registryId
     */
    public String getRegistryId() {
        return registryId_;
    }

    /**
     * Sets the value of customerId.
     *
     * @param argCustomerId the customerId to set
     */
    public void setCustomerId(String argCustomerId) {
        customerId_ = argCustomerId;
    }

    /**
     * Sets the value of eventName.
     *
     * @param argEventName the eventName to set
     */
    public void setEventName(String argEventName) {
        eventName_ = argEventName;
    }

    /**
     * Sets the value of eventType.
     *
     * @param argEventType the eventType to set
     */
    public void setEventType(ICodeInterface argEventType) {
        eventType_ = argEventType;
    }

    /**
     * Sets the value of firstName.
     *
     * @param argFirstName the firstName to set
     */
    public void setOwnerFirstName(String argFirstName) {
        firstName_ = argFirstName;
    }

    /**
     * Sets the value of lastName.
     *
     * @param argLastName the lastName to set
     */
    public void setOwnerLastName(String argLastName) {
        lastName_ = argLastName;
    }

    /**
     * Sets the value of registryId.
     *
     * @param argRegistryId the registryId to set
     */
    public void setRegistryId(String argRegistryId) {
        registryId_ = argRegistryId;
    }
}
