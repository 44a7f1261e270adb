/*
 * Declares an edit model for maintaining a work order account, holding comment list models for its
 * notes, item details and journal history. Each of the three can be replaced through its setter,
 * and the interface also declares a retrieveData call and a way to set a new service location.
 */
package dtv.pos.workorder.common;

import dtv.pos.common.CommentListModel;
import dtv.pos.iframework.form.IDaoEditModel;
import dtv.xst.dao.cat.ICustomerAccountJournal;
import dtv.xst.dao.cat.ICustomerAccountNote;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.cwo.IServiceLocation;
import dtv.xst.dao.cwo.IWorkOrderAccount;

/**
 * Model interface for work order maintenance
 */
public interface IWorkOrderMaintenanceModel extends IDaoEditModel {

    IWorkOrderAccount getAccount();

    CommentListModel<ICustomerAccountNote> getWorkOrderCommentModel();

    CommentListModel<ICustomerItemAccountDetail> getWorkOrderDetailModel();

    CommentListModel<ICustomerAccountJournal> getWorkOrderHistoryModel();

    void retrieveData();

    void setNewServiceLocation(IServiceLocation argLocation);

    void setWorkOrderCommentModel(CommentListModel<ICustomerAccountNote> argModel);

    void setWorkOrderDetailModel(CommentListModel<ICustomerItemAccountDetail> argModel);

    void setWorkOrderHistoryModel(CommentListModel<ICustomerAccountJournal> argModel);
}
