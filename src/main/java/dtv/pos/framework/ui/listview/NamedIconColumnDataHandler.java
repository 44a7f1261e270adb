package dtv.pos.framework.ui.listview;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.i18n.OutputContextType;
import dtv.pos.framework.ui.config.IconRefConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;

/**
 * A column showing one of several named icons: each parameter maps a name to an icon key, and the
 * configured property of the element gives the name of the icon shown.
 */
public class NamedIconColumnDataHandler extends DefaultCellDataHandler {

    private final Map<String, String> _icons = new LinkedHashMap<>();

    @Override
    public void setParameter(String argName, String argValue) {
        _icons.put(argName, argValue);
    }

    /** @return the names of the icons, in their configured order */
    protected List<String> getIconNames() {
        return new ArrayList<>(_icons.keySet());
    }

    /**
     * @param argName an icon name
     * @return its icon key, or null
     */
    protected String getIcon(String argName) {
        return _icons.get(argName);
    }

    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        Object name = (argColConfig.getField() == null) ? null : getPropertyValue(argModel, argColConfig.getField());
        String iconKey = (name == null) ? null : getIcon(name.toString());
        if (iconKey == null) {
            return new CellContent();
        }
        ImageIcon icon = new IconRefConfig(iconKey).getIcon();
        if (icon != null) {
            icon.getAccessibleContext()
                    .setAccessibleName(_formattables.getSimpleFormattable(iconKey).toString(OutputContextType.VIEW));
        }
        return new CellContent(icon);
    }
}
