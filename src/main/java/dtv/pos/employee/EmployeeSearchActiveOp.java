package dtv.pos.employee;

import dtv.pos.framework.form.FormConstants;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.IKeyedValue;
import dtv.xst.query.results.EmployeeSearchResult;

import java.util.Collection;

/**
 * Operation to search for active (non-terminated) employees and select one from the results.
 *
 */
public class EmployeeSearchActiveOp
    extends EmployeeSearchOp<EmployeeSearchResult> {

  /**
   * {@inheritDoc}
   */
  @Override
  protected EmployeeSearchModel createModel() {
    EmployeeSearchModel model = super.createModel();

    // This limits results to non-terminated employees. The base op's filterChanges would drop a
    // false terminated criterion, so this class overrides it with an empty body to keep the
    // criterion.
    model.setValue(EmployeeSearchModel.TERMINATED, Boolean.FALSE);

    return model;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void filterChanges(Collection<IKeyedValue<String, ?>> argFields) {
    // intentionally left blank
  }


  /**
   * {@inheritDoc}
   */
  @Override
  protected String getFormKey() {
    return "EMPLOYEE_SEARCH_ACTIVE";
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected String getNoResultsPromptKey() {
    // These prompt keys differ from the ones used by EmployeeSearchOp.
    return "NO_EMPLOYEE_AVAILABLE_NO_NEW";
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected String getSearchResultsPromptKey() {
    return "EMPLOYEE_LIST_NO_NEW";
  }

  /**
   * Handle List-related data actions.
   *
   * @param argAction the data action to handle
   */
  @Override
  protected IOpResponse handleDataAction(IXstDataAction argAction) {
    IXstActionKey key = argAction.getActionKey();

    // SELECT is handled here as a list selection. Every other action, including NEW, goes to
    // EmployeeSearchOp.
    if (key == FormConstants.SELECT) {
      return handleListSelection(argAction);
    }

    return super.handleDataAction(argAction);
  }

}
