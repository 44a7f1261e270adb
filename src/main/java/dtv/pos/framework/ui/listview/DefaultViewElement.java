package dtv.pos.framework.ui.listview;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.pos.framework.ui.listview.config.ViewElementConfig;
import dtv.pos.ui.component.PosPrettyListCell;
import dtv.ui.AlignmentType;
import dtv.ui.ComponentID;
import dtv.ui.UIResourceManager;
import dtv.ui.layout.ViewCellData;
import dtv.ui.layout.ViewCellData.CellColumn;
import dtv.ui.layout.ViewCellData.CellRow;

import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Draws a list element in a list cell: one row whose columns are built by the cell data handlers
 * of the configured columns.
 */
public class DefaultViewElement {

    private static final Logger logger_ = LogManager.getLogger(DefaultViewElement.class);

    /** The cell drawn into. */
    /** The id of the look of list view cells in a UI context. */
    protected static final ComponentID LIST_VIEW_ELEMENT_COMPONENT_ID = new ComponentID("LIST_VIEW_ELEMENT");

    protected PosPrettyListCell cell_;

    private ViewElementConfig _config = new ViewElementConfig();

    /** @param argConfig the configuration of the element */
    public void setConfig(ViewElementConfig argConfig) {
        _config = argConfig;
    }

    /** @return the configuration of the element */
    protected ViewElementConfig getConfig() {
        return _config;
    }

    /**
     * Starts the view element once it is configured: its cell is made, so that an element that marks the cell
     * before filling it (a struck-through row of a voided line) finds it.
     */
    public void init() {
        getCell();
    }

    /** @return the cell drawn into */
    public PosPrettyListCell getCell() {
        if (cell_ == null) {
            cell_ = createPrettyListCell();
        }
        return cell_;
    }

    /** @return a new cell to draw into */
    protected PosPrettyListCell createPrettyListCell() {
        return new PosPrettyListCell();
    }

    /** @return true when the columns showing an element's image show it */
    public boolean isElementIconEnabled() {
        return true;
    }

    /**
     * Fills the cell for a list element.
     * @param argList the list
     * @param argModel the element
     * @param argIndex its index
     * @param argIsSelected true when it is selected
     * @param argHasFocus true when it has the focus
     */
    public void initialize(JList<?> argList, Object argModel, int argIndex, boolean argIsSelected,
            boolean argHasFocus) {
        getCell();
        ViewCellData data = new ViewCellData();
        CellRow row = new CellRow();
        StringBuilder name = new StringBuilder();
        for (ListViewColumnType col : _config.getColumns()) {
            CellContent content = buildContent(col, argModel);
            ImageIcon icon = content.getImageIcon();
            if (icon != null && !isElementIconEnabled() && "elementIcon".equals(col.getKey())) {
                icon = null;
            }
            Font font = (col.getFont() == null) ? null : UIResourceManager.getInstance().getFont(col.getFont());
            AlignmentType align = (col.getAlignment() == null) ? AlignmentType.DEFAULT
                    : AlignmentType.valueOf(col.getAlignment().toUpperCase());
            row.addColumn(new CellColumn(content.getText(), icon, font, null, align, col.getWidth()));
            if (content.getText() != null) {
                name.append(name.length() == 0 ? "" : ",").append(content.getText());
            }
        }
        cell_.getAccessibleContext().setAccessibleName(name.toString());
        data.addRow(row);
        cell_.setCellData(data);
        cell_.setStrikeThruRow(false);
        cell_.setBackground2(null);
        if (argList != null) {
            cell_.setFont(argList.getFont());
            cell_.setForeground(argIsSelected ? argList.getSelectionForeground() : argList.getForeground());
            cell_.setBackground(argIsSelected ? argList.getSelectionBackground() : argList.getBackground());
        }
    }

    /**
     * @param argColumn a column
     * @param argModel the element
     * @return the content of the column for the element
     */
    protected CellContent buildContent(ListViewColumnType argColumn, Object argModel) {
        try {
            CellContent content = argColumn.getDataHandler().buildCellContent(argColumn, argModel);
            return (content == null) ? new CellContent() : content;
        }
        catch (RuntimeException ex) {
            logger_.warn("cannot build column [{}] for {}", argColumn.getKey(), argModel, ex);
            return new CellContent();
        }
    }
}
