package dtv.pos.framework.form.component;

import dtv.pos.framework.ui.component.XstList;
import dtv.pos.framework.ui.model.DefaultListInputModel;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.form.IEditModelField;
import dtv.pos.iframework.form.IEnumValueWrapper;
import dtv.pos.iframework.ui.RendererDef;
import dtv.pos.iframework.ui.model.IFormModel;
import dtv.ui.model.ICombinedListModel;
import dtv.ui.model.IGroupingListModel;
import dtv.ui.swing.lists.grouping.Group;
import dtv.ui.swing.DtvList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JComponent;

/**
 * A list showing the value of a form field: a list model, a grouping list model (each group's header
 * and items are rows), or a collection of elements. A field
 * with possible values is a choice: they are listed, and the elements picked are its value (a
 * list of them for a List field). The elements are drawn by the configured list view of a view
 * element type.
 * @param <T> the type of the form model
 */
public class FormListField<T extends IFormModel> extends AbstractFormComponent<T> {

    private final XstList _list;
    private final DefaultListInputModel _elements = new DefaultListInputModel();
    private IEditModelField<?> _choiceField;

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
        _elements.getSelectionModel().addListSelectionListener(e -> {
            if (!e.getValueIsAdjusting() && _choiceField != null && _list.getModel() == _elements) {
                writeSelection();
            }
        });
    }

    @Override
    protected Object readValue() {
        IEditModel editModel = getEditModel();
        IEditModelField<?> field = (editModel == null || getResource() == null) ? null : editModel.getFieldDef(getResource());
        List<?> choices = (field == null) ? null : field.getEnumeratedPossibleValues();
        Object value = super.readValue();
        _choiceField = (choices == null || choices.isEmpty() || value instanceof ICombinedListModel) ? null : field;
        return (_choiceField != null) ? choices : value;
    }

    /* The elements picked become the value of the choice field. */
    private void writeSelection() {
        List<Object> picked = new ArrayList<>();
        for (Object element : _elements.getSelectedElements()) {
            picked.add((element instanceof IEnumValueWrapper) ? ((IEnumValueWrapper) element).getActualValue() : element);
        }
        Class<?> type = _choiceField.getDataType();
        writeValue((type != null && Collection.class.isAssignableFrom(type)) ? picked
                : (picked.isEmpty() ? null : picked.get(0)));
    }

    /* The rows of a grouping list: its header, then each group's header followed by its items. */
    private static List<Object> rows(IGroupingListModel<?, ?> argModel) {
        List<Object> rows = new ArrayList<>();
        if (argModel.getHeader() != null) {
            rows.add(argModel.getHeader());
        }
        for (Object group : argModel.getGroups()) {
            if (group instanceof Group) {
                if (((Group<?, ?>) group).getHeader() != null) {
                    rows.add(((Group<?, ?>) group).getHeader());
                }
                rows.addAll(((Group<?, ?>) group).getItems());
            }
            else {
                rows.add(group);
            }
        }
        return rows;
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
            _elements.getModel().setElements((argValue instanceof IGroupingListModel) ? rows((IGroupingListModel<?, ?>) argValue)
                    : (argValue instanceof Collection) ? new java.util.ArrayList<Object>((Collection<?>) argValue) : null);
        }
    }
}
