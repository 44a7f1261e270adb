/*
 * Prompt operation that tells the user the final count found more variance items than
 * InventoryCountUtils.MAX_VARIANCES allows, so the variances were not processed automatically.
 * Both the applicability check and the prompt arguments read the FinalCountData kept in scope and
 * count its variance item indices.
 */
package dtv.pos.inventory.count;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

/**
 * Operation that notifies the user that variances were unable to be processed automatically.
 *
 */
public class NotifyFinalVariancesNotProcessedOp extends AbstractPromptOp {

  @Override
  public String getDefaultPromptKey() {
    return "INVENTORY_COUNT_MAX_VARIANCES_EXCEEDED";
  }

  @Override
  public IOpResponse handlePromptResponse(IXstEvent argEvent) {
    return HELPER.completeResponse();
  }

  @Override
  public boolean isOperationApplicable() {
    FinalCountData finalCountData = (FinalCountData) getScopedValue(ValueKeys.INVENTORY_COUNT_FINAL_COUNT_DATA);
    // The test is strictly greater, so a variance count equal to the limit does not show the
    // prompt.
    return finalCountData.getVarianceItemIndices().size() > InventoryCountUtils.MAX_VARIANCES;
  }

  @Override
  protected IFormattable[] getPromptArgs(IXstEvent argEvent) {

    FinalCountData finalCountData = (FinalCountData) getScopedValue(ValueKeys.INVENTORY_COUNT_FINAL_COUNT_DATA);
    IFormattable maxVariancesArg =
        _formattables.getSimpleFormattable(Integer.valueOf(InventoryCountUtils.MAX_VARIANCES), FormatterType.INTEGER);
    IFormattable totalVariancesArg =
        _formattables.getSimpleFormattable(Integer.valueOf(finalCountData.getVarianceItemIndices().size()),
            FormatterType.INTEGER);

    // The order matters to the prompt text: the limit comes first and the actual variance count
    // second, both formatted as integers.
    IFormattable[] promptArgs = {maxVariancesArg, totalVariancesArg};

    return promptArgs;
  }

}
