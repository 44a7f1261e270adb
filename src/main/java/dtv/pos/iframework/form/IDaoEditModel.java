package dtv.pos.iframework.form;

import dtv.data2.access.IDataModel;

/**
 * An edit model whose fields are mapped to data objects.
 */
public interface IDaoEditModel extends IEditModel {

    /** @return the data objects */
    IDataModel[] getDaos();

    /** @return true when the model edits new objects */
    boolean isNew();
}
