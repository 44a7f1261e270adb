package dtv.pos.employee;

import dtv.pos.common.CommentListModel;
import dtv.pos.framework.biometric.fingerprint.FingerprintListModel;
import dtv.pos.iframework.form.IDaoEditModel;
import dtv.util.crypto.EncString;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.dao.hrs.IEmployeeFingerprint;
import dtv.xst.dao.hrs.IEmployeeNote;
import dtv.xst.dao.hrs.IEmployeeStore;

import java.util.List;

/**
 * Edit model for employee maintenance. Notes and fingerprints added through it stay unsaved until
 * changes are committed, and getFingerprints returns saved and unsaved fingerprints together.
 */
public interface IEmployeeMaintenanceModel
        extends
        IDaoEditModel {

    /**
     * Deletes the list of employee fingerprints based on the data saved to the database.
     */
    public void deleteAllFingerprints();

    public void addEmployeeAssignment(IEmployeeStore argEmployeeStore);

    /**
     * Adds the note to the list of unsaved employee notes. These notes will be added to the
     * database when changes are commited.
     *
     * @param argNote the new note that is not saved
     */
    void addUnSavedComments(IEmployeeNote argNote);

    /**
     * Adds the fingerprint to the list of unsaved employee FP data. These FPs will
     * be added to the database when changes are commited.
     *
     * @param argFingerprint fingerprint that is not committed to the database
     */
    public void addUnSavedFingerprints(IEmployeeFingerprint argFingerprint);

    /**
     * Returns a raw List, so this interface does not fix the element type.
     */
    List getComments();

    /**
     * Get the form data source associated with this form model.
     *
     * @return The form data source.
     */
    public String getDataSource();

    public IEmployee getEmployee();

    public CommentListModel getEmployeeCommentModel();

    public EmployeeStoreListModel getEmployeeStores();

    /**
     * Backs the fingerprint list on the form; setFingerprintListModel replaces it.
     */
    public FingerprintListModel getFingerprintListModel();

    /**
     * Returns a list of fingerprints - this may be the list pull from the database (if previously
     * saved) or a list converted from unsaved fingerprints.
     *
     * @return list of fingerprints (saved and unsaved)
     */
    public List<IEmployeeFingerprint> getFingerprints();

    public SecurityGroupList getSecurityGroups();

    /**
     * Returns true if the employee is new and false if the employee is existing.
     *
     * @return true if the employee is new
     */
    public boolean isNew();

    void logEmployeeNotes();

    void retrieveComments();

    void retrieveFingerprints();

    /**
     * Set the form data source associated with this form model.
     *
     * @param argDataSource The form data source.
     */
    public void setDataSource(String argDataSource);

    /**
     * Set the employee note model.
     *
     * @param argModel that cotains the list of employee notes
     */
    public void setEmployeeCommentModel(CommentListModel argModel);

    public void setFingerprintListModel(FingerprintListModel argFingerprintListModel);

    /**
     * @param argEncString the new password
     * @see EmployeeMaintenanceModel#setPassword(EncString)
     */
    public void setPassword(EncString argEncString);

    /**
     * Part of the model contract alongside isNew, which distinguishes a new employee from an
     * existing one.
     */
    boolean hasChanges();

}
