/*
 * Exposes one gift registry, held in a RegistryDataModel, as a list edit model: the header fields
 * registered in the constructor are read through getters that delegate to the data model, and the
 * list part shows the registry's items. setDataModel is the one entry point that loads data; it
 * stores the model and then refreshes the list and selection through updateListItems. Only the
 * customer getters tolerate a missing data model, so the other getters need setDataModel to have
 * been called with a non-null model first. The attribute getters map the first three entries of
 * the registry's attribute list to three fixed name/value pairs.
 */
package dtv.pos.giftregistry;

import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.form.BasicListEditModel;
import dtv.ui.UIServices;
import dtv.xst.crm.impl.registry.RegistryAttribute;
import dtv.xst.crm.impl.registry.RegistryDataModel;
import dtv.xst.dao.com.ICodeValue;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class GiftRegistryMaintModel
    extends BasicListEditModel {

    /**
     * Keys under which initFields registers each header field with the base model; each key has a
     * matching getter on this class.
     */
    private static final String REGISTRY_ID_FIELD = "registryId";
    private static final String CUST_ID_FIELD = "customerId";
    private static final String CUST_NAME_FIELD = "customerName";
    private static final String EVENT_NAME_FIELD = "eventName";
    private static final String EVENT_TYPE_DESC_FIELD = "eventTypeDescription";
    private static final String EVENT_DATE_FIELD = "eventDate";
    private static final String EXPIRATION_DATE_FIELD =  "expirationDate";
    private static final String ATTRIBUTE1_NAME_FIELD =  "attribute1Name";
    private static final String ATTRIBUTE2_NAME_FIELD =  "attribute2Name";
    private static final String ATTRIBUTE3_NAME_FIELD =  "attribute3Name";
    private static final String ATTRIBUTE1_VALUE_FIELD =  "attribute1Value";
    private static final String ATTRIBUTE2_VALUE_FIELD =  "attribute2Value";
    private static final String ATTRIBUTE3_VALUE_FIELD =  "attribute3Value";
    private static final String COMMENTS_FIELD = "comments";
    private static final String LINE_COUNT_FIELD = "lineCount";
    private static final String ITEM_COUNT_FIELD = "itemCount";

    /**
     * Set by field injection, so it is filled only after the constructor has run;
     * getEventTypeDescription is its one user here.
     */
    @Inject
    protected FormattableFactory _formattables;

    /**
     * The registry being shown; null until setDataModel is called, and setting it back to null
     * makes updateListItems clear the list.
     */
    private RegistryDataModel dataModel_;

    /**
     * The index of the currently selected item in the list.
     */

    private int currentSelectedIndex_ = 0;

    public GiftRegistryMaintModel() {
        initFields();
    }

    /**
     * Attribute slots 1 to 3 read list indices 0 to 2; for example, a registry with two attributes
     * yields empty strings for both attribute 3 getters.
     */
    public String getAttribute1Name() {
        return getAttributeName(0);
    }

    public String getAttribute1Value() {
        return getAttributeValue(0);
    }

    public String getAttribute2Name() {
        return getAttributeName(1);
    }

    public String getAttribute2Value() {
        return getAttributeValue(1);
    }

    public String getAttribute3Name() {
        return getAttributeName(2);
    }

    public String getAttribute3Value() {
        return getAttributeValue(2);
    }

    public String getComments() {
        return dataModel_.getComments();
    }

    /**
     * Gets the value of customerId.
     *
     * @return the customerId
     */
    public String getCustomerId() {
        // Unlike most getters here, this returns null rather than failing when no data model is
        // set.
        return dataModel_ != null ?  dataModel_.getCustId() : null;
    }

    /**
     * Gets the value of customerName.
     *
     * @return the customerName
     */
    public String getCustomerName() {
        return dataModel_ != null ? dataModel_.getCustName() : null;
    }

    /**
     * Gets the registry data model.
     *
     * @return the data model
     */
    public RegistryDataModel getDataModel() {
        return dataModel_;
    }

    /**
     * Gets the event date.
     *
     * @return the event date
     */
    public Date getEventDate() {
        return dataModel_.getEventDate();
    }

    /**
     * Gets the event name.
     *
     * @return the event name
     */
    public String getEventName() {
        return dataModel_.getEventName();
    }

    /**
     * Gets the event type description.
     *
     * @return the event type description
     */
    public String getEventTypeDescription() {
        ICodeValue eventType = dataModel_.getEventType();
        // The event type's description is used as a translation key and rendered for on-screen
        // display; a registry without an event type gives null, not an empty string.
        String eventTypeDesc = eventType != null
                ? _formattables.getTranslatable(eventType.getDescription()).toString(OutputContextType.VIEW) : null;
        return eventTypeDesc;
    }

    public Date getExpirationDate() {
        return dataModel_.getExpirationDate();
    }

    /**
     * Counts are returned as text because the lineCount and itemCount fields are registered as
     * String, unlike registryId, which is a long.
     */
    public String getItemCount() {
        return String.valueOf(dataModel_.getItemCount());
    }

    public String getLineCount() {
        return String.valueOf(dataModel_.getLineCount());
    }

    public long getRegistryId() {
        return dataModel_.getRegistryId();
    }

    public void setAttribute1Name(String argAttribute1Name) {
    }

    public void setAttribute1Value(String argAttribute1Value) {
    }

    public void setAttribute2Name(String argAttribute2Name) {
    }

    public void setAttribute2Value(String argAttribute2Value) {
    }

    public void setAttribute3Name(String argAttribute3Name) {
    }

    public void setAttribute3Value(String argAttribute3Value) {
    }

    public void setComments(String argComments) {

    }

    public void setCustomerId(String argCustomerId) {
    }

    public void setCustomerName(String argCustomerName) {
    }

    /**
     * Sets the registry data model.
     *
     * @param argDataModel the data model
     */
    public void setDataModel(RegistryDataModel argDataModel) {
        // The reference is stored before the refresh is scheduled, and the runnable reads
        // dataModel_ only when it runs, so a later setDataModel call decides what that refresh
        // shows.
        dataModel_ = argDataModel;
        updateListItems();
    }

    public void setEventDate(Date argEventDate) {

    }

    public void setEventName(String argEventName) {

    }

    public void setEventTypeDescription(String argDescription) {

    }

    public void setExpirationDate(Date argExpirationDate) {

    }

    public void setItemCount(String argItemCount) {

    }

    public void setLineCount(String argLineCount) {
    }

    public void setRegistryId(long argRegistryId) {

    }

    /**
     * Sets the gift registry items for this section of the model.
     */
    public void updateListItems() {
        UIServices.invoke(new Runnable() {
            @Override
            public void run() {
                if (dataModel_ == null) {
                    // With no registry the whole list model is cleared, and the stored selection
                    // index is left unchanged.
                    clearModel();
                } else {
                    getModel().setElements(dataModel_.getItems());
                    // The selection moves to the last line when it sits before or after it. For
                    // example, with 5 lines and index 2, line 4 is selected. The bound is the line
                    // count, not the size of the items list.
                    int currentItems = dataModel_.getLineCount();
                    if (currentItems != 0) {
                        if (currentSelectedIndex_ != currentItems - 1) {
                            currentSelectedIndex_ = currentItems - 1;
                        }
                    } else {
                        // An empty registry resets the stored index to 0, and that index is still
                        // passed to setSelection below.
                        currentSelectedIndex_ = 0;
                    }
                    // currentSelectedIndex_ is kept between refreshes, and this call is where the
                    // stored index reaches the list's selection model.
                    getSelectionModel().setSelection(currentSelectedIndex_);
                }
            }
        });
    }

    /**
     * Returns the attribute at argIndex, or null when the list has no entry there; the attribute
     * list itself must be non-null, and a negative index would throw.
     */
    protected RegistryAttribute getAttribute(int argIndex) {
        RegistryAttribute result = null;
        List<RegistryAttribute> attributes = dataModel_.getAttributes();
        if (attributes.size() > argIndex) {
            result = attributes.get(argIndex);
        }
        return result;
    }

    protected String getAttributeName(int argIndex) {
        RegistryAttribute attr = getAttribute(argIndex);
        // A missing attribute yields an empty string instead of null, so unused attribute slots
        // show as empty text.
        return attr != null ? attr.getName() : "";
    }

    protected String getAttributeValue(int argIndex) {
        RegistryAttribute attr = getAttribute(argIndex);
        return attr != null ? attr.getStringValue() : "";
    }

    /**
     * Initializes the base fields/properties
     */
    protected void initFields() {
        addField(REGISTRY_ID_FIELD, long.class);
        addField(CUST_ID_FIELD, String.class);
        addField(CUST_NAME_FIELD, String.class);
        addField(EVENT_NAME_FIELD, String.class);
        addField(EVENT_TYPE_DESC_FIELD, String.class);
        addField(EVENT_DATE_FIELD, Date.class);
        addField(EXPIRATION_DATE_FIELD, Date.class);
        addField(ATTRIBUTE1_NAME_FIELD, String.class);
        addField(ATTRIBUTE2_NAME_FIELD, String.class);
        addField(ATTRIBUTE3_NAME_FIELD, String.class);
        addField(ATTRIBUTE1_VALUE_FIELD, String.class);
        addField(ATTRIBUTE2_VALUE_FIELD, String.class);
        addField(ATTRIBUTE3_VALUE_FIELD, String.class);
        addField(COMMENTS_FIELD, String.class);
        addField(LINE_COUNT_FIELD, String.class);
        addField(ITEM_COUNT_FIELD, String.class);
    }
}
