package dtv.pos.framework.form;

import dtv.event.eventor.DefaultEventor;
import dtv.i18n.IFormattable;
import dtv.pos.framework.ui.UIModelChangeType;
import dtv.pos.framework.ui.model.DefaultListInputModel;
import dtv.pos.iframework.form.EditModelException;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.form.IEditModelField;
import dtv.pos.iframework.form.IListEditModel;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.IValidationResultList;
import dtv.ui.model.ICombinedListModel;
import dtv.ui.model.IListModel;
import dtv.ui.model.IListSelectionModel;
import dtv.util.IKeyedValue;
import dtv.xst.daocommon.ILineItemFilter;
import dtv.xst.daocommon.UnfilteredLineItemFilter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.DefaultListSelectionModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionListener;

/**
 * An edit model that is also a list with a selection. With a delegate edit model, the fields, name
 * and changes of the model are those of the delegate (fields added here read their properties from
 * this model); without one they are this model's own.
 */
public class BasicListEditModel extends BasicEditModel implements IListEditModel<Object> {

    private final ILineItemFilter _unfiltered = new UnfilteredLineItemFilter();

    private final BasicEditModel _delegate;
    private final DefaultListInputModel _list = new DefaultListInputModel();

    /** Makes a list edit model without a delegate. */
    public BasicListEditModel() {
        this(null);
    }

    /**
     * @param argDelegate the edit model holding the fields, or null
     */
    public BasicListEditModel(BasicEditModel argDelegate) {
        super((argDelegate == null) ? null : argDelegate.getModelTitle(),
                (argDelegate == null) ? null : argDelegate.getModelDescription());
        _delegate = argDelegate;
        _list.getModel().addListDataListener(new ListDataListener() {
            @Override
            public void intervalAdded(ListDataEvent argE) {
                postUpdated();
            }

            @Override
            public void intervalRemoved(ListDataEvent argE) {
                postUpdated();
            }

            @Override
            public void contentsChanged(ListDataEvent argE) {
                postUpdated();
            }
        });
    }

    /** Tells the listeners of this model that its elements changed. */
    private void postUpdated() {
        new DefaultEventor(this).post(UIModelChangeType.UPDATED, this);
    }

    /** @return the delegate edit model, or null */
    public BasicEditModel getDelegateModel() {
        return _delegate;
    }

    /** @return the list part of this model */
    public ICombinedListModel<Object> getViewList() {
        return _list;
    }

    /** Starts the model after it was made; the basic list model has nothing to start. */
    @Override
    public void init() {
        // Nothing to register in the basic list model.
    }

    /** Removes the listeners of the list's selection; a subclass registers again those it needs. */
    public void clearListListeners() {
        ListSelectionModel selection = _list.getSelectionModel();
        if (selection instanceof DefaultListSelectionModel) {
            for (ListSelectionListener l : ((DefaultListSelectionModel) selection).getListSelectionListeners()) {
                selection.removeListSelectionListener(l);
            }
        }
    }

    /** @return the selected elements as an array (empty when none is selected) */
    public Object getUserInput() {
        return _list.getUserInput();
    }

    /** Removes every element and the selection, and tells the listeners. */
    public void clearModel() {
        _list.clearModel();
    }

    @Override
    public IListModel<Object> getModel() {
        return _list.getModel();
    }

    @Override
    public IListSelectionModel getSelectionModel() {
        return _list.getSelectionModel();
    }

    @Override
    public List<Object> getSelectedElements() {
        return _list.getSelectedElements();
    }

    /**
     * Selects an element of the list (nothing is selected when it is not in the list).
     * @param argElement the element to select
     */
    public void setSelection(Object argElement) {
        int index = getModel().getElements().indexOf(argElement);
        getSelectionModel().setSelection(index);
    }

    /**
     * Adds an element of the list to the selection (nothing happens when it is not in the list).
     * @param argElement the element to select as well
     */
    public void addSelection(Object argElement) {
        int index = getModel().getElements().indexOf(argElement);
        if (index >= 0) {
            getSelectionModel().addSelectionInterval(index, index);
        }
    }

