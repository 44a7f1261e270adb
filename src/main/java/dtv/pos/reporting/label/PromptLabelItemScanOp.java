package dtv.pos.reporting.label;

import dtv.pos.common.ModelKeys;
import dtv.pos.common.OpChainKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.form.IListEditModel;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.type.ModelKey;
import dtv.pos.register.AbstractItemScanOp;

/**
 * Prompts the cashier to scan one or more item barcodes for labels.
 */
@SuppressWarnings("PMD.AtLeastOneConstructor")
public class PromptLabelItemScanOp extends AbstractItemScanOp {

    public String getDefaultPromptKey() {
        return "LABEL_ITEM_SCAN";
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // Any other state or event, including the first pass, is handled as a normal item scan by
        // the superclass. The op state is compared by identity.
        if ((getOpState() == POST_PROMPT) && (null != argEvent) && (null == argEvent.getData())) {
            //If there is no event data then we're finished prompting and its time to move on to the label print group
            return HELPER.getStartChainResponse(OpChainKey.valueOf("ITEM_AND_SHELF_LABELS_PRINT"));
        } else {
            return super.handleOpExec(argEvent);
        }
    }

    @Override
    protected String getListFormKey() {
        // Scanned items go to the same form and selection model that LabelShelfItemSetupOp sets
        // up.
        return "LABEL_DOCUMENT_LIST";
    }

    @Override
    protected ModelKey<? extends IListEditModel<Object>> getModelKey() {
        return ModelKeys.ITEM_LABEL_SELECTION;
    }
}
