package dtv.pos.hardware.op;

import dtv.hardware.HardwareStartupMessages;
import dtv.hardware.IHardwareMgr;
import dtv.i18n.IFormattable;
import dtv.i18n.IResourceFormattable;
import dtv.i18n.OutputContextType;
import dtv.i18n.ResourceType;
import dtv.pos.common.ViewElementType;
import dtv.pos.framework.action.type.XstKeyStroke;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.ui.component.XstList;
import dtv.pos.framework.ui.model.DefaultListInputModel;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.iframework.ui.IUIController;
import dtv.pos.iframework.ui.IXstViewComponent;
import dtv.pos.iframework.ui.RendererDef;
import dtv.pos.ui.component.PosComponentFactory;
import dtv.ui.UIResourceManager;
import dtv.ui.action.AbstractDtvAction;
import dtv.ui.action.IDtvAction;
import dtv.ui.model.ICombinedListModel;
import dtv.ui.swing.DtvList;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * An operation run at startup that waits for the hardware devices to be initialized and shows any startup
 * messages in a dialog that allows a retry.
 */
public class WaitForHardwareSetupAtStartupOp extends Operation {

    /**
     * RetryAction sets this state, so the next handleOpExec restarts the hardware instead of
     * waiting again.
     */
    protected static final IOpState RETRY = new OpState("RETRY");
    /**
     * This named logger receives the full startup messages. The dialog shows only a general text.
     */
    protected static final Logger adminLogger_ = LogManager.getLogger("dtv.xstore.hardware.init");

    protected final IOpState HARDWARE_MSGS_PROMPT = new OpState("HARDWARE_MSGS_PROMPT");

    @Inject
    /** hardware manager */
    private IHardwareMgr _hardwareMgr;