    /** Selects the last element of the list, if any. */
    public void selectLast() {
        getSelectionModel().selectLast();
    }

    /**
     * Replaces the elements of the list.
     * @param argList the new elements
     */
    @SuppressWarnings("unchecked")
    public void setList(List<?> argList) {
        getModel().setElements((List<Object>) argList);
    }

    /** @return the filter choosing and ordering the line items shown (none filtered out by default) */
    protected ILineItemFilter getLineItemFilter() {
        return _unfiltered;
    }

    @Override
    public void clear() {
        _list.clear();
    }

    // ---- the edit model part goes to the delegate when there is one ----

    @Override
    public IFormattable getModelTitle() {
        return (_delegate == null) ? super.getModelTitle() : _delegate.getModelTitle();
    }

    @Override
    public IFormattable getModelDescription() {
        return (_delegate == null) ? super.getModelDescription() : _delegate.getModelDescription();
    }

    @Override
    protected <T> IEditModelField<T> addField(IEditModel argPropertySource, String argFieldKey, Class<T> argDataType,
            int argAttributes) {
        return (_delegate == null) ? super.addField(argPropertySource, argFieldKey, argDataType, argAttributes)
                : _delegate.addField(argPropertySource, argFieldKey, argDataType, argAttributes);
    }

    @Override
    protected <T> IEditModelField<T> addField(IEditModelField<T> argField) {
        return (_delegate == null) ? super.addField(argField) : _delegate.addField(argField);
    }

    @SuppressWarnings("rawtypes")
    @Override
    public IEditModelField getFieldDef(String argFieldKey) {
        return (_delegate == null) ? super.getFieldDef(argFieldKey) : _delegate.getFieldDef(argFieldKey);
    }

    @Override
    public List<String> getFieldKeys() {
        return (_delegate == null) ? super.getFieldKeys() : _delegate.getFieldKeys();
    }

    @Override
    public List<?> getEnumeratedPossibleValues(String argFieldKey) {
        return (_delegate == null) ? super.getEnumeratedPossibleValues(argFieldKey)
                : _delegate.getEnumeratedPossibleValues(argFieldKey);
    }

    @Override
    public Object getValue(String argFieldKey) throws EditModelException {
        return (_delegate == null) ? super.getValue(argFieldKey) : _delegate.getValue(argFieldKey);
    }

    @Override
    public void setValue(String argFieldKey, Object argValue) throws EditModelException {
        if (_delegate == null) {
            super.setValue(argFieldKey, argValue);
        }
        else {
            _delegate.setValue(argFieldKey, argValue);
        }
    }

    @Override
    public void initializeFieldState() {
        if (_delegate == null) {
            super.initializeFieldState();
        }
        else {
            _delegate.initializeFieldState();
        }
    }

    @Override
    public Collection<IKeyedValue<String, ?>> getChanges() {
        return (_delegate == null) ? super.getChanges() : _delegate.getChanges();
    }

    @Override
    public boolean hasChanges() {
        return (_delegate == null) ? super.hasChanges() : _delegate.hasChanges();
    }

    @Override
    public void revertChanges() {
        if (_delegate == null) {
            super.revertChanges();
        }
        else {
            _delegate.revertChanges();
        }
    }

    @Override
    public boolean commitChanges() {
        return (_delegate == null) ? super.commitChanges() : _delegate.commitChanges();
    }

    @Override
    public boolean isReadOnly(String argFieldKey) {
        return (_delegate == null) ? super.isReadOnly(argFieldKey) : _delegate.isReadOnly(argFieldKey);
    }

    @Override
    public IValidationResultList validate() {
        return (_delegate == null) ? super.validate() : _delegate.validate();
    }

    @Override
    public IValidationResult validateField(String argFieldKey) {
        return (_delegate == null) ? super.validateField(argFieldKey) : _delegate.validateField(argFieldKey);
    }

    @Override
    public String getFocusRequestFieldKey() {
        return (_delegate == null) ? super.getFocusRequestFieldKey() : _delegate.getFocusRequestFieldKey();
    }
}
