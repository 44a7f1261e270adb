package dtv.pos.iframework.form;

import dtv.data2.access.IDataModel;

/**
 * Makes a new data model for a list field of an edit model (a new note, for instance).
 */
public interface IDataModelFactory {

    /**
     * @param argParentModel the model owning the list
     * @return the new data model
     */
    IDataModel makeInstance(IEditModel argParentModel);
}
