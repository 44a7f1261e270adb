/*
 * Supplies the base name-cell handler with the display name for each employee search result row,
 * built by TemporaryName directly from the result.
 */
package dtv.pos.employee;

import dtv.pos.common.AbstractNameCellDataHandler;
import dtv.pos.common.TemporaryName;
import dtv.util.IName;
import dtv.xst.query.results.EmployeeSearchResult;

/**
 * A data handler for employee search result lists.
 */
public class EmployeeNameCellHandler
    extends AbstractNameCellDataHandler<EmployeeSearchResult> {

  /**
   * {@inheritDoc}
   */
  @Override
  protected IName getName(EmployeeSearchResult argModel) {
    return TemporaryName.makeName(argModel);
  }

}
