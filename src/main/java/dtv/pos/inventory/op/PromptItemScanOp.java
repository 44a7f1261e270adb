/*
 * Shows the item-entry prompt for an inventory document together with forms for the document's
 * lines and its header message. getPromptResponse builds the prompt and points the station model
 * at the list form and list model that a subclass supplies. It then loads the scoped current
 * inventory document into that model and adds show-form requests for both forms to the response.
 * Entry is disabled when the document's type forbids adding lines.
 */
package dtv.pos.inventory.op;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.IBarcodeScanHintDiviner;
import dtv.pos.framework.op.req.ShowFormRequest;
import dtv.pos.framework.ui.prompt.PromptOverrideProperties;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.form.IListEditModel;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.req.IOpRequest;
import dtv.pos.iframework.type.ModelKey;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.pos.inventory.IInventoryDocumentEditModel;
import dtv.pos.inventory.InventoryHelper;
import dtv.pos.inventory.type.InvDocType;
import dtv.xst.dao.inv.IInventoryDocument;

import javax.inject.Inject;

public abstract class PromptItemScanOp extends PromptSimpleItemScanOp implements IXstEventObserver {

    @Inject private InventoryHelper _invHelper;
    @Inject private IBarcodeScanHintDiviner _barcodeScanHintDiviner;

    @Override
    public IOpResponse getPromptResponse(IXstEvent argEvent, String argPromptKey,
            IFormattable[] argPromptArgs) {
        PromptOverrideProperties overrides = new PromptOverrideProperties();
        overrides.setEntryIsDisabled(isEntryDisabled());
        // The diviner decides from this op whether a barcode scan is expected, which sets whether
        // the prompt carries a scan hint.
        boolean shouldIncludeScanHint = _barcodeScanHintDiviner.isExpectingBarcodeScan(this);
        IOpResponse response = HELPER.getPromptResponse(argPromptKey, overrides, shouldIncludeScanHint, argPromptArgs);
        IStationModel sm = ((IModeController) _modeProvider.get()).getStationModel();
        sm.setPrimaryFormModelKey(getListFormKey());
        sm.setCurrentListModel(getListModelKey());
        // The cast assumes the model registered under getListModelKey implements
        // IInventoryDocumentEditModel, so subclasses must return such a key.
        IInventoryDocumentEditModel editModel = (IInventoryDocumentEditModel) sm.getModel(getListModelKey());
        editModel.setInventoryDocument((IInventoryDocument) getScopedValue(ValueKeys.CURRENT_INV_DOC));

        IOpRequest listRequest = new ShowFormRequest(getListFormKey(), editModel);
        IOpRequest headerRequest = new ShowFormRequest(getMessageFormKey(), editModel);
        response.insertOpRequest(listRequest);
        response.insertOpRequest(headerRequest);

        return response;
    }

    protected abstract String getListFormKey();

    protected abstract ModelKey<? extends IListEditModel<Object>> getListModelKey();

    protected abstract String getMessageFormKey();

    @Override
    protected IOpResponse handleInitialState(IXstEvent argEvent) {
        // When re-entered after an error message prompt, the op ends quietly with a silent error
        // instead of prompting again.
        if (getOpState() == ERROR_MESSAGE_PROMPT) {
            return HELPER.silentErrorResponse();
        }
        return super.handleInitialState(argEvent);
    }

    protected boolean isEntryDisabled() {
        IInventoryDocument doc = (IInventoryDocument) getScopedValue(ValueKeys.CURRENT_INV_DOC);
        InvDocType docType = _invHelper.getInvDocType(doc.getDocumentTypeCode(), doc.getDocumentSubtypeCode());
        // An unknown document type leaves entry enabled; otherwise entry is disabled exactly when
        // the type disallows adding lines.
        return docType != null ? !docType.getAllowDocumentAddLine() : false;
    }
}
