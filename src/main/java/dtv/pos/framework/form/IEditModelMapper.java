package dtv.pos.framework.form;

import dtv.data2.access.IDataModel;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.form.mapping.IEditModelKey;

/**
 * Makes edit models over data objects from the configured mappings.
 */
public interface IEditModelMapper {

    /**
     * @param argKey the mapping
     * @param argDaos the data objects, in the order the mapping expects
     * @param argIsNew true when the objects are new
     * @return the edit model
     */
    <T extends IEditModel> T mapDao(IEditModelKey argKey, IDataModel[] argDaos, boolean argIsNew);

    /**
     * @param argKey the mapping
     * @param argDao the data object
     * @param argIsNew true when the object is new
     * @return the edit model
     */
    <T extends IEditModel> T mapDao(IEditModelKey argKey, IDataModel argDao, boolean argIsNew);
}
