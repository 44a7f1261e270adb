/*
 * Reads and writes employee data through DataFactory named queries and primary-key lookups, each
 * parameter map carrying the configured organization id. Passwords and challenge answers pass
 * through the injected hasher before storage. The current password is the one with the highest
 * sequence, which createNewEmployeePassword and setPassword build on to number the next one.
 * Searches turn form field keys into arg-prefixed query parameters. Only methods that call
 * makePersistent save anything, so makeFingerprint and createNewEmployeePassword return unsaved
 * objects.
 */
package dtv.pos.employee;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IDataModel;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.IQueryResultList;
import dtv.data2.access.QueryKey;
import dtv.data2.access.impl.DaoState;
import dtv.data2.access.impl.IDataModelImpl;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.tasks.TaskEmployeeResult;
import dtv.util.DateUtils;
import dtv.util.IDateProvider;
import dtv.util.IKeyedValue;
import dtv.util.crypto.EncString;
import dtv.xst.dao.hrs.EmployeeFingerprintId;
import dtv.xst.dao.hrs.EmployeePasswordId;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.dao.hrs.IEmployeeAnswers;
import dtv.xst.dao.hrs.IEmployeeFingerprint;
import dtv.xst.dao.hrs.IEmployeeNote;
import dtv.xst.dao.hrs.IEmployeePassword;
import dtv.xst.dao.sec.GroupId;
import dtv.xst.dao.sec.IGroup;
import dtv.xst.query.results.CommAssocSearchResult;
import dtv.xst.query.results.EmployeeSearchResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import oracle.retail.xstore.passwd.IPasswordHasherSet;

/**
 * Employees of the local database. Passwords and challenge answers are stored hashed (see
 * {@link IPasswordHasherSet}); an employee's current password is the one with the highest
 * sequence.
 */
public class EmployeeHelper implements IEmployeeHelper {

    /**
     * Returned by getEmployeeIdFieldName; in runQueryWrapResults a field with this key becomes the
     * argEmployeeId query parameter.
     */
    private static final String EMPLOYEE_ID_FIELD = "employeeId";

    /**
     * Named queries run through DataFactory's NoThrow calls with a map of arg-prefixed parameters;
     * each key's type is the row type the query returns.
     */
    private static final IQueryKey<IEmployee> EMPLOYEE_BY_LOGIN_ID = new QueryKey<>("EMPLOYEE_BY_LOGIN_ID", IEmployee.class);
    private static final IQueryKey<IEmployee> STORE_EMPLOYEES = new QueryKey<>("STORE_EMPLOYEES", IEmployee.class);
    private static final IQueryKey<CommAssocSearchResult> COMMISSIONABLE_EMPLOYEES =
            new QueryKey<>("COMMISSIONABLE_EMPLOYEES", CommAssocSearchResult.class);
    private static final IQueryKey<TaskEmployeeResult> TASK_EMPLOYEES =
            new QueryKey<>("TASK_EMPLOYEES", TaskEmployeeResult.class);
    private static final IQueryKey<EmployeeSearchResult> SCHEDULED_EMPLOYEES =
            new QueryKey<>("SCHEDULED_EMPLOYEES", EmployeeSearchResult.class);
    private static final IQueryKey<EmployeeSearchResult> EMPLOYEE_SEARCH =
            new QueryKey<>("EMPLOYEE_SEARCH", EmployeeSearchResult.class);
    private static final IQueryKey<IEmployeeFingerprint> EMPLOYEE_FINGERPRINTS =
            new QueryKey<>("EMPLOYEE_FINGERPRINTS", IEmployeeFingerprint.class);
    private static final IQueryKey<IGroup> SECURITY_GROUPS = new QueryKey<>("SECURITY_GROUPS", IGroup.class);

    /**
     * Used by both hashing methods, so answers and passwords go through the same hasher set.
     */
    @Inject
    private IPasswordHasherSet _passwordHasher;

