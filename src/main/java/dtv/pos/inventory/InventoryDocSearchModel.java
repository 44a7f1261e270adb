/*
 * Builds the edit model behind the inventory document search form. The constructor registers seven
 * fields in order and then initialises their state. Each registered field name matches a getter
 * and setter pair below; for example, "statusCode" matches getStatusCode and setStatusCode. The
 * document subtype choices depend on the document type passed in, while the status and created-by
 * choices list every instance of their types.
 */
package dtv.pos.inventory;

import dtv.i18n.IFormattable;
import dtv.pos.framework.form.BasicEditModel;
import dtv.pos.framework.form.CodeEnumValueWrapper;
import dtv.pos.framework.form.EditModelField;
import dtv.pos.framework.form.ValueWrapperFactory;
import dtv.pos.framework.form.config.FieldDependencyConfig;
import dtv.pos.iframework.form.ICardinality;
import dtv.pos.iframework.form.IListFieldElementDescr;
import dtv.pos.iframework.form.IValueWrapperFactory;
import dtv.pos.iframework.security.SecuredObjectID;
import dtv.pos.inventory.type.CreatedByType;
import dtv.pos.inventory.type.InvDocType;
import dtv.pos.inventory.type.InventoryDocumentStatus;
import dtv.pos.inventory.type.InventoryDocumentType;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * Model for the inventory document search.
 */
public class InventoryDocSearchModel extends BasicEditModel {

    /**
     * Shared by the subtype and status fields, which show code enum values; the created-by field
     * passes no wrapper factory.
     */
    private static final IValueWrapperFactory codeWrapperFactory_ = ValueWrapperFactory.makeWrapperFactory(CodeEnumValueWrapper.class);

    /**
     * These constants are the names given to addField and equal the property names of the
     * accessors, so renaming one without the other separates them.
     */
    public static final String DOCUMENT_ID_FIELD = "documentId";
    public static final String DOCUMENT_SUBTYPE_FIELD = "documentSubtypeCode";
    public static final String CREATED_BY_SEARCH_FIELD = "createdBy";
    public static final String DOCUMENT_STATUS_FIELD = "statusCode";
    public static final String CUST_ACCT_ID_FIELD = "custAcctId";
    public static final String DATE_END_SEARCH_FIELD = "expectedDeliveryDateEnd";
    public static final String DATE_START_SEARCH_FIELD = "expectedDeliveryDateStart";

    /**
     * All criteria start as null, so a fresh model holds no search values.
     */
    private String documentId_ = null;
    private InvDocType documentSubtypeCode_ = null;
    private InventoryDocumentStatus statusCode_ = null;
    private CreatedByType createdBy_ = null;
    /**
     * The start and end dates form a delivery date range; nothing here checks that the start
     * precedes the end.
     */
    private Date expectedDeliveryDateStart_ = null;
    private Date expectedDeliveryDateEnd_ = null;
    private String custAcctId_ = null;

    @Inject
    private InventoryHelper _invHelper;

    /**
     * Constructor
     * 
     * @param documentType
     *            The type of document to search for
     * @param message
     *            The title of the search form
     */
    public InventoryDocSearchModel(InventoryDocumentType documentType, IFormattable message) {
        super(message, FF.getTranslatable("_inventoryDocSearchDescription"));

        addField(DOCUMENT_ID_FIELD, String.class);

        // Subtype choices are limited to those the helper returns for the given document type.
        List<InvDocType> types = _invHelper.getDocTypesForSearch(documentType);

        // The subtype field is optional and offers only the types list from the helper.
        addField(EditModelField.makeFieldDef(this, DOCUMENT_SUBTYPE_FIELD, InvDocType.class,
                2, (FieldDependencyConfig) null, ICardinality.OPTIONAL, types,
                (IListFieldElementDescr) null, codeWrapperFactory_,
                (SecuredObjectID) null));

        // The status field offers every InventoryDocumentStatus instance and uses the unbounded
        // optional cardinality.
        addField(EditModelField.makeFieldDef(this, DOCUMENT_STATUS_FIELD, InventoryDocumentStatus.class,
                2, (FieldDependencyConfig) null,
                ICardinality.OPTIONAL_UNBOUNDED, Arrays.asList(InventoryDocumentStatus.getInstances()),
                (IListFieldElementDescr) null, codeWrapperFactory_,
                (SecuredObjectID) null));

        // The two date fields are plain Date fields with no choice list.
        addField(DATE_START_SEARCH_FIELD, Date.class);
        addField(DATE_END_SEARCH_FIELD, Date.class);
        // The created-by field offers every CreatedByType instance and is the only list field
        // without a value wrapper factory.
        addField(EditModelField.makeFieldDef(this, CREATED_BY_SEARCH_FIELD, CreatedByType.class,
                2, (FieldDependencyConfig) null, ICardinality.OPTIONAL,
                Arrays.asList(CreatedByType.getInstances()), (IListFieldElementDescr) null,
                (IValueWrapperFactory) null, (SecuredObjectID) null));

        addField(CUST_ACCT_ID_FIELD, String.class);

        // Called last, once all seven fields exist.
        initializeFieldState();
    }

    /**
     * @return the createdBy
     */
    public CreatedByType getCreatedBy() {
        return createdBy_;
    }

    /**
     * @return the customer id to search on
     */
    public String getCustAcctId() {
        return custAcctId_;
    }

    /**
     * @return the documentId
     */
    public String getDocumentId() {
        return documentId_;
    }

    /**
     * @return the documentSubtypeCode
     */
    public InvDocType getDocumentSubtypeCode() {
        return documentSubtypeCode_;
    }

    /**
     * @return the expectedDeliveryDateEnd
     */
    public Date getExpectedDeliveryDateEnd() {
        return expectedDeliveryDateEnd_;
    }

    /**
     * @return the expectedDeliveryDateStart
     */
    public Date getExpectedDeliveryDateStart() {
        return expectedDeliveryDateStart_;
    }

    /**
     * @return the statusCode
     */
    public InventoryDocumentStatus getStatusCode() {
        return statusCode_;
    }

    /**
     * @param newValue
     *            the createdBy to set
     */
    public void setCreatedBy(CreatedByType newValue) {
        createdBy_ = newValue;
    }

    /**
     * @param argCustAcctId
     *            setter for customer id to search on
     */
    public void setCustAcctId(String argCustAcctId) {
        // Stored as given, without trimming, so an empty string stays distinct from null.
        this.custAcctId_ = argCustAcctId;
    }

    /**
     * @param documentId
     *            the documentId to set
     */
    public void setDocumentId(String documentId) {
        this.documentId_ = documentId;
    }

    /**
     * @param newValue
     *            the documentSubtypeCode to set
     */
    public void setDocumentSubtypeCode(InvDocType newValue) {
        // Accepts any InvDocType, not only those offered in the constructor's choice list.
        documentSubtypeCode_ = newValue;
    }

    /**
     * @param newValue
     *            the expectedDeliveryDateEnd to set
     */
    public void setExpectedDeliveryDateEnd(Date newValue) {
        expectedDeliveryDateEnd_ = newValue;
    }

    /**
     * @param newValue Date
     *            the expectedDeliveryDateStart to set
     */
    public void setExpectedDeliveryDateStart(Date newValue) {
        // Not compared with the end date, so a start after the end is stored as is.
        expectedDeliveryDateStart_ = newValue;
    }

    /**
     * @param newValue
     *            the statusCode to set
     */
    public void setStatusCode(InventoryDocumentStatus newValue) {
        statusCode_ = newValue;
    }
}
