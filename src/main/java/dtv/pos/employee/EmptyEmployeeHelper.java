package dtv.pos.employee;

import dtv.data2.access.IQueryResultList;
import dtv.pos.tasks.TaskEmployeeResult;
import dtv.util.ICodeInterface;
import dtv.util.IDateProvider;
import dtv.util.IKeyedValue;
import dtv.util.crypto.EncString;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.dao.hrs.IEmployeeAnswers;
import dtv.xst.dao.hrs.IEmployeeFingerprint;
import dtv.xst.dao.hrs.IEmployeeNote;
import dtv.xst.dao.hrs.IEmployeePassword;
import dtv.xst.dao.sec.IGroup;
import dtv.xst.query.results.CommAssocSearchResult;
import dtv.xst.query.results.EmployeeSearchResult;

import java.io.IOException;
import java.util.Collection;
import java.util.List;

/**
 * Implementation of IEmployeeHelper in which every method does nothing. Queries return null rather
 * than empty lists or arrays, so callers that iterate the results must check for null first.
 */
public class EmptyEmployeeHelper implements IEmployeeHelper {

    /** {@inheritDoc} */
    @Override
    public String encryptChallengeAnswer(String argValue) {
        // No encryption takes place, so a caller that stores this result stores null.
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public String encryptPassword(EncString argValue) {
        return null;
    }

    public List<? extends IEmployee> getAllEmployees() {
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public List<IEmployee> getAllStoreEmployees(long argRetailLocationId) {
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public List<CommAssocSearchResult> getCommissionableEmployees(long argRetailLocationId) {
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public IEmployee getEmployee(String argUserId) {
        // Nothing is looked up, so null is returned for every id.
        return null;
    }

    /**
     * Retrieves an employee by the given login id.
     *
     * @param argLoginId logon id (not person id, but the user id the employee uses to log directly
     *        into the register)
     * @return always null
     */
    public IEmployee getEmployeeByLoginId(String argLoginId) {
        return null;
    }

    public List<? extends ICodeInterface> getEmployeeGroups() {
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public String getEmployeeIdFieldName() {
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public List<TaskEmployeeResult> getEmployeesForTasks(long argRetailLocationId) {
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public List<IEmployeeFingerprint> getFingerprints(IEmployee argEmployee, boolean argLocalOnly) {
        return null;
    }

    /**
     * Provides fingerprint templates for a specific employee.
     *
     * @param argEmployee the employee key value (may be the employee Id, or the login Id - whatever
     *        is configured for the employee search criteria)
     * @param argLocalOnly whether to restrict the lookup to local data
     * @return always null
     */
    public List<IEmployeeFingerprint> getFingerprints(String argEmployee, boolean argLocalOnly) {
        return null;
    }

    @Override
    public List<IEmployeeNote> getNotes(IEmployee argEmployee) {
        return null;
    }

    @Override
    public IEmployeePassword getPassword(IEmployee argEmployee) {
        return null;
    }

    /**
     * Perform an employee query using the search fields provided, restricting the search to this
     * store.
     * 
     * @param argFields -- a collection of parameter keys (query fields) to search for
     * @param argRetailLocationId -- store identifier to retrieve the employees associated to that
     *        store
     * @return always null
     */
    @Override
    public EmployeeSearchResult[] getScheduledEmployees(Collection<IKeyedValue<String, ?>> argFields,
            long argRetailLocationId) {
        return null;
    }

    @Override
    public IGroup getSecurityGroup(String argGroup) {
        return null;
    }

    @Override
    public IGroup[] getSortedSecurityGroups() {
        return null;
    }

    @Override
    public boolean isUniqueEmployeeId(String argEmployeeId) {
        // Returns false for every id, so a caller that requires a unique id before saving rejects
        // every candidate.
        return false;
    }

    /**
     * IOException is declared but never thrown, and the biometric data is never read.
     */
    public IEmployeeFingerprint makeFingerprint(IEmployee argEmployee, int argSequence, Object argBiometricData)
            throws IOException {

        return null;
    }

    /**
     * Perform an employee query using the search fields provided. Allows the consumer to choose if
     * employees from all locations should be returned or restrict the results to only the current
     * store.
     * 
     * @param argFields -- a collection of parameter keys (query fields) to search for
     * @param argRetailLocationId -- store identifier to retrieve the employees associated to that
     *        store
     * @param argSearchCurrentLocationOnly -- whether or not to restrict results to only the current
     *        store
     * @return always null
     */
    public EmployeeSearchResult[] runQuery(IDateProvider argDateProvider,
            Collection<IKeyedValue<String, ?>> argFields, long argRetailLocationId,
            boolean argSearchCurrentLocationOnly) {
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public IQueryResultList<EmployeeSearchResult> runQueryWrapResults(IDateProvider argDateProvider,
            Collection<IKeyedValue<String, ?>> argFields, long argRetailLocationId,
            boolean argSearchCurrentLocationOnly) {
        return null;
    }

    /**
     * Nothing is done here, so the supplied answers are not stored anywhere.
     */
    @Override
    public void setChallengeQuestionsAndAnswers(IEmployee argEmployee, List<IEmployeeAnswers> argChallengeList) {

    }

    /**
     * Nothing is done here, so both the password and the temporary flag are ignored.
     */
    @Override
    public void setPassword(IEmployee argEmployee, EncString argPassword, boolean argTemporary) {

    }

    @Override
    public IEmployeePassword createNewEmployeePassword(IEmployee argEmployee) {
        return null;
    }
}
