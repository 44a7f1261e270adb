package dtv.pos.framework.ui.listview.config;

import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.common.ViewElementType;
import dtv.pos.framework.ui.listview.DefaultHeaderElement;
import dtv.pos.framework.ui.listview.DefaultViewElement;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.ui.RendererDef;
import dtv.util.temp.InjectionHammer;

import java.awt.Component;
import java.util.IdentityHashMap;
import java.util.Map;

import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JLabel;

/**
 * Draws list elements with the view elements of the configured list views. One view element is
 * kept for each element configuration and used again for every element it draws.
 */
public class ViewElementFactory implements IViewElementFactory {

    /** The list view drawing the elements that the view of their list does not draw (or of a list without view). */
    public static final String DEFAULT_VIEW = "DEFAULT";

    private final Map<ViewElementConfig, DefaultViewElement> _elements = new IdentityHashMap<>();

    @Override
    public Component getListCellRendererComponent(JList<?> argList, Object argValue, int argIndex,
            boolean argIsSelected, boolean argCellHasFocus) {
        ListViewConfig view = getListView(argList, CELL_RENDERER_DEF);
        ViewElementConfig config = (view == null) ? null : view.getElementConfig(argValue);
        if (config == null && argValue != null) {
            // an element its own view does not draw is drawn by the default view of its kind
            ListViewConfig defaultView = ListViewConfigHelper.getListView(DEFAULT_VIEW);
            config = (defaultView == null) ? null : defaultView.getElementConfig(argValue);
        }
        if (config == null) {
            JLabel label = new JLabel(text(argValue));
            label.setOpaque(true);
            label.setBackground(argIsSelected ? argList.getSelectionBackground() : argList.getBackground());
            label.setForeground(argIsSelected ? argList.getSelectionForeground() : argList.getForeground());
            return label;
        }
        DefaultViewElement element = getElement(config, false);
        element.initialize(argList, argValue, argIndex, argIsSelected, argCellHasFocus);
        return element.getCell();
    }

    /* The text of an element no view draws: a text in its view form, an action its name. */
    private static String text(Object argValue) {
        if (argValue instanceof IXstAction) {
            IFormattable name = ((IXstAction) argValue).getActionName();
            return (name == null) ? "" : name.toString(OutputContextType.VIEW);
        }
        if (argValue instanceof IFormattable) {
            return ((IFormattable) argValue).toString(OutputContextType.VIEW);
        }
        return (argValue == null) ? "" : argValue.toString();
    }

    /** Draws a table cell as the text of its value (formattable values in their view form). */
    @Override
    public Component getTableCellRendererComponent(JTable argTable, Object argValue, boolean argIsSelected,
            boolean argHasFocus, int argRow, int argColumn) {
        String text = (argValue instanceof IFormattable) ? ((IFormattable) argValue).toString(OutputContextType.VIEW)
                : (argValue == null) ? "" : argValue.toString();
        JLabel label = new JLabel(text);
        label.setOpaque(true);
        label.setBackground(argIsSelected ? argTable.getSelectionBackground() : argTable.getBackground());
        label.setForeground(argIsSelected ? argTable.getSelectionForeground() : argTable.getForeground());
        return label;
    }

    @Override
    public Component getListHeaderComponent(JList<?> argList) {
        ListViewConfig view = getListView(argList, COLUMN_HEADER_RENDERER_DEF);
        if (view == null || view.getHeader() == null) {
            return null;
        }
        DefaultViewElement element = getElement(view.getHeader(), true);
        element.initialize(argList, null, -1, false, false);
        return element.getCell();
    }

    @Override
    public Component getHeader(ViewElementType argType, Object argData) {
        ListViewConfig view = (argType == null) ? null : ListViewConfigHelper.getListView(argType.name());
        if (view == null || view.getHeader() == null) {
            return null;
        }
        DefaultViewElement element = new DefaultHeaderElement();
        InjectionHammer.forceAtInjectProcessing(element);
        element.setConfig(view.getHeader());
        element.init();
        element.initialize(new JList<>(), argData, -1, false, false);
        return element.getCell();
    }

    private static ListViewConfig getListView(JList<?> argList, String argProperty) {
        Object def = argList.getClientProperty(argProperty);
        if (!(def instanceof RendererDef) || ((RendererDef) def).getListViewName() == null) {
            return null;
        }
        return ListViewConfigHelper.getListView(((RendererDef) def).getListViewName());
    }

    private synchronized DefaultViewElement getElement(ViewElementConfig argConfig, boolean argHeader) {
        // a header is a component of its own list: two lists of one view (a form's and the window's) get one each
        DefaultViewElement element = argHeader ? null : _elements.get(argConfig);
        if (element == null) {
            if (argConfig.getViewElementClass() == null) {
                element = argHeader ? new DefaultHeaderElement() : new DefaultViewElement();
            }
            else {
                try {
                    element = (DefaultViewElement) Class.forName(argConfig.getViewElementClass())
                            .getDeclaredConstructor().newInstance();
                }
                catch (ReflectiveOperationException ex) {
                    throw new IllegalStateException("cannot make view element " + argConfig.getViewElementClass(),
                            ex);
                }
            }
            InjectionHammer.forceAtInjectProcessing(element);
            element.setConfig(argConfig);
            element.init();
            _elements.put(argConfig, element);
        }
        return element;
    }
}
