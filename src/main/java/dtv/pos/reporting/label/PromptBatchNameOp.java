/*
 * Prompts for a name under which to save the current label selection, and records any entered text
 * as the entered batch name. It applies only when the selection is non-empty and system
 * configuration allows the batch-save prompt. The response step itself just completes.
 */
package dtv.pos.reporting.label;

import dtv.pos.common.ModelKeys;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.ui.model.IStationModel;

import javax.inject.Inject;

/**
 * Prompts user to save a batch of labels.
 */
public class PromptBatchNameOp extends AbstractPromptOp {

    /**
     * The default applicability.
     */
    public static final boolean DEFAULT_APPLICABILITY = true;

    /**
     * Injected configuration, read only by isOperationApplicable.
     */
    @Inject
    private SysConfigAccessor _sysConfig;

    public String getDefaultPromptKey() {
        return "SAVE_BATCH";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        // The size check comes first, so an empty list short-circuits and the configuration is
        // never consulted.
        return getModel().getItems().size() > 0
                && _sysConfig.allowBatchSavePrompt();
    }

    protected LabelSelectionListModel getModel() {
        IStationModel sm = _modeProvider.get().getStationModel();
        return sm.getModel(ModelKeys.ITEM_LABEL_SELECTION);
    }

    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // Data is stored via toString. A null payload leaves any earlier batch name untouched, and
        // either way the parent then handles the event as usual.
        if (argEvent.getData() != null) {
            setScopedValue(ValueKeys.ENTERED_BATCH_NAME, argEvent.getData().toString());
        }
        return super.handlePromptEvent(argEvent);
    }
}
