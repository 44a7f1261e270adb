package dtv.pos.register;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.ui.model.ICombinedListModel;
import dtv.util.common.CommonConstants;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Prompts user to select an item from a list.
 * <p/>
 * <p>If event data is present, it is used as the selection. If prompting on item change is
 * configured and more than one item exists in the list, the operation will prompt the user to
 * select one item from the list. Otherwise the current selection of the list is requested
 * without prompting.</p>
 * <p/>
 */
@SuppressWarnings("UnusedDeclaration")
public abstract class GetSelectedItemOp extends AbstractPromptOp {

    /**
     * Logs the warning when prompting is configured but ignored on the mobile server.
     */
    private static final Logger _logger = LogManager.getLogger(GetSelectedItemOp.class);

    @Inject private SysConfigAccessor _sysConfig;

    /** {@inheritDoc} */
    public String getDefaultPromptKey() {
        // Resource key of the prompt shown when the user must choose an item.
        return "CHANGE_ITEM";
    }

    /**
     * Returns the number of items in the list associated with the currently active list model.
     *
     * @return The number of items in the list.
     */
    protected int getCurrentListItemCount() {
        // Counts every element in the current list model, not just the selected ones. With 1 or
        // fewer, no prompt is shown.
        return ((IModeController) _modeProvider.get()).getStationModel().getCurrentListModel()
                .getModel().getSize();
    }

    /**
     * Returns the selected value from event data. If no data is present, null is returned.
     *
     * @param argEvent The event to extract data from.
     * @return The selected value or null if no data present.
     */
    protected Object getSelectedValue(IXstEvent argEvent) {
        // A null event, or an event without data, yields null. Subclasses map this value to what
        // they need.
        return argEvent == null ? null : argEvent.getData();
    }

    /**
     * Handles initial state of the op.
     *
     * @param argEvent The event that initiated this operation, if any.
     * @return The appropriate operation response.
     */
    protected IOpResponse handleInitialState(IXstEvent argEvent) {
        // Event data means the choice is already made. The state jumps to POST_PROMPT and the op
        // executes without prompting.
        if (argEvent != null && argEvent.getData() != null) {
            setOpState(POST_PROMPT);
            return super.handleOpExec(argEvent);
        } else {
            boolean promptUserOnChangeItem = _sysConfig.getPromptUserOnChangeItem();

            // On the web server application type the prompt setting is always forced off. The
            // warning is logged on every pass that reads it as true.
            if (promptUserOnChangeItem && CommonConstants.getApplicationType().isWebServer()) {
                _logger.warn("Setting the SysConfig.xml \"PromptUserOnChangeItem\" to \"true\" "
                        + "for the mobile server is an invalid setting. This setting will be "
                        + "ignored.");
                promptUserOnChangeItem = false;
            }

            // Prompting needs both the setting and more than one list entry. With one or zero
            // entries the current selection is requested instead.
            if (promptUserOnChangeItem && getCurrentListItemCount() > 1) {
                return super.handleInitialState(argEvent);
            } else if (!ERROR_MESSAGE_PROMPT.equals(getOpState())) {
                return handleItemSelection();
            } else {
                return HELPER.silentErrorResponse();
            }
        }
    }

    /**
     * Handles a single item selection. Prepares a selection request to the list factory.
     *
     * @return The appropriate operation response.
     */
    protected IOpResponse handleItemSelection() {
        // The state is set before the request is issued, so the returning selection event is
        // handled as post-prompt.
        setOpState(POST_PROMPT);
        // The list model is looked up when the request asks for it, not when the request is built.
        AbstractMakeSelectedDataEvent selectRequest = new AbstractMakeSelectedDataEvent() {
            private static final long serialVersionUID = 1L;

            protected ICombinedListModel<?> getCurrentListModel() {
                IStationModel sm =
                        ((IModeController) _modeProvider.get()).getStationModel();
                return sm.getCurrentListModel();
            }
        };
        // The wait response carries the select request. The op pauses until the selected data
        // event arrives.
        IOpResponse response = HELPER.waitResponse();
        response.appendOpRequest(selectRequest);
        return response;
    }

}
