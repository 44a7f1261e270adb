package dtv.pos.framework.form.component;

import dtv.pos.framework.ui.component.XstList;
import dtv.pos.framework.ui.model.DefaultListInputModel;
import dtv.pos.iframework.ui.RendererDef;
import dtv.pos.iframework.ui.model.IFormModel;
import dtv.ui.model.ICombinedListModel;
import dtv.ui.swing.DtvList;

import java.util.Collection;

import javax.swing.JComponent;

/**
 * A list showing the value of a form field: a list model, or a collection of elements. The
 * elements are drawn by the configured list view of a view element type.
 * @param <T> the type of the form model
 */
public class FormListField<T extends IFormModel> extends AbstractFormComponent<T> {

    private final XstList _list;
    private final DefaultListInputModel _elements = new DefaultListInputModel();

    /**
     * @param argListViewType the name of the list view (config/ListViewConfig) drawing the elements, or null
     */
    public FormListField(String argListViewType) {
        _list = new XstList(DtvList.DEFAULT_ID, _elements);
        if (argListViewType != null) {
            RendererDef def = new RendererDef(argListViewType);
            _list.setCellRendererDef(def);
            _list.setColumnHeaderRendererDef(def);
        }
        setComponent(_list.getDisplayComponent());
    }

    @Override
    public JComponent getFocusComponent() {
        return _list.getFocusComponent();
    }

    @Override
    protected Object getComponentValue() {
        return _list.getModel();
    }

    @Override
    protected void setComponentValue(Object argValue) {
        if (argValue instanceof ICombinedListModel) {
            if (_list.getModel() != argValue) {
                _list.setModel((ICombinedListModel<?>) argValue);
            }
        }
        else {
            if (_list.getModel() != _elements) {
                _list.setModel(_elements);
            }
            _elements.getModel().setElements(
                    (argValue instanceof Collection) ? new java.util.ArrayList<Object>((Collection<?>) argValue) : null);
        }
    }
}
