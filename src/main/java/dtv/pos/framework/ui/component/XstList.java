package dtv.pos.framework.ui.component;

import dtv.pos.framework.ui.listview.config.IViewElementFactory;
import dtv.pos.iframework.ui.IXstViewComponent;
import dtv.pos.iframework.ui.RendererDef;
import dtv.ui.ComponentID;
import dtv.ui.model.ICombinedListModel;
import dtv.ui.swing.DtvList;
import dtv.ui.swing.DtvScrollPane;
import dtv.util.temp.InjectionHammer;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.inject.Inject;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * A list view: a list over a combined list model, drawn by the configured view elements of its
 * renderer definitions, with its header above it.
 */
public class XstList implements IXstViewComponent {

    @Inject
    private IViewElementFactory _viewElementFactory;

    private final DtvList<Object> _list;
    private final JPanel _panel = new JPanel(new BorderLayout());
    private ICombinedListModel<?> _model;
    private Component _header;

    /**
     * @param argId the kind of list
     * @param argModel the elements and their selection
     */
    @SuppressWarnings("unchecked")
    public XstList(ComponentID argId, ICombinedListModel<?> argModel) {
        InjectionHammer.forceAtInjectProcessing(this);
        _list = new DtvList<>(argId, (ICombinedListModel<Object>) argModel);
        _model = argModel;
        _list.setCellRenderer((list, value, index, selected, focus) -> _viewElementFactory
                .getListCellRendererComponent(list, value, index, selected, focus));
        _panel.setOpaque(false);
        _panel.add(new DtvScrollPane(DtvScrollPane.DEFAULT_ID, _list), BorderLayout.CENTER);
    }

    /** @return the list component */
    public DtvList<Object> getListComponent() {
        return _list;
    }

    /** @return the elements and their selection */
    public ICombinedListModel<?> getModel() {
        return _model;
    }

    /**
     * @param argModel the elements and their selection
     */
    @SuppressWarnings("unchecked")
    public void setModel(ICombinedListModel<?> argModel) {
        _model = argModel;
        _list.setModel(((ICombinedListModel<Object>) argModel).getModel());
        _list.setSelectionModel(argModel.getSelectionModel());
    }

    /** @param argDef how the elements are drawn */
    public void setCellRendererDef(RendererDef argDef) {
        _list.putClientProperty(IViewElementFactory.CELL_RENDERER_DEF, argDef);
        _list.repaint();
    }

    /** @param argDef how the header is drawn */
    public void setColumnHeaderRendererDef(RendererDef argDef) {
        _list.putClientProperty(IViewElementFactory.COLUMN_HEADER_RENDERER_DEF, argDef);
        if (_header != null) {
            _panel.remove(_header);
        }
        _header = _viewElementFactory.getListHeaderComponent(_list);
        if (_header != null) {
            _panel.add(_header, BorderLayout.NORTH);
        }
        _panel.revalidate();
    }

    @Override
    public JComponent getDisplayComponent() {
        return _panel;
    }

    @Override
    public JComponent getFocusComponent() {
        return _list;
    }
}
