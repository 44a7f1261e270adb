package dtv.pos.framework.info;

import dtv.pos.iframework.form.IEditModel;
import dtv.xst.dao.hrs.IEmployeeMessage;

/**
 * An edit model maintaining an information message.
 */
public interface IInfoEditModel extends IEditModel {

    /** @return the message edited */
    IEmployeeMessage getModeledInfo();
}
