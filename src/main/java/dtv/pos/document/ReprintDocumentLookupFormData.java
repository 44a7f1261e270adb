/*
 * Edit model behind the reprint-document lookup form, holding three optional search criteria:
 * series id, document type and vendor id. The constructor registers each one as a field by name.
 * Document type gets a fixed option list, read from the organization's DOCUMENT_TYPES code values,
 * and a shared CodeEnumValueWrapper factory. initializeFieldState is called once all fields are
 * registered.
 */
package dtv.pos.document;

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
import dtv.util.DefaultCodeInterface;
import dtv.util.ICodeInterface;
import dtv.xst.dao.com.CodeLocator;

import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * View data model for the Reprint Document form.
 *
 */
public class ReprintDocumentLookupFormData extends BasicEditModel {

    /**
     * Field names passed to addField; each one matches a getter and setter pair in this class,
     * e.g. seriesId with getSeriesId and setSeriesId.
     */
    public static final String SERIES_ID_FIELD = "seriesId";
    public static final String DOCUMENT_TYPE_FIELD = "documentType";
    public static final String VENDOR_ID_FIELD = "vendorId";

    private String seriesId_;
    private ICodeInterface documentType_;
    private String vendorId_;

    private static final Logger logger_ = LogManager.getLogger(ReprintDocumentLookupFormData.class);
    /**
     * Static, so every instance wraps document-type codes with the same CodeEnumValueWrapper
     * factory.
     */
    private static final IValueWrapperFactory docTypeWrapperFactory_ =
            ValueWrapperFactory.makeWrapperFactory(CodeEnumValueWrapper.class);

    public ReprintDocumentLookupFormData() {
        super(FF.getTranslatable("_reprintDocumentFormName"), FF.getTranslatable("_reprintDocumentFormNameDescription"));

        addField(EditModelField.makeFieldDef(this, SERIES_ID_FIELD, String.class, 2, ICardinality.OPTIONAL));
        // The option list is read once, here in the constructor, so code values added later appear
        // only in forms built afterwards.
        addField(EditModelField.makeFieldDef(this, DOCUMENT_TYPE_FIELD, ICodeInterface.class, 2, (IFieldDependencyConfig)null, ICardinality.OPTIONAL, prepDocumentTypeOptions(), (IListFieldElementDescr)null, docTypeWrapperFactory_, (ISecuredObjectID)null));
        addField(EditModelField.makeFieldDef(this, VENDOR_ID_FIELD, String.class, 2, ICardinality.OPTIONAL));
        // Runs after all three addField calls, so every registered field exists when field state
        // is set up.
        initializeFieldState();
    }

    public ICodeInterface getDocumentType() {
        return documentType_;
    }

    public String getSeriesId() {
        return seriesId_;
    }

    public String getVendorId() {
        return vendorId_;
    }

    public void setDocumentType(ICodeInterface argDocumentType) {
        documentType_ = argDocumentType;
    }

    public void setSeriesId(String argSeriesId) {
        this.seriesId_ = argSeriesId;
    }

    public void setVendorId(String argVendorId) {
        this.vendorId_ = argVendorId;
    }

    /**
     * Builds a code whose code and description are both argCode, with argSortOrder as its sort
     * order.
     */
    protected ICodeInterface constructCodeObject(String argCode, int argSortOrder) {
        return new DefaultCodeInterface(argCode, argCode, argSortOrder);
    }

    protected List<ICodeInterface> prepDocumentTypeOptions() {
        // The values are copied into a new ArrayList so the result has the List<ICodeInterface>
        // type the field definition takes, whatever element subtype CodeLocator returns.
        List<? extends ICodeInterface> docTypeOptions = CodeLocator.getCodeValues(ConfigurationMgr.getOrganizationId(), "DOCUMENT_TYPES");
        List<ICodeInterface> docTypeCodes = new ArrayList<>();
        docTypeCodes.addAll(docTypeOptions);

        // An empty category is only logged; the field is then built with no document-type choices.
        if (docTypeCodes.isEmpty())
            logger_.warn("Could not find any codes for Category DOCUMENT_TYPES");

        return docTypeCodes;
    }
}
