package dtv.pos.iframework.form.config;

/**
 * The configuration of one data object under a mapped edit model: where it is in the array of
 * data objects, its type, the factory making new ones and its fields.
 */
public interface IDataObjectDefinitionConfig {

    /** @return the id of this definition in its mapping */
    String getMappingId();

    /** @return the index of the data object in the array handed to the model, or -1 */
    int getDaoIndex();

    /** @return the type of the data object, or null */
    Class<?> getDataObjectType();

    /** @return the class name of the factory making new data objects, or null */
    String getFactoryClassName();

    /** @return the fields mapped to the data object's properties */
    IDataEditFieldListConfig getFields();

    /** @return further field settings used by the model's own code (secured objects...) */
    IDataEditFieldListConfig getOtherFields();
}
