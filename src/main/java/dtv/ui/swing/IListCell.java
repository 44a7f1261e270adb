package dtv.ui.swing;

import dtv.ui.layout.ViewCellData;
import dtv.ui.layout.ViewCellPositionData;

/**
 * A list cell that shows rows of columns.
 */
public interface IListCell {

    /** @return what the cell shows */
    ViewCellData getCellData();

    /** @param argData what the cell shows */
    void setCellData(ViewCellData argData);

    /** @return where the columns of the cell were painted */
    ViewCellPositionData getPositionData();
}
