/*
 * Prompts for a keyed item ID and records it in the scoped value ENTERED_ITEM_ID, leaving that
 * value unset when the reply is empty.
 */
package dtv.pos.item;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import org.apache.commons.lang3.StringUtils;

public class PromptManualEntryOp
    extends AbstractPromptOp {

  public String getDefaultPromptKey() {
    return "FORCE_ITEM_SCAN_MANUAL_ENTRY";
  }

  @Override
  public IOpResponse handlePromptResponse(IXstEvent argEvent) {
    if (!StringUtils.isEmpty(argEvent.getStringData())) {
      setScopedValue(ValueKeys.ENTERED_ITEM_ID, argEvent.getStringData());
    }
    return HELPER.completeResponse();
  }

  @Override
  protected IOpResponse handleInitialState(IXstEvent argEvent) {
    // Clearing the value first stops an ID from an earlier run from surviving an empty reply.
    clearScopedValue(ValueKeys.ENTERED_ITEM_ID);
    return super.handleInitialState(argEvent);
  }

}
