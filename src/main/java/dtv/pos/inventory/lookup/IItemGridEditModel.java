/*
 * Edit-model contract for a paged item dimension grid: the grid model, its table, row, column and
 * page headers, an inventory count, and first and last page flags that GridPageNextPriorRule reads
 * to hide paging controls.
 */
package dtv.pos.inventory.lookup;

import dtv.pos.framework.form.IGridEditModel;

import java.math.BigDecimal;

import javax.swing.table.TableModel;

public interface IItemGridEditModel extends IGridEditModel {

    ItemGridModel getGridModel();

    String getColumnHeader();

    BigDecimal getInventoryCount();

    TableModel getItemGrid();

    String getPageHeader();

    String getPageValue();

    String getRowHeader();

    boolean isFirstGridPage();

    boolean isLastGridPage();

    void setColumnHeader(String argColumnHeader);

    void setGridModel(ItemGridModel argGridModel);

    void setPageHeader(String columnHeader);

    void setRowHeader(String rowStateName);

}
