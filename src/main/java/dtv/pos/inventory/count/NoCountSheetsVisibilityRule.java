/*
 * Visibility rule that grants access only while the inventory count held in the default scope
 * under the current-count key has an empty collection of count sheet results. In every other case
 * it reports DENIED.
 */
package dtv.pos.inventory.count;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.xst.dao.inv.IInventoryCount;

import javax.inject.Inject;

/**
 * Grants access only when the current inventory count has no count sheets.
 *
 */
public class NoCountSheetsVisibilityRule extends AbstractVisibilityRule {
  @Inject
  private DefaultScope _defaultScope;

  @Override
  public IAccessLevel checkVisibilityImpl() {
    // The result starts as denied, so only the empty-sheet case changes it.
    IAccessLevel access = AccessLevel.DENIED;

    IInventoryCount theCount = (IInventoryCount) _defaultScope.getValue(ValueKeys.CURRENT_INVENTORY_COUNT);

    if (theCount.getCountSheetResults().isEmpty()) {
      access = AccessLevel.GRANTED;
    }
    return access;
  }
}
