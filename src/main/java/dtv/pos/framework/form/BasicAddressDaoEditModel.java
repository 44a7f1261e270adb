package dtv.pos.framework.form;

import dtv.data2.access.IDataModel;
import dtv.pos.iframework.form.config.IDaoEditMappingConfig;
import dtv.pos.iframework.form.config.IDataObjectDefinitionConfig;

import javax.inject.Inject;

/**
 * A mapped edit model with address fields that depend on a country; the subclasses add the address
 * fields in {@link #initializeCountryFields()}.
 */
public abstract class BasicAddressDaoEditModel extends DaoEditModel implements IAddressEditModel {

    @Inject
    private IAddressFieldServiceFactory _addressFieldServiceFactory;

    /**
     * @param argDaos the data objects
     * @param argConfig the mapping configuration
     * @param argIsNew true when the data objects are new
     */
    public BasicAddressDaoEditModel(IDataModel[] argDaos, IDaoEditMappingConfig argConfig, Boolean argIsNew) {
        super(argDaos, argConfig, argIsNew);
    }

    /**
     * @param argDaos the data objects
     * @param argConfig the mapping configuration
     * @param argIsNew true when the data objects are new
     * @param argSelfFieldConfig the configuration of the fields of the model itself, or null
     */
    public BasicAddressDaoEditModel(IDataModel[] argDaos, IDaoEditMappingConfig argConfig, Boolean argIsNew,
            IDataObjectDefinitionConfig argSelfFieldConfig) {
        super(argDaos, argConfig, argIsNew, argSelfFieldConfig);
    }

    /** Adds the address fields for the current country. */
    public abstract void initializeCountryFields();

    @Override
    public String getAddressField(String argField) {
        return argField;
    }

    @Override
    public String getAddressMode() {
        return "DEFAULT";
    }

    /** @return the factory of address field services */
    protected IAddressFieldServiceFactory getAddressFieldServiceFactory() {
        return _addressFieldServiceFactory;
    }
}
