package dtv.pos.framework.form.config;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.form.CodeWrapperFactory;
import dtv.pos.framework.form.ReasonCodeValueWrapperFactory;
import dtv.pos.framework.form.ValueWrapperFactory;
import dtv.pos.iframework.form.EditModelException;
import dtv.pos.iframework.form.ICardinality;
import dtv.pos.iframework.form.IEditModelFieldMetadata;
import dtv.pos.iframework.form.IEnumValueWrapper;
import dtv.pos.iframework.form.IValueWrapperFactory;
import dtv.pos.iframework.form.config.IDataEditFieldConfig;
import dtv.pos.iframework.form.config.IFieldDependencyConfig;
import dtv.pos.iframework.reporting.IReportParamChoiceLoader;
import dtv.pos.iframework.security.ISecuredObjectID;
import dtv.pos.iframework.security.SecuredObjectID;
import dtv.util.temp.InjectionHammer;
import dtv.xst.dao.com.CodeLocator;

import java.util.ArrayList;
import java.util.List;

/**
 * The configuration of one field of a mapped edit model. The possible values come from a choice
 * loader class, a code group or a reason code type; they are read each time they are asked for.
 */
public class DataEditFieldConfig implements IDataEditFieldConfig {

    private String _fieldKey;
    private String _propertyName;
    private Class<?> _dataType = String.class;
    private int _attributes = IEditModelFieldMetadata.ATTR_EDITABLE;
    private ICardinality _cardinality = ICardinality.OPTIONAL;
    private IFieldDependencyConfig _dependency;
    private String _securedObject;
    private String _choiceLoaderClass;
    private String _codeGroup;
    private String _reasonCodeType;
    private String _wrapperClass;

    @Override
    public String getFieldKey() {
        return _fieldKey;
    }

    /** @param argFieldKey the field key */
    public void setFieldKey(String argFieldKey) {
        _fieldKey = argFieldKey;
    }

    @Override
    public String getPropertyName() {
        return (_propertyName != null) ? _propertyName : _fieldKey;
    }

    /** @param argPropertyName the data object property */
    public void setPropertyName(String argPropertyName) {
        _propertyName = argPropertyName;
    }

    @Override
    public Class<?> getDataType() {
        return _dataType;
    }

    /** @param argDataType the type of the value */
    public void setDataType(Class<?> argDataType) {
        _dataType = argDataType;
    }

    @Override
    public int getAttributes() {
        return _attributes;
    }

    /** @param argAttributes the attribute bits */
    public void setAttributes(int argAttributes) {
        _attributes = argAttributes;
    }

    @Override
    public ICardinality getCardinality() {
        return _cardinality;
    }

    /** @param argCardinality the cardinality */
    public void setCardinality(ICardinality argCardinality) {
        _cardinality = argCardinality;
    }

    @Override
    public IFieldDependencyConfig getFieldDependencyConfig() {
        return _dependency;
    }

    /** @param argDependency the dependency configuration */
    public void setFieldDependencyConfig(IFieldDependencyConfig argDependency) {
        _dependency = argDependency;
    }

    @Override
    public ISecuredObjectID getSecuredObject() {
        return (_securedObject == null) ? null : SecuredObjectID.forName(_securedObject);
    }

    /** @param argSecuredObject the name of the secured object */
    public void setSecuredObject(String argSecuredObject) {
        _securedObject = argSecuredObject;
    }

    /** @param argChoiceLoaderClass the class name of the loader of the possible values */
    public void setChoiceLoaderClass(String argChoiceLoaderClass) {
        _choiceLoaderClass = argChoiceLoaderClass;
    }

    /** @param argCodeGroup the code group whose code values are the possible values */
    public void setCodeGroup(String argCodeGroup) {
        _codeGroup = argCodeGroup;
    }

    /** @param argReasonCodeType the reason code type whose reason codes are the possible values */
    public void setReasonCodeType(String argReasonCodeType) {
        _reasonCodeType = argReasonCodeType;
    }

    /** @param argWrapperClass the class name of the value wrapper */
    public void setWrapperClass(String argWrapperClass) {
        _wrapperClass = argWrapperClass;
    }

    @Override
    public List<?> getPossibleValues() {
        long orgId = ConfigurationMgr.getOrganizationId();
        if (_codeGroup != null) {
            return new ArrayList<>(CodeLocator.getCodeValues(orgId, _codeGroup));
        }
        if (_reasonCodeType != null) {
            return new ArrayList<>(CodeLocator.getReasonCodes(orgId, _reasonCodeType));
        }
        if (_choiceLoaderClass != null) {
            try {
                IReportParamChoiceLoader loader = (IReportParamChoiceLoader) Class.forName(_choiceLoaderClass)
                        .getDeclaredConstructor().newInstance();
                InjectionHammer.forceAtInjectProcessing(loader);
                return new ArrayList<>(loader.getInstances());
            }
            catch (Exception ex) {
                throw new EditModelException("cannot load the choices of field [" + _fieldKey + "]", ex);
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public IValueWrapperFactory getValueWrapper() {
        if (_wrapperClass != null) {
            try {
                return ValueWrapperFactory.makeWrapperFactory(
                        (Class<? extends IEnumValueWrapper>) Class.forName(_wrapperClass));
            }
            catch (ClassNotFoundException ex) {
                throw new EditModelException("unknown value wrapper " + _wrapperClass, ex);
            }
        }
        if (_codeGroup != null) {
            return CodeWrapperFactory.makeForCodeGroup(_codeGroup);
        }
        if (_reasonCodeType != null) {
            return ReasonCodeValueWrapperFactory.makeForCodeGroup(_reasonCodeType);
        }
        return null;
    }
}
