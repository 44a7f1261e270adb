package dtv.pos.iframework.ui;

import dtv.event.EventEnum;
import dtv.i18n.IFormattable;
import dtv.pos.framework.op.req.AbstractFormRequest;
import dtv.pos.framework.ui.context.UIContextDescriptor;
import dtv.pos.framework.ui.prompt.IPrompt;
import dtv.pos.framework.ui.prompt.PromptOverrideProperties;
import dtv.pos.iframework.form.FormLocationType;
import dtv.ui.action.IDtvAction;

import java.awt.Component;
import java.util.List;

import javax.swing.JComponent;

/**
 * Shows prompts, forms and dialogs in the application frame.
 */
public interface IUIController {

    /** Posted (source: the controller) when a form component replaces another; payload: the location. */
    EventEnum REPLACE_FORM_COMPONENT = new EventEnum("replace form component");

    /**
     * Shows a prompt.
     * @param argPrompt the prompt
     * @param argArgs the arguments of its title and message
     * @param argOverrides the overrides of the configured prompt, or null
     * @param argListItems the elements of a list prompt, or null
     */
    void showPrompt(IPrompt argPrompt, IFormattable[] argArgs, PromptOverrideProperties argOverrides,
            List<?> argListItems);

    /** Takes away the prompt shown. */
    void clearPrompt();

    /** Takes away the form shown (the current list is shown again). */
    void clearForm();

    /**
     * Shows a form in the work area.
     * @param argRequest the request naming the form and its edit model
     */
    void showForm(AbstractFormRequest argRequest);

    /**
     * Builds the view of a form for a place of the frame.
     * @param argRequest the request naming the form and its edit model
     * @param argLocation the place
     * @return the component of the form
     */
    JComponent getFormView(AbstractFormRequest argRequest, FormLocationType argLocation);

    /**
     * Builds a named screen component of the frame (the work area, the message area...).
     * @param argName the name
     * @return the component
     */
    Component createUI(String argName);

    /**
     * Shows a modal dialog.
     * @param argContent the content
     * @param argTitle the title
     * @param argActions the buttons
     * @param argModal true to block the frame while the dialog is shown
     * @param argCentered true to center the dialog on the frame
     */
    void showDialog(IXstViewComponent argContent, String argTitle, List<IDtvAction> argActions, boolean argModal,
            boolean argCentered);

    /** Closes the dialog shown, if any. */
    void hideDialog();

    /**
     * @param argName the name of a screen component made by {@link #createUI(String)}
     * @return the component, or null if none was made under that name
     */
    Component getNamedComponent(String argName);

    /** @return the action closing the dialog shown */
    IDtvAction getDialogCloseAction();

    /**
     * Switches the frame to another UI context (colors and texts of the screen).
     * @param argDescriptor the new context
     * @param argData data for the transition, or null
     */
    void handleContextTransition(UIContextDescriptor argDescriptor, Object argData);
}
