package dtv.pos.framework.op.req;

import dtv.pos.iframework.action.DataActionGroupKey;
import dtv.pos.iframework.action.FormTabKey;
import dtv.pos.iframework.form.IEditModel;

/**
 * Asks to show another state of the form shown (other actions, tab or model).
 */
public class ChangeFormRequest extends ShowFormRequest {

    private static final long serialVersionUID = 1L;

    /**
     * @param argFormKey the key of the form
     * @param argEditModel the model shown
     * @param argEditable true if the fields may be changed
     * @param argActionGroup the actions shown
     */
    public ChangeFormRequest(String argFormKey, IEditModel argEditModel, boolean argEditable,
            DataActionGroupKey argActionGroup) {
        this(argFormKey, argEditModel, argEditable, argActionGroup, null);
    }

    /**
     * @param argFormKey the key of the form
     * @param argEditModel the model shown
     * @param argEditable true if the fields may be changed
     * @param argActionGroup the actions shown
     * @param argTabKey the tab shown, or null
     */
    public ChangeFormRequest(String argFormKey, IEditModel argEditModel, boolean argEditable,
            DataActionGroupKey argActionGroup, FormTabKey argTabKey) {
        super(argFormKey, argEditModel, argActionGroup, argEditable, argTabKey);
    }
}
