package dtv.pos.framework.form;

import dtv.pos.iframework.form.IEditModel;

/**
 * Looks after the address fields of an edit model: a changed country switches the model to that
 * country, and a changed postal code fills in the city and state.
 */
public interface IAddressFieldService {

    /**
     * @param argModel the edit model holding the fields
     * @param argAddressModel the address model told of country changes
     */
    void registerModel(IEditModel argModel, IAddressEditModel argAddressModel);
}
