package dtv.pos.flight.model;

import dtv.i18n.IFormattable;
import dtv.pos.flight.AirportHelper;
import dtv.pos.framework.form.BasicEditModel;
import dtv.pos.framework.form.CodeEnumValueWrapper;
import dtv.pos.framework.form.EditModelField;
import dtv.pos.framework.form.ValueWrapperFactory;
import dtv.pos.iframework.form.ICardinality;
import dtv.pos.iframework.form.IListFieldElementDescr;
import dtv.pos.iframework.form.IValueWrapperFactory;
import dtv.pos.iframework.form.config.IFieldDependencyConfig;
import dtv.pos.iframework.security.ISecuredObjectID;
import dtv.xst.dao.com.ICodeValue;

import java.util.List;

import javax.inject.Inject;

/**
 * Form Model to capture airport staff information
 */
public class AirportStaffSelectionModel extends BasicEditModel {

    public static final String STAFF_IDENTIFICATION_ID_FIELD = "staffIdentificationId";
    public static final String STAFF_TYPE_FIELD = "staffType";


    @Inject
    protected AirportHelper _helper;

    private final IValueWrapperFactory _staffTypeWrapper =
            ValueWrapperFactory.makeWrapperFactory(CodeEnumValueWrapper.class);

    private String _staffIdentificationId;
    private ICodeValue _staffType;

    public AirportStaffSelectionModel() {
        this(
                FF.getTranslatable("_formFlightStaffTitle"),
                FF.getTranslatable("_formFlightStaffDescription"));
    }

    /**
     * Fields are built during construction, so the helper must be able to supply staff types by
     * then.
     */
    public AirportStaffSelectionModel(IFormattable argModelName, IFormattable argModelDescription) {
        super(argModelName, argModelDescription);
        this.initialize();
    }

    /**
     * Gets the value of the {@code staffIdentificationId} field.
     */
    public String getStaffIdentificationId() {
        return _staffIdentificationId;
    }

    /**
     * Gets the value of the {@code staffType} field.
     */
    public ICodeValue getStaffType() {
        return _staffType;
    }


    /**
     * Sets the value of the {@code staffIdentificationId} field.
     *
     * @param argStaffIdentificationId
     *            the value which will be set to the field
     */
    public void setStaffIdentificationId(String argStaffIdentificationId) {
        _staffIdentificationId = argStaffIdentificationId;
    }

    /**
     * Sets the value of the {@code staffType} field.
     *
     * @param argStaffType
     *            the value which will be set to the field
     */
    public void setStaffType(ICodeValue argStaffType) {
        _staffType = argStaffType;
    }

    /**
     * Builds two fields: a free-text staff id, and a required staff type whose choices are the
     * code values from the helper.
     */
    private void initialize() {
        // The choice list is read once here; staff types added later do not appear until a new
        // model is built.
        List<? extends ICodeValue> staffTypes = _helper.getStaffTypes();
        addField(STAFF_IDENTIFICATION_ID_FIELD, String.class, 2);
        // The code enum wrapper turns each staff type code value into its form representation.
        addField(
                EditModelField.makeFieldDef(
                        this,
                        STAFF_TYPE_FIELD,
                        ICodeValue.class,
                        2,
                        (IFieldDependencyConfig) null,
                        ICardinality.REQUIRED,
                        staffTypes,
                        (IListFieldElementDescr) null,
                        _staffTypeWrapper,
                        (ISecuredObjectID) null));
    }
}
