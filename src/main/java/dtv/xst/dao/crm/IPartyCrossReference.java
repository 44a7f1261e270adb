package dtv.xst.dao.crm;

import dtv.data2.access.IDataModel;

/**
 * Data model PartyCrossReference.
 */
public interface IPartyCrossReference
        extends IDataModel {
}
