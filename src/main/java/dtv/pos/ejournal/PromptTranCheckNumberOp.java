/*
 * A form operation that shows the check number search form over a freshly initialised
 * EjournalEditModel. When data is entered, it commits the form's changes to the model, flags the
 * search as manual entry and completes.
 */
package dtv.pos.ejournal;

import dtv.pos.framework.op.AbstractFormOp;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.op.IOpResponse;

/**
 * Prompts for a transaction check number to search the transaction history with.
 */
public class PromptTranCheckNumberOp extends AbstractFormOp<EjournalEditModel> {

    @Override
    protected EjournalEditModel createModel() {
        EjournalEditModel model = new EjournalEditModel();
        model.init();
        return model;
    }

    protected String getFormKey() {
        return "TRANSACTION_SEARCH_CHECKNUM";
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        EjournalEditModel model = getModel();
        model.commitChanges();

        model.setManualEntry(true);

        return HELPER.completeResponse();
    }

}
