/*
 * Runs the employee search form: it builds an EmployeeSearchModel, drops a false terminated
 * criterion before each search, queries through the employee helper, and stores the chosen
 * employee and that employee's fingerprints in scoped values. Observed card swipes put the swiped
 * data into the employee number field and search at once. The NEW action first checks create
 * access to employee data. It then builds an employee from the model's entered fields and stores
 * it as the selected employee with an empty fingerprint list. Finally it starts the
 * CREATE_EMPLOYEE chain. Reversing the op clears the selected employee.
 */
package dtv.pos.employee;

import dtv.data2.access.IQueryResultList;
import dtv.hardware.events.IHardwareInputEvent;
import dtv.hardware.types.InputType;
import dtv.i18n.IFormattable;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.form.FormConstants;
import dtv.pos.framework.op.AbstractSearchFormOp;
import dtv.pos.framework.security.SecurityUtil;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.security.AccessType;
import dtv.pos.iframework.security.SecuredObjectID;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.util.IKeyedValue;
import dtv.util.config.ConfigUtils;
import dtv.util.sequence.SequenceFactory;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.dao.hrs.IEmployeeFingerprint;
import dtv.xst.query.results.EmployeeSearchResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

/**
 * Operation to initiate an employee search.
 *
 */
public class EmployeeSearchOp<T extends EmployeeSearchResult>
    extends AbstractSearchFormOp<T, IEmployee, EmployeeSearchModel>
    implements IXstEventObserver {

  /**
   * Card input types returned by getObservedEvents; handleBeforeDataAction treats any hardware
   * input event as a swiped employee number.
   */
  private static final IXstEventType[] EVENTS = new IXstEventType[]{
      InputType.INPUT_ID_CARD, InputType.INPUT_EMPLOYEE_CARD,
      InputType.INPUT_MSR_OTHER};

  @Inject private EmployeeCreator _employeeCreator;
  @Inject protected IEmployeeHelper _employeeHelper;
  @Inject private SecurityUtil _securityUtil;
  @Inject private SysConfigAccessor _sysConfig;

  /**
   * {@inheritDoc}
   */
  @Override
  public IXstEventType[] getObservedEvents() {
    return EVENTS;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public IOpResponse handleOpReverse(IXstEvent argEvent) {
    // Clears the employee picked or created in this pass, so a later run does not start with it
    // already selected.
    clearScopedValue(ValueKeys.SELECTED_EMPLOYEE);

    return super.handleOpReverse(argEvent);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected EmployeeSearchModel createModel() {
    return new EmployeeSearchModel();
  }

  /**
   * Removes the terminated criterion from the search fields unless it is set to true.
   *
   * @param argFields the search fields
   */
  protected void filterChanges(Collection<IKeyedValue<String, ?>> argFields) {
    // Only the first entry keyed "terminated" is examined, and argFields is changed in place, so
    // the collection must support remove.
    IKeyedValue<String, ?> terminatedKeyedValue = null;

    for (IKeyedValue<String, ?> keyedValue : argFields) {
      if (EmployeeSearchModel.TERMINATED.equals(keyedValue.getKey())) {
        terminatedKeyedValue = keyedValue;
        break;
      }
    }

    // A false value is removed rather than sent as a criterion, while true stays as a filter. For
    // example, {employeeId=42, terminated=false} becomes {employeeId=42}, and {terminated=true} is
    // kept as it is.
    if (terminatedKeyedValue != null) {
      if (! ConfigUtils.toBoolean(terminatedKeyedValue.getValue())) {
        argFields.remove(terminatedKeyedValue);
      }
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected String getFormKey() {
    return "EMPLOYEE_SEARCH";
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected String getNoCriteriaPrompt() {
    return "NO_EMPLOYEE_SEARCH_CRITERIA";
  }

  /**
   * {@inheritDoc}
   */
  protected String getNoResultsPromptKey() {
    return "NO_EMPLOYEE_AVAILABLE";
  }

  /**
   * {@inheritDoc}
   */
  protected String getSearchResultsPromptKey() {
    return "EMPLOYEE_LIST";
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected IEmployee getSelectedResult() {
    return getScopedValue(ValueKeys.SELECTED_EMPLOYEE);
  }

  /**
   * {@inheritDoc}
   * <p/>
   * Handles ID card, employee card and other MSR swipes by searching on the swiped employee ID.
   */
  @Override
  protected IOpResponse handleBeforeDataAction(IXstEvent argEvent) {
    // A swipe skips the form's normal action handling: the swiped data goes into the employee
    // number field, and the search runs on all the model's current changes, including any other
    // fields already entered.
    if (argEvent instanceof IHardwareInputEvent) {
      EmployeeSearchModel model = getModel();
      IHardwareInputEvent<?> event = (IHardwareInputEvent<?>) argEvent;

      model.setValue(EmployeeSearchModel.EMPLOYEE_NUMBER_FIELD,
          event.getInputData().getData());

      return handleSearch(model.getChanges());
    }

    return super.handleBeforeDataAction(argEvent);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected IOpResponse handleDataAction(IXstDataAction argAction) {
    IXstActionKey key = argAction.getActionKey();

    // The access check comes before any state changes, so a denied user gets only the prompt and
    // no employee is created.
    if (key == FormConstants.NEW) {
      IAccessLevel access = _securityUtil.getAcl(SecuredObjectID.EMPLOYEE_DATA)
          .getAccessLevel(AccessType.CREATE, _stationState.getSystemUser());

      if (!access.isGranted()) {
        return HELPER.getPromptResponse("CANNOT_CREATE_EMPLOYEE");
      }

      setOpState(null);

      String empId;

      // The new ID comes from the EMPLOYEE sequence when auto-generation is on; otherwise it is
      // the value previously stored under ENTERED_EMPLOYEE_ID.
      if (_sysConfig.autoGenerateEmployeeId()) {
        empId = SequenceFactory.getNextStringValue("EMPLOYEE");
      } else {
        empId = getScopedValue(ValueKeys.ENTERED_EMPLOYEE_ID);
      }

      // The search fields the cashier entered are passed as the known fields, so criteria such as
      // names seed the new employee's party.
      IEmployee newEmployee =
          _employeeCreator.createEmployee(
              empId, _stationState.getRetailLocationId(), getModel().getChanges());

      setScopedValue(ValueKeys.SELECTED_EMPLOYEE, newEmployee);

      // A new employee starts with an empty, mutable fingerprint list, which mirrors the list
      // setSelectedResult loads for an existing employee.
      List<IEmployeeFingerprint> fingerprints = new ArrayList<IEmployeeFingerprint>();
      setScopedValue(ValueKeys.EMPLOYEE_CURRENT_FINGERPRINTS, fingerprints);

      return HELPER.getWaitStackChainResponse(OpChainKey.valueOf("CREATE_EMPLOYEE"));
    }

    return super.handleDataAction(argAction);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected IOpResponse handleSearch(Collection<IKeyedValue<String, ?>> argFields) {
    // Filtering happens before delegating, so neither the criteria check nor the query sees a
    // false terminated value.
    filterChanges(argFields);
    return super.handleSearch(argFields);
  }

  /**
   * {@inheritDoc}
   * <p/>
   * Uses the sysconfig value to determine if criteria should be required.
   */
  @Override
  protected boolean requireCriteria() {
    return _sysConfig.getCriteriaRequiredForEmployeeSearch();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected IQueryResultList<T> runQueryWrapResults(Collection<IKeyedValue<String, ?>> argFields) {
    // The search is scoped to the station's retail location and limited to it when the sysconfig
    // flag for current-location-only search is set.
    return _employeeHelper.runQueryWrapResults(
        _transDateProvider, argFields, _stationState.getRetailLocationId(),
        _sysConfig.employeeSearchForCurrentLocationOnly());
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void setSelectedResult(IEmployee argDataModel) {
    setScopedValue(ValueKeys.SELECTED_EMPLOYEE, argDataModel);

    // The fingerprints stored for the chosen employee replace any list left from a previous
    // selection or from the NEW path.
    List<IEmployeeFingerprint> fingerprints =
        _employeeHelper.getFingerprints(argDataModel, false);
    setScopedValue(ValueKeys.EMPLOYEE_CURRENT_FINGERPRINTS, fingerprints);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected boolean showListIfOne() {
    return _sysConfig.showEmployeeListIfOne();
  }

}