    @Override
    public String encryptChallengeAnswer(String argValue) {
        // Null passes through as null; the answer is hashed exactly as given, with no trimming or
        // case change.
        return (argValue == null) ? null : _passwordHasher.hash(argValue.toCharArray());
    }

    @Override
    public String encryptPassword(EncString argValue) {
        if (argValue == null) {
            return null;
        }
        // The secret is copied into a char array so it can be handed to the hasher and then
        // zeroed; the finally wipes it even when hashing throws.
        char[] secret = EncString.getSensitiveData(argValue).toCharArray();
        try {
            return _passwordHasher.hash(secret);
        } finally {
            Arrays.fill(secret, '\0');
        }
    }

    @Override
    public List<IEmployee> getAllStoreEmployees(long argRetailLocationId) {
        // The query result is copied into a plain ArrayList, so callers may change the list;
        // storeParams limits the query to the store and today's date.
        return new ArrayList<>(DataFactory.getObjectByQueryNoThrow(STORE_EMPLOYEES, storeParams(argRetailLocationId)));
    }

    @Override
    public List<CommAssocSearchResult> getCommissionableEmployees(long argRetailLocationId) {
        return new ArrayList<>(
                DataFactory.getObjectByQueryNoThrow(COMMISSIONABLE_EMPLOYEES, storeParams(argRetailLocationId)));
    }

    @Override
    public IEmployee getEmployee(String argUserId) {
        // A null, empty or blank id yields null without touching the database.
        if (argUserId == null || argUserId.trim().isEmpty()) {
            return null;
        }
        // The trimmed value is tried first as an employee id by primary key; only when that misses
        // is it tried as a login id, taking the first row if several match. Example: " 1001 "
        // looks up id "1001", then login "1001".
        IEmployee employee = IEmployeeHelper.getEmployeeById(argUserId.trim());
        if (employee == null) {
            Map<String, Object> params = new HashMap<>();
            params.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
            params.put("argLoginId", argUserId.trim());
            List<IEmployee> found = DataFactory.getObjectByQueryNoThrow(EMPLOYEE_BY_LOGIN_ID, params);
            employee = found.isEmpty() ? null : found.get(0);
        }
        return employee;
    }

    @Override
    public String getEmployeeIdFieldName() {
        return EMPLOYEE_ID_FIELD;
    }

    @Override
    public List<TaskEmployeeResult> getEmployeesForTasks(long argRetailLocationId) {
        return new ArrayList<>(DataFactory.getObjectByQueryNoThrow(TASK_EMPLOYEES, storeParams(argRetailLocationId)));
    }

    @Override
    public List<IEmployeeFingerprint> getFingerprints(IEmployee argEmployee, boolean argLocalOnly) {
        Map<String, Object> params = new HashMap<>();
        params.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
        params.put("argEmployeeId", argEmployee.getEmployeeId());
        return new ArrayList<>(DataFactory.getObjectByQueryNoThrow(EMPLOYEE_FINGERPRINTS, params));
    }

