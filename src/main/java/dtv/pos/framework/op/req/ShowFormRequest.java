package dtv.pos.framework.op.req;

import dtv.pos.iframework.action.DataActionGroupKey;
import dtv.pos.iframework.action.FormTabKey;
import dtv.pos.iframework.form.IEditModel;

/**
 * Asks to show a form over an edit model.
 */
public class ShowFormRequest extends AbstractFormRequest {

    private static final long serialVersionUID = 1L;

    /**
     * Shows a form that may be changed, with its own actions.
     * @param argFormKey the key of the form
     * @param argEditModel the model shown, or null
     */
    public ShowFormRequest(String argFormKey, IEditModel argEditModel) {
        this(argFormKey, argEditModel, null, true);
    }

    /**
     * @param argFormKey the key of the form
     * @param argEditModel the model shown, or null
     * @param argActionGroup the actions shown, or null for the form's own
     * @param argEditable true if the fields may be changed
     */
    public ShowFormRequest(String argFormKey, IEditModel argEditModel, DataActionGroupKey argActionGroup,
            boolean argEditable) {
        this(argFormKey, argEditModel, argActionGroup, argEditable, null);
    }

    /**
     * @param argFormKey the key of the form
     * @param argEditModel the model shown, or null
     * @param argActionGroup the actions shown, or null for the form's own
     * @param argEditable true if the fields may be changed
     * @param argTabKey the tab shown, or null
     */
    public ShowFormRequest(String argFormKey, IEditModel argEditModel, DataActionGroupKey argActionGroup,
            boolean argEditable, FormTabKey argTabKey) {
        super(argFormKey, argEditModel, argActionGroup, argEditable, argTabKey);
    }
}
