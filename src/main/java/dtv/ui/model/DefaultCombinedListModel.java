package dtv.ui.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain {@link ICombinedListModel}: a {@link DtvListModel} and its {@link DtvListSelectionModel}.
 *
 * @param <T> the element type
 */
public class DefaultCombinedListModel<T> implements ICombinedListModel<T> {

    private final IListModel<T> _model;
    private final IListSelectionModel _selectionModel;

    /** Constructor of an empty list. */
    public DefaultCombinedListModel() {
        _model = new DtvListModel<>();
        _selectionModel = new DtvListSelectionModel(_model);
    }

    /** {@inheritDoc} */
    @Override
    public IListModel<T> getModel() {
        return _model;
    }

    /** {@inheritDoc} */
    @Override
    public IListSelectionModel getSelectionModel() {
        return _selectionModel;
    }

    /** {@inheritDoc} */
    @Override
    public List<T> getSelectedElements() {
        List<T> result = new ArrayList<>();
        for (int i : _selectionModel.getSelections()) {
            if (i < _model.getSize()) {
                result.add(_model.getElementAt(i));
            }
        }
        return result;
    }

    /** {@inheritDoc} */
    @Override
    public void clear() {
        _selectionModel.clearSelection();
        _model.clear();
    }
}
