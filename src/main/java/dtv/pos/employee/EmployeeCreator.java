package dtv.pos.employee;

import com.micros.xstore.config.ISingleElementConfigMgr;
import com.micros.xstore.config.localemap.MapEntryType;
import com.micros.xstore.config.localemap.Root;

import dtv.data2.access.DataFactory;
import dtv.i18n.OutputContextType;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.customer.ICustomerHelper;
import dtv.pos.framework.appmanagement.training.AssistanceTypes;
import dtv.util.ByteUtils;
import dtv.util.DateUtils;
import dtv.util.IKeyedValue;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.hrs.EmployeeId;
import dtv.xst.dao.hrs.EmployeeStoreId;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.dao.hrs.IEmployeeStore;
import dtv.xst.dao.sec.GroupId;
import dtv.xst.dao.sec.IGroup;
import dtv.xst.daocommon.EmployeeStatus;

import java.util.Collection;
import java.util.Date;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * EmployeeCreator creates new employee entities
 */
public class EmployeeCreator {

  /**
   * DEFAULT_GROUP and DEFAULT_GROUP_MEMBERSHIP are reloaded by getDefaultGroupMembership on every
   * createEmployee call, so they always reflect the group configured at the most recent call.
   */
  private static final Logger logger_ = LogManager.getLogger(EmployeeHelper.class);

  private IGroup DEFAULT_GROUP;

  private byte[] DEFAULT_GROUP_MEMBERSHIP;

  @Inject private ICustomerHelper _customerHelper;
  @Inject private ISingleElementConfigMgr<Root, MapEntryType> _localeMapConfigMgr;
  @Inject private SysConfigAccessor _sysConfig;

  /**
   * Create and return a new employee, given an employee ID for the primary key and a master store
   * ID used for initializing a few of the party properties. A new party entity will be created and
   * attached to the new employee object.
   *
   * @param argEmployeeId    The employee ID
   * @param argMasterStoreId The master store ID
   * @param argKnownFields   The fields collected by the op chain before the new employee entity is
   *                         created
   */
  public IEmployee createEmployee(
      String argEmployeeId,
      long argMasterStoreId,
      Collection<IKeyedValue<String, ?>> argKnownFields) {
    // This must run first, because the primary group and membership bitmap set further down read
    // the fields it fills in.
    getDefaultGroupMembership();

    EmployeeId employeeId = new EmployeeId();

    employeeId.setOrganizationId(ConfigurationMgr.getOrganizationId());
    employeeId.setEmployeeId(argEmployeeId);

    // The key is the configured organization ID plus the given employee ID.
    IEmployee employee = (IEmployee) DataFactory.createObject(employeeId, IEmployee.class);
    // New employees start out exempt from training mode.
    employee.setTrainingStatusEnum(AssistanceTypes.EXEMPT.getName());

    // The party is built from the fields already collected, then marked as an EMPLOYEE party and
    // tied to the master store for both allegiance and sign-up.
    IParty party = _customerHelper.createParty(argKnownFields, argMasterStoreId);
    party.setPartyTypeCode("EMPLOYEE");
    party.setAllegianceRetailLocationId(argMasterStoreId);
    party.setSignUpRetailLocationId(argMasterStoreId);
    party.setEmployeeId(argEmployeeId);

    // The preferred locale comes from the locale map entry for the VIEW output context.
    MapEntryType mapping = _localeMapConfigMgr.getConfigObject(OutputContextType.VIEW.getName());
    party.setPreferredLocale(mapping.getValue());

    employee.setParty(party);
    employee.setEmployeeStatusCode(EmployeeStatus.ACTIVE.getShortCode());
    // The add date is today with the time cleared, so it holds a calendar day only.
    employee.setAddDate(DateUtils.clearTime(DateUtils.getNewDate()));
    // DEFAULT_GROUP is null when no group row was found; the membership is then the single false
    // flag set in getDefaultGroupMembership.
    employee.setPrimaryGroup(DEFAULT_GROUP);
    employee.setGroupMembership(DEFAULT_GROUP_MEMBERSHIP);
    employee.setOvertimeEligible(true);
    employee.setClockInNotRequired(_sysConfig.isClockInNotRequiredOnCreateEmployee());

    return employee;
  }

