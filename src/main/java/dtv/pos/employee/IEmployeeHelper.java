package dtv.pos.employee;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.IQueryResultList;
import dtv.data2.access.QueryKey;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.tasks.TaskEmployeeResult;
import dtv.util.IDateProvider;
import dtv.util.IKeyedValue;
import dtv.util.crypto.EncString;
import dtv.xst.dao.hrs.EmployeeId;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.dao.hrs.IEmployeeAnswers;
import dtv.xst.dao.hrs.IEmployeeFingerprint;
import dtv.xst.dao.hrs.IEmployeeNote;
import dtv.xst.dao.hrs.IEmployeePassword;
import dtv.xst.dao.sec.IGroup;
import dtv.xst.query.results.CommAssocSearchResult;
import dtv.xst.query.results.EmployeeSearchResult;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Employees: lookups and searches, passwords and challenge answers, notes, fingerprints and
 * security groups.
 */
public interface IEmployeeHelper {

    /** The employees by their party. */
    IQueryKey<IEmployee> EMPLOYEE_BY_PARTY_ID = new QueryKey<>("EMPLOYEE_BY_PARTY_ID", IEmployee.class);

    /**
     * @param argPartyId an employee's party id
     * @return the employee of the configured organization, null when there is none
     */
    static IEmployee getEmployeeByPartyId(long argPartyId) {
        Map<String, Object> params = new HashMap<>();
        params.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
        params.put("argPartyId", argPartyId);
        List<IEmployee> employees = DataFactory.getObjectByQueryNoThrow(EMPLOYEE_BY_PARTY_ID, params);
        return employees.isEmpty() ? null : employees.get(0);
    }

    /**
     * @param argEmployeeId an employee id
     * @return the employee of the configured organization, null when there is none
     */
    static IEmployee getEmployeeById(String argEmployeeId) {
        EmployeeId id = new EmployeeId();
        id.setOrganizationId(ConfigurationMgr.getOrganizationId());
        id.setEmployeeId(argEmployeeId);
        return DataFactory.getObjectByIdNoThrow(id);
    }

    /**
     * @param argValue a challenge answer
     * @return the answer as stored (hashed)
     */
    String encryptChallengeAnswer(String argValue);

    /**
     * @param argValue a password
     * @return the password as stored (hashed)
     */
    String encryptPassword(EncString argValue);

    /**
     * @param argRetailLocationId a store
     * @return the active employees assigned to the store
     */
    List<IEmployee> getAllStoreEmployees(long argRetailLocationId);

    /**
     * @param argRetailLocationId a store
     * @return the employees of the store who may be credited with sales
     */
    List<CommAssocSearchResult> getCommissionableEmployees(long argRetailLocationId);

    /**
     * @param argUserId an employee id or login id
     * @return the employee, null when there is none
     */
    IEmployee getEmployee(String argUserId);

    /** @return the key of the employee id field of the employee form */
    String getEmployeeIdFieldName();

    /**
     * @param argRetailLocationId a store
     * @return the employees of the store tasks may be assigned to
     */
    List<TaskEmployeeResult> getEmployeesForTasks(long argRetailLocationId);

    /**
     * @param argEmployee an employee
     * @param argLocalOnly true to read only this store's data
     * @return the employee's enrolled fingerprints
     */
    List<IEmployeeFingerprint> getFingerprints(IEmployee argEmployee, boolean argLocalOnly);

    /**
     * @param argEmployee an employee
     * @return the notes on the employee, oldest first
     */
    List<IEmployeeNote> getNotes(IEmployee argEmployee);

    /**
     * @param argEmployee an employee
     * @return the employee's current password (the latest), null when there is none
     */
    IEmployeePassword getPassword(IEmployee argEmployee);

    /**
     * @param argFields the search values (argretailLocationId, argScheduleStartDate, argScheduleEndDate)
     * @param argRetailLocationId the store
     * @return the store's employees clocked in or scheduled in the period
     */
    EmployeeSearchResult[] getScheduledEmployees(Collection<IKeyedValue<String, ?>> argFields, long argRetailLocationId);

    /**
     * @param argGroup a security group id
     * @return the group, null when there is none
     */
    IGroup getSecurityGroup(String argGroup);

    /** @return the security groups, by bitmap position */
    IGroup[] getSortedSecurityGroups();

    /**
     * @param argEmployeeId an employee id
     * @return true when no employee has this id
     */
    boolean isUniqueEmployeeId(String argEmployeeId);

    /**
     * Searches employees (the rows are {@link EmployeeSearchResult}s; the list is raw so that the
     * searches of subclasses of the result take it).
     * @param argDateProvider gives the date of the search
     * @param argFields the search form's fields
     * @param argRetailLocationId the store
     * @param argSearchCurrentLocationOnly true to find only employees assigned to the store
     * @return the employees found
     */
    @SuppressWarnings("rawtypes")
    IQueryResultList runQueryWrapResults(IDateProvider argDateProvider,
            Collection<IKeyedValue<String, ?>> argFields, long argRetailLocationId, boolean argSearchCurrentLocationOnly);

    /**
     * Saves an employee's challenge questions and answers (answers already hashed).
     * @param argEmployee the employee
     * @param argChallengeList the questions with their answers
     */
    void setChallengeQuestionsAndAnswers(IEmployee argEmployee, List<IEmployeeAnswers> argChallengeList);

    /**
     * Gives an employee a new password and saves it.
     * @param argEmployee the employee
     * @param argPassword the password
     * @param argTemporary true when the employee must change it at the next sign-on
     */
    void setPassword(IEmployee argEmployee, EncString argPassword, boolean argTemporary);

    /**
     * @param argEmployee an employee
     * @return a new (empty) password record numbered after the employee's passwords
     */
    IEmployeePassword createNewEmployeePassword(IEmployee argEmployee);
}
