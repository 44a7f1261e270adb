/*
 * Prompt operation that shows the count-complete notice only when it applies, and returns a plain
 * completion once the user responds.
 */
package dtv.pos.inventory.count;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.inv.IInventoryCount;
import dtv.xst.dao.inv.IInventoryCountBucket;

/**
 * Informs the user that the current count has been completed.
 */
public class NotifyCountCompleteOp extends AbstractPromptOp {
  @Override
  public String getDefaultPromptKey() {
    return "INVENTORY_COUNT_COMPLETE_NOTIFY";
  }

  @Override
  public IOpResponse handlePromptResponse(IXstEvent argEvent) {
    return HELPER.completeResponse();
  }

  @Override
  public boolean isOperationApplicable() {
    IInventoryCount theCount = (IInventoryCount) getScopedValue(ValueKeys.CURRENT_INVENTORY_COUNT);

    // Applies only when every bucket of the current count has the COMPLETE status name. One bucket
    // in any other status, including a null status, suppresses the prompt, and a count with no
    // buckets passes.
    for (IInventoryCountBucket countBucket : theCount.getInventoryCountBuckets()) {
      if (!CountStatus.COMPLETE.getName().equals(countBucket.getBucketStatus())) {
        return false;
      }
    }
    return true;
  }
}
