/*
 * Edit model for one house account backed by an array of DAOs. retrieveData picks the charge
 * account and the primary party out of that array, then loads the account's notes, history and
 * users into three comment list models. initializeFieldValues creates those three models and then
 * calls retrieveData, so they exist before data arrives. persistAndMakeTransient saves the account
 * and party together in one bag.
 */
package dtv.pos.houseaccount.model;

import dtv.data2.access.IDataModel;
import dtv.data2.access.exception.PersistenceException;
import dtv.pos.common.CommentListModel;
import dtv.pos.common.OpExecutionException;
import dtv.pos.framework.PersistablesBag;
import dtv.pos.framework.form.DaoEditModel;
import dtv.pos.iframework.form.config.IDaoEditMappingConfig;
import dtv.xst.dao.cat.IChargeAccountHistory;
import dtv.xst.dao.cat.IChargeAccountUser;
import dtv.xst.dao.cat.ICustomerAccountNote;
import dtv.xst.dao.cat.ICustomerConsumerChargeAccount;
import dtv.xst.dao.crm.IParty;

public class HouseAccountMaintenanceModel extends DaoEditModel {

    /**
     * These keys are registered as fields in the constructor; each equals the name of the matching
     * private field below.
     */
    private static final String ACTIVITY_FIELD = "houseAccountActivityModel";
    private static final String COMMENT_FIELD = "houseAccountCommentModel";
    private static final String ACCOUNT_USERS_FIELD = "houseAccountUserModel";

    private CommentListModel<IChargeAccountHistory> houseAccountActivityModel_;
    private CommentListModel<ICustomerAccountNote> houseAccountCommentModel_;
    private CommentListModel<IChargeAccountUser> houseAccountUserModel_;
    /**
     * Assigned only by retrieveData from the DAO array; it stays null until that runs.
     */
    private ICustomerConsumerChargeAccount account_;
    private IParty primaryUserParty_;
    /**
     * Set only through setTaxableStatus; nothing in this class loads it from the DAOs.
     */
    private String taxableStatus_;

    public HouseAccountMaintenanceModel(IDataModel[] argDaos,
                                        IDaoEditMappingConfig argDialogConfig,
                                        Boolean argIsNew) {
        super(argDaos, argDialogConfig, argIsNew);
        addField(COMMENT_FIELD, CommentListModel.class);
        addField(ACTIVITY_FIELD, CommentListModel.class);
        addField(ACCOUNT_USERS_FIELD, CommentListModel.class);
    }

    public ICustomerConsumerChargeAccount getAccount() {
        return account_;
    }

    public CommentListModel<IChargeAccountHistory> getAccountReceivableActivityModel() {
        return houseAccountActivityModel_;
    }

    public CommentListModel<ICustomerAccountNote> getAccountReceivableCommentModel() {
        return houseAccountCommentModel_;
    }

    public CommentListModel<IChargeAccountUser> getAccountReceivableUserModel() {
        return houseAccountUserModel_;
    }

    public IParty getPrimaryUserParty() {
        return primaryUserParty_;
    }

    public String getTaxableStatus() {
        return taxableStatus_;
    }

    public void persistAndMakeTransient() {
        // Without a retrieved account nothing is persisted, and the call returns quietly.
        if (getAccount() != null) {
            PersistablesBag bag = new PersistablesBag();
            // Account and primary party go into one bag so they are saved by a single persist
            // call.
            bag.addAllObjects(new IDataModel[] {getAccount(), getPrimaryUserParty()});
            try {
                bag.persist();
            } catch (PersistenceException ex) {
                // A persistence failure is rethrown wrapped in OpExecutionException rather than
                // returned.
                throw new OpExecutionException(ex);
            }
        }
    }

    // Picks the account and primary party out of the DAOs and fills the list models from the account
    public void retrieveData() {

        // If the array holds several accounts or several parties, the last one of each type wins.
        for (IDataModel element : daos_) {
            if (element instanceof ICustomerConsumerChargeAccount) {
                account_ = (ICustomerConsumerChargeAccount) element;
            } else if (element instanceof IParty) {
                primaryUserParty_ = (IParty) element;
            }
        }

        // getAccount() must be non-null here, so the DAO array needs an
        // ICustomerConsumerChargeAccount or this line throws NullPointerException. The three list
        // models must also already exist.
        houseAccountCommentModel_.setComments(getAccount().getCustAccountNotes());
        houseAccountActivityModel_.setComments(getAccount().getChargeAccountHistories());
        houseAccountUserModel_.setComments(getAccount().getChargeAccountUsers());
    }

    /**
     * Replaces the activity model; the next retrieveData fills whichever model is set at that
     * time.
     */
    public void setAccountReceivableActivityModel(CommentListModel<IChargeAccountHistory> model) {
        houseAccountActivityModel_ = model;
    }

    public void setAccountReceivableCommentModel(CommentListModel<ICustomerAccountNote> model) {
        houseAccountCommentModel_ = model;
    }

    public void setAccountReceivableUserModel(CommentListModel<IChargeAccountUser> model) {
        houseAccountUserModel_ = model;
    }

    public void setTaxableStatus(String argValue) {
        taxableStatus_ = argValue;
    }

    @Override
    protected void initializeFieldValues() {
        super.initializeFieldValues();

        // Fresh models are created on every initialization, replacing any set through the setters,
        // and must come before retrieveData, which writes into them.
        houseAccountActivityModel_ = new CommentListModel<>();
        houseAccountCommentModel_ = new CommentListModel<>();
        houseAccountUserModel_ = new CommentListModel<>();
        retrieveData();
    }
}