    /**
     * Constructor.
     */
    public WaitForHardwareSetupAtStartupOp() {
        super(false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // The first execution blocks until hardware startup finishes.
        if (getOpState() == null) {
            HardwareStartupMessages msgs = _hardwareMgr.waitForStartupComplete();
            return handleStartupMessages(msgs);
        }
        else if (RETRY.equals(getOpState())) {
            // A retry runs the same message handling, so the dialog reappears as long as messages
            // remain. The user can retry any number of times.
            HardwareStartupMessages msgs = _hardwareMgr.restart();
            return handleStartupMessages(msgs);
        }
        else {
            // Reached in HARDWARE_MSGS_PROMPT, when the dialog was closed without a retry.
            setCancelable(true);
            return HELPER.completeResponse();
        }
    }

    /**
     * Helper method to process the startup messages, which will show a dialog with any messages.
     *
     * @param argMsgs the hardware startup messages
     * @return an incomplete response while the dialog is shown, otherwise a complete response
     */
    protected IOpResponse handleStartupMessages(HardwareStartupMessages argMsgs) {
        if (argMsgs.hasMessages()) {
            // The state is set before the dialog is shown, so closing it without a retry completes
            // the op on the next execution.
            setOpState(HARDWARE_MSGS_PROMPT);

            IResourceFormattable helpDeskPhoneNumber = (IResourceFormattable) _formattables.getTranslatable("_generalHelpDesk");
            // The help desk number is resolved from the phone resource bundle, not the default
            // bundle.
            helpDeskPhoneNumber.setResourceBundleName(ResourceType.PHONE.getPropertyKey());
            // The complete messages are logged here, while the dialog headline leaves out the
            // error detail.
            adminLogger_.error(argMsgs);

            IFormattable error = _formattables.getTranslatable("_hardwareStartupMsgWithoutErrorDetail",
                    new IFormattable[]{helpDeskPhoneNumber});

            // The list rows are HardwareError objects. Each one renders its message in VIEW
            // context through getDescription.
            List<Object> data = new ArrayList<>();
            for (IFormattable message : argMsgs.getMessages()) {
                data.add(new HardwareError(message));
            }
            HardwareFailuresList content =
                    new HardwareFailuresList(error.toString(OutputContextType.VIEW), data, ViewElementType.valueOf("HARDWARE_ERROR_STARTUP"));

            List<IDtvAction> actions = new ArrayList<>();
            IUIController uiController = _modeProvider.get().getUiController();
            IDtvAction closeAction = uiController.getDialogCloseAction();
            RetryAction action = new RetryAction();
            // The close action is added before retry, which sets the order of the dialog buttons.
            actions.add(closeAction);
            actions.add(action);

            uiController.showDialog(content, _formattables.getTranslatable("_hardwarestartuptitle").toString(OutputContextType.VIEW), actions, true, true);
            // An incomplete response keeps the op active until a dialog action runs.
            return HELPER.incompleteResponse();
        }
        else {
            setCancelable(true);
            return HELPER.completeResponse();
        }
    }

    /**
     * Holds details of a hardware error that occurred.
     *
     */
    public class HardwareError {
        private IFormattable _message;

        /**
         * Constructor.
         *
         * @param argError the error
         */
        public HardwareError(IFormattable argError) {
            _message = argError;
        }

        /**
         * Gets the description of the error.
         *
         * @return the error description
         */
        public String getDescription() {
            return _message.toString(OutputContextType.VIEW);
        }

    }

    /**
     * List that holds the hardware errors displayed on the dialog.
     *
     */
    private static class HardwareFailuresList implements IXstViewComponent {
        /** Label font for the reason label */
        private static Font LABEL_FONT = UIRM.getFont("_fontLabelMedium", Font.BOLD);

        private final XstList list_;

        private JPanel _panel = PosComponentFactory.getInstance().createPanel();

        /**
         * Helper that creates a combined list model wrapping the given list data.
         *
         * @param argData the hardware errors
         * @return a model for the list
         */
        private static ICombinedListModel<Object> getListModel(List<Object> argData) {
            ICombinedListModel<Object> model = new DefaultListInputModel();
            // Single selection goes with the first row being selected after the model is built.
            model.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

            model.getModel().setElements(argData);

            return model;
        }

        /**
         * Constructor.
         *
         * @param argMessage the message shown above the list
         * @param argData the data show in the list
         * @param argListType the list type
         */
        public HardwareFailuresList(String argMessage, List<Object> argData, ViewElementType argListType) {

            // The page axis stacks the message label above the list.
            _panel.setLayout(new BoxLayout(_panel, BoxLayout.PAGE_AXIS));
            _panel.setPreferredSize(UIResourceManager.getInstance().getDimension("_sizePreflightPopup"));
            _panel.setBorder(BorderFactory.createLineBorder(Color.WHITE));
            _panel.setAlignmentX(Component.LEFT_ALIGNMENT);

            // message component at the top of the panel
            JLabel message = PosComponentFactory.getInstance().createWrappingLabel();
            message.setText(argMessage);
            message.setAlignmentX(Component.LEFT_ALIGNMENT);
            message.setFont(LABEL_FONT);
            // This leaves 15 pixels above the message and 5 below it.
            message.setBorder(BorderFactory.createEmptyBorder(15, 0, 5, 0));

            _panel.add(message);

            // create a list to display the failures
            list_ = new XstList(DtvList.TOUCH_READY_LIST_ID, getListModel(argData));
            list_.getListComponent().setAlignmentX(Component.LEFT_ALIGNMENT);

            // set renderer def for column header and model elements
            RendererDef def = new RendererDef(argListType);
            // One definition, built from the list type, renders both the header and the cells.
            list_.setColumnHeaderRendererDef(def);
            list_.setCellRendererDef(def);

            // select the first element in the list
            list_.getModel().getSelectionModel().selectFirst();

            _panel.add(list_.getDisplayComponent());
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public JComponent getDisplayComponent() {
            return _panel;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public JComponent getFocusComponent() {
            return list_.getFocusComponent();
        }
    }

    /**
     * An action to retry initialization.
     */
    private class RetryAction extends AbstractDtvAction {

        private static final long serialVersionUID = 1L;

        public RetryAction() {
            super();
            setActionName(_formattables.getSimpleFormattable("_retry"));
            // The back_space key also triggers a retry.
            setKeyStroke(XstKeyStroke.forName("back_space").getKeyStroke());
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void actionPerformed(ActionEvent argEvent) {
            // The state is set before the dialog is hidden, so the next execution takes the RETRY
            // branch.
            setOpState(RETRY);
            _modeProvider.get().getUiController().hideDialog();
        }

    }

}
