package dtv.pos.framework.op.req;

import dtv.pos.framework.op.OpChainProcessor;
import dtv.pos.iframework.action.DataActionGroupKey;
import dtv.pos.iframework.action.FormTabKey;
import dtv.pos.iframework.event.IXstEventListener;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.op.req.IOpRequest;

/**
 * Asks to show a form over an edit model.
 */
public abstract class AbstractFormRequest implements IOpRequest {

    private static final long serialVersionUID = 1L;

    private final String _formKey;
    private final transient IEditModel _editModel;
    private final DataActionGroupKey _actionGroup;
    private final boolean _editable;
    private final FormTabKey _tabKey;

    /**
     * @param argFormKey the key of the form
     * @param argEditModel the model shown, or null
     * @param argActionGroup the actions shown with the form, or null for the form's own
     * @param argEditable true if the fields may be changed
     * @param argTabKey the tab shown, or null
     */
    protected AbstractFormRequest(String argFormKey, IEditModel argEditModel, DataActionGroupKey argActionGroup,
            boolean argEditable, FormTabKey argTabKey) {
        _formKey = argFormKey;
        _editModel = argEditModel;
        _actionGroup = argActionGroup;
        _editable = argEditable;
        _tabKey = argTabKey;
    }

    /** @return the key of the form */
    public String getFormKey() {
        return _formKey;
    }

    /** @return the model shown, or null */
    public IEditModel getEditModel() {
        return _editModel;
    }

    /** @return the actions shown with the form, or null */
    public DataActionGroupKey getActionGroup() {
        return _actionGroup;
    }

    /** @return true if the fields may be changed */
    public boolean isEditable() {
        return _editable;
    }

    /** @return the tab shown, or null */
    public FormTabKey getTabKey() {
        return _tabKey;
    }

    @Override
    public void handleRequest(IXstEventListener argListener) {
        ((OpChainProcessor) argListener).showForm(this);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + _formKey + "]";
    }
}