    /**
     * Makes an employee's fingerprint (not yet saved) from the data a fingerprint reader enrolled.
     * @param argEmployee the employee
     * @param argSequence the finger's number
     * @param argBiometricData the enrolled data (bytes, or an object that is serialized)
     * @return the fingerprint, its data kept as base64 text
     * @throws IOException when the data cannot be serialized
     */
    public IEmployeeFingerprint makeFingerprint(IEmployee argEmployee, int argSequence, Object argBiometricData)
            throws IOException {
        // A byte array is stored as is; any other value is written with Java serialization, which
        // throws NotSerializableException, an IOException, for values that are not Serializable.
        byte[] data;
        if (argBiometricData instanceof byte[]) {
            data = (byte[]) argBiometricData;
        } else {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Closing the stream in try-with-resources flushes it before toByteArray reads the
            // bytes, so the data is complete.
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(argBiometricData);
            }
            data = bytes.toByteArray();
        }
        EmployeeFingerprintId id = new EmployeeFingerprintId();
        id.setOrganizationId(ConfigurationMgr.getOrganizationId());
        id.setEmployeeId(argEmployee.getEmployeeId());
        id.setSequence(argSequence);
        // The fingerprint is only created, not saved; its data is stored as base64 text, e.g.
        // bytes 1, 2, 3 become "AQID".
        IEmployeeFingerprint fingerprint = DataFactory.createObject(id, IEmployeeFingerprint.class);
        fingerprint.setBiometricStorage(Base64.getEncoder().encodeToString(data));
        return fingerprint;
    }

    @Override
    public List<IEmployeeNote> getNotes(IEmployee argEmployee) {
        // Copied before sorting so the employee's own note list keeps its order; notes without a
        // timestamp sort first, then the rest ascending, oldest first.
        List<IEmployeeNote> notes = new ArrayList<>(argEmployee.getEmployeeNotes());
        notes.sort(Comparator.comparing(IEmployeeNote::getNoteTimeStamp,
                Comparator.nullsFirst(Comparator.naturalOrder())));
        return notes;
    }

    @Override
    public IEmployeePassword getPassword(IEmployee argEmployee) {
        IEmployeePassword latest = null;
        // Scans for the highest sequence; an empty list gives null, and with equal sequences the
        // first one seen is kept. Example: sequences 1, 3, 2 give the record with sequence 3.
        for (IEmployeePassword p : argEmployee.getEmployeePasswords()) {
            if (latest == null || p.getSequence() > latest.getSequence()) {
                latest = p;
            }
        }
        return latest;
    }

    @Override
    public EmployeeSearchResult[] getScheduledEmployees(Collection<IKeyedValue<String, ?>> argFields,
            long argRetailLocationId) {
        // The caller's fields are put after the store parameters, so a field with the same key,
        // such as argDate, replaces the default value.
        Map<String, Object> params = storeParams(argRetailLocationId);
        for (IKeyedValue<String, ?> field : argFields) {
            params.put(field.getKey(), field.getValue());
        }
        List<EmployeeSearchResult> found = DataFactory.getObjectByQueryNoThrow(SCHEDULED_EMPLOYEES, params);
        return found.toArray(new EmployeeSearchResult[found.size()]);
    }

    @Override
    public IGroup getSecurityGroup(String argGroup) {
        GroupId id = new GroupId();
        id.setOrganizationId(ConfigurationMgr.getOrganizationId());
        id.setGroupId(argGroup);
        return DataFactory.getObjectByIdNoThrow(id);
    }

    @Override
    public IGroup[] getSortedSecurityGroups() {
        Map<String, Object> params = new HashMap<>();
        params.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
        List<IGroup> groups = DataFactory.getObjectByQueryNoThrow(SECURITY_GROUPS, params);
        // The array keeps the order in which the SECURITY_GROUPS query returns the groups; nothing
        // is sorted here.
        return groups.toArray(new IGroup[groups.size()]);
    }

    @Override
    public boolean isUniqueEmployeeId(String argEmployeeId) {
        // Checks only the primary key; an id equal to another employee's login id still counts as
        // unique.
        return IEmployeeHelper.getEmployeeById(argEmployeeId) == null;
    }

    /**
     * Searches employees by the search form's fields: employeeId (start of the id), firstName and
     * lastName (start of the name), terminated (true includes terminated employees),
     * retailLocationId (assigned to that store) / otherRetailLocationId (not assigned to that store).
     */
    @Override
    public IQueryResultList<EmployeeSearchResult> runQueryWrapResults(IDateProvider argDateProvider,
            Collection<IKeyedValue<String, ?>> argFields, long argRetailLocationId, boolean argSearchCurrentLocationOnly) {
        // Unlike storeParams, the search date comes from the caller's date provider, with its time
        // cleared.
        Map<String, Object> params = new HashMap<>();
        params.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
        params.put("argDate", DateUtils.clearTime(argDateProvider.getDate()));
        boolean includeTerminated = false;
        for (IKeyedValue<String, ?> field : argFields) {
            Object value = field.getValue();
            // Null and blank values are skipped, so empty form fields never become query
            // parameters.
            if (value == null || value.toString().trim().isEmpty()) {
                continue;
            }
            if (EmployeeSearchModel.TERMINATED.equals(field.getKey())) {
                // Only the Boolean TRUE value includes terminated employees; any other non-blank
                // value leaves them out.
                includeTerminated = Boolean.TRUE.equals(value);
            } else {
                String key = field.getKey();
                // The form key is capitalised and prefixed, e.g. "lastName" becomes "argLastName";
                // string values are trimmed, other values passed unchanged.
                params.put("arg" + Character.toUpperCase(key.charAt(0)) + key.substring(1),
                        (value instanceof String) ? ((String) value).trim() : value);
            }
        }
        if (!includeTerminated) {
            params.put("argActiveOnly", Boolean.TRUE);
        }
        if (argSearchCurrentLocationOnly) {
            params.put("argCurrentRetailLocationId", argRetailLocationId);
        }
        return DataFactory.getObjectByQueryNoThrow(EMPLOYEE_SEARCH, params);
    }

    @Override
    public void setChallengeQuestionsAndAnswers(IEmployee argEmployee, List<IEmployeeAnswers> argChallengeList) {
        // Each new answer is stamped with the employee's id, and its challenge code is collected
        // to decide which stored answers are dropped.
        List<String> codes = new ArrayList<>();
        for (IEmployeeAnswers answer : argChallengeList) {
            answer.setEmployeeId(argEmployee.getEmployeeId());
            codes.add(answer.getChallengeCode());
        }
        List<IDataModel> changes = new ArrayList<>(argChallengeList);
        for (IEmployeeAnswers old : argEmployee.getEmployeeAnswers()) {
            if (!codes.contains(old.getChallengeCode())) {
                ((IDataModelImpl) old).getDAO().setObjectState(DaoState.DELETED.intVal());
                changes.add(old);
            }
        }
        // New answers and deletions go to one makePersistent call.
        DataFactory.makePersistent(changes);
    }

    @Override
    public void setPassword(IEmployee argEmployee, EncString argPassword, boolean argTemporary) {
        // The sequence is taken from the existing passwords before the new one is added; adding it
        // to the employee makes getPassword return it at once, and only the password record is
        // saved.
        IEmployeePassword password = createNewEmployeePassword(argEmployee);
        password.setPassword(encryptPassword(argPassword));
        password.setTemporaryPassword(argTemporary);
        argEmployee.addEmployeePassword(password);
        DataFactory.makePersistent(password);
    }

    @Override
    public IEmployeePassword createNewEmployeePassword(IEmployee argEmployee) {
        IEmployeePassword latest = getPassword(argEmployee);
        EmployeePasswordId id = new EmployeePasswordId();
        id.setOrganizationId(ConfigurationMgr.getOrganizationId());
        id.setEmployeeId(argEmployee.getEmployeeId());
        // One after the highest sequence, or 1 when there is none: passwords 1, 2, 3 give 4. The
        // record is not added to the employee, so two calls before adding either give the same
        // sequence.
        id.setSequence((latest == null) ? 1 : latest.getSequence() + 1);
        return DataFactory.createObject(id, IEmployeePassword.class);
    }

    private static Map<String, Object> storeParams(long argRetailLocationId) {
        Map<String, Object> params = new HashMap<>();
        params.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
        params.put("argRetailLocationId", argRetailLocationId);
        // Today's date comes from DateUtils with its time cleared, so every store query gets the
        // same day value whatever the time of the call.
        params.put("argDate", DateUtils.clearTime(DateUtils.getNewDate()));
        return params;
    }
}
