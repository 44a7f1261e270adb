/*
 * Adapts the sale item-not-on-file check for self checkout, where the notify step uses the
 * BARCODE_NOT_FOUND_PROMPT key. After the base class handles an item id, the operation completes
 * with the ITEM_NOT_ON_FILE_NOTIFY_PROMPT.
 */
package dtv.pos.register.selfcheckout;

import dtv.i18n.IFormattable;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.sale.CheckItemNotOnFileOp;

public class SelfCheckoutCheckItemNotOnFileOp extends CheckItemNotOnFileOp {

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        return super.handleOpExec(argEvent);
    }

    @Override
    protected String getNotOnFileNotifyPromptKey() {
        return "BARCODE_NOT_FOUND_PROMPT";
    }

    @Override
    protected IOpResponse handleItem(String argItemId) {
        // The base response is discarded, so only the side effects of the base handling carry
        // over.
        super.handleItem(argItemId);
        return HELPER.getCompletePromptResponse("ITEM_NOT_ON_FILE_NOTIFY_PROMPT", new IFormattable[0]);
    }
}