  /**
   * Creates the store assignment for an employee
   *
   * @param argEmp           The employee entity
   * @param argRetailLocationId The retailLocationId for the new IEmployeeStore
   */
  public IEmployeeStore createStoreAssignment(IEmployee argEmp, long argRetailLocationId) {
    // The sequence is always 1 here. Unlike createTempStoreAssignment, the result is not added to
    // the employee.
    EmployeeStoreId id = new EmployeeStoreId();

    id.setOrganizationId(ConfigurationMgr.getOrganizationId());
    id.setEmployeeId(argEmp.getEmployeeId());
    id.setRetailLocationId(argRetailLocationId);
    id.setEmployeeStoreSequence(1);

    IEmployeeStore assignment =
        (IEmployeeStore) DataFactory.createObject(id, IEmployeeStore.class);
    assignment.setBeginDate(DateUtils.clearTime(DateUtils.getNewDate()));

    return assignment;
  }

  /**
   * Creates a new temporary store assignment for an employee
   *
   * @param argEmp             The employee entity
   * @param argStartDate       The begin date of the assignment
   * @param argEndDate         The end date of the assignment
   * @param argTempAssignmentFlag Whether the assignment is temporary
   * @param argRetailLocationId   The retailLocationId for the new IEmployeeStore
   */
  public IEmployeeStore createTempStoreAssignment(IEmployee argEmp,
                                                  Date argStartDate,
                                                  Date argEndDate,
                                                  boolean argTempAssignmentFlag,
                                                  long argRetailLocationId) {
    // No employee store sequence is set on this key, unlike createStoreAssignment.
    EmployeeStoreId id = new EmployeeStoreId();

    id.setOrganizationId(ConfigurationMgr.getOrganizationId());
    id.setEmployeeId(argEmp.getEmployeeId());
    id.setRetailLocationId(argRetailLocationId);

    IEmployeeStore assignment =
        (IEmployeeStore) DataFactory.createObject(id, IEmployeeStore.class);
    assignment.setBeginDate(argStartDate);
    assignment.setEndDate(argEndDate);
    assignment.setTemporaryAssignment(argTempAssignmentFlag);

    // This assignment is attached to the employee before it is returned.
    argEmp.addEmployeeStore(assignment);

    return assignment;
  }

  /**
   * Looks up the configured default employee group and builds a flag array in which only that
   * group's 1-based bitmap position is true. For example, position 3 gives {false, false, true}
   * before ByteUtils packs it.
   */
  protected void getDefaultGroupMembership() {
    GroupId id = new GroupId();

    id.setGroupId(ConfigurationMgr.getDefaultEmployeeGroup());
    DEFAULT_GROUP = (IGroup) DataFactory.getObjectByIdNoThrow(id);

    if (DEFAULT_GROUP != null) {
      int pos = DEFAULT_GROUP.getBitmapPosition();
      boolean[] groupFlags = new boolean[pos];

      groupFlags[pos - 1] = true;

      DEFAULT_GROUP_MEMBERSHIP = ByteUtils.toByteArray(groupFlags);
    } else {
      logger_.warn(
          "No sec_groups row for employee group ["
              + ConfigurationMgr.getDefaultEmployeeGroup()
              + "].  This may be symptomatic of a much larger problem that "
              + "will hopefully be reported as a PFC, so rather than fail fast here an "
              + "unsatisfactory default will be used for the security group membership "
              + "assigned to newly-created employees.");
      // Fallback: a one-flag, all-false membership, so employee creation goes on without failing.
      DEFAULT_GROUP_MEMBERSHIP = ByteUtils.toByteArray(new boolean[]{false});
    }
  }

}
