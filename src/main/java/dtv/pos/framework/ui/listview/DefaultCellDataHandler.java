package dtv.pos.framework.ui.listview;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.docbuilding.DefaultFieldFormatter;
import dtv.i18n.FormattableFactory;
import dtv.i18n.FormatterFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.ui.config.IconRefConfig;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.ImageIcon;

/**
 * Builds the content of a cell from its column configuration: the configured icon, or the value of
 * the configured property of the element (formatted with the configured formatter), or the
 * configured text. The formatter CODE:List (e.g. CODE:LoyaltyActivityType) shows a code by its translation
 * "_List_code" where there is one, as the receipts' fields do ({@link DefaultFieldFormatter}).
 */
public class DefaultCellDataHandler implements ICellDataHandler {

    /** Formattables for subclasses. */
    protected final FormattableFactory _formattables = FormattableFactory.getInstance();

    private final Map<String, String> _parameters = new LinkedHashMap<>();

    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        if (argColConfig.getIcon() != null) {
            ImageIcon icon = new IconRefConfig(argColConfig.getIcon()).getIcon();
            if (icon != null) {
                icon.getAccessibleContext().setAccessibleName(
                        _formattables.getSimpleFormattable(argColConfig.getIcon()).toString(OutputContextType.VIEW));
            }
            return new CellContent(icon);
        }
        if (argColConfig.getField() != null) {
            return new CellContent(format(argColConfig, getPropertyValue(argModel, argColConfig.getField())));
        }
        if (argColConfig.getText() != null) {
            return new CellContent(_formattables.getTranslatable(argColConfig.getText()).toString(OutputContextType.VIEW));
        }
        // A column naming nothing shows the element itself; a handler of its own (a price type icon...) that falls
        // back here shows nothing.
        return (argModel == null || getClass() != DefaultCellDataHandler.class) ? new CellContent()
                : new CellContent(format(argColConfig, argModel));
    }

    /**
     * @param argColConfig a column
     * @return the icon the column names, or null
     */
    protected ImageIcon getIcon(ListViewColumnType argColConfig) {
        return (argColConfig.getIcon() == null) ? null : new IconRefConfig(argColConfig.getIcon()).getIcon();
    }

    /**
     * Formats a value for a cell.
     * @param argColConfig the column
     * @param argValue the value
     * @return the text, or null for no value
     */
    protected String format(ListViewColumnType argColConfig, Object argValue) {
        if (argValue == null) {
            return null;
        }
        if (argColConfig.getFormatter() != null && argColConfig.getFormatter().startsWith(DefaultFieldFormatter.CODE_KIND)) {
            return new DefaultFieldFormatter(argColConfig.getFormatter()).format(argValue, null);
        }
        if (argColConfig.getFormatter() != null) {
            return FormatterFactory.getInstance().getFormatter(FormatterType.forName(argColConfig.getFormatter()))
                    .format(argValue, OutputContextType.VIEW);
        }
        if (argValue instanceof IFormattable) {
            return ((IFormattable) argValue).toString(OutputContextType.VIEW);
        }
        return argValue.toString();
    }

    /**
     * Reads a property path (a.b.c) of an object through its getters.
     * @param argModel the object
     * @param argPath the property path
     * @return the value, or null when a step gives null or has no getter
     */
    public static Object getPropertyValue(Object argModel, String argPath) {
        Object value = argModel;
        for (String name : argPath.split("\\.")) {
            if (value == null) {
                return null;
            }
            Method getter = findGetter(value.getClass(), name);
            if (getter == null) {
                return null;
            }
            try {
                value = getter.invoke(value);
            }
            catch (InvocationTargetException ex) {
                if (ex.getCause() instanceof Error) {
                    throw (Error) ex.getCause();
                }
                throw (ex.getCause() instanceof RuntimeException) ? (RuntimeException) ex.getCause()
                        : new IllegalStateException(ex.getCause());
            }
            catch (ReflectiveOperationException ex) {
                return null;
            }
        }
        return value;
    }

    private static Method findGetter(Class<?> argClass, String argName) {
        String cap = Character.toUpperCase(argName.charAt(0)) + argName.substring(1);
        for (Method m : argClass.getMethods()) {
            if (m.getParameterCount() == 0 && (m.getName().equals("get" + cap) || m.getName().equals("is" + cap))) {
                return m;
            }
        }
        return null;
    }

    @Override
    public void setParameter(String argName, String argValue) {
        _parameters.put(argName, argValue);
    }

    /**
     * @param argName a parameter name
     * @return the configured value, or null
     */
    protected String getParameter(String argName) {
        return _parameters.get(argName);
    }
}
