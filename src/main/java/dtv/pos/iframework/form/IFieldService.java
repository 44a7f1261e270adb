package dtv.pos.iframework.form;

/**
 * A service run when a field of an edit model changes (an address lookup filling the city from
 * the postal code, for instance).
 */
public interface IFieldService {

    /** @return the name under which the service is registered */
    String getServiceKey();

    /**
     * @param argModel the edit model
     * @param argFieldKey the field that changed
     * @param argNewValue the new value
     */
    void fieldChanged(IEditModel argModel, String argFieldKey, Object argNewValue);
}
