/*
 * Adds to the grid contract the item-result fields that DisplayFoundItemOp fills and reads:
 * add-item options, up to three described dimension values, the style id and the current grid
 * page. The paging handlers move the current page, and selection reads the chain key from the
 * add-item options.
 */
package dtv.pos.inventory.lookup;

import dtv.pos.iframework.form.IEditModel;
import dtv.xst.dao.itm.IItem;

/**
 * Edit model interface for DisplayFoundItemOperations.
 */
public interface IItemResultsEditModel extends IItemGridEditModel, IEditModel {

    AddItemOptions getAddItemOptions();

    String getDimension1();

    String getDimension1Desc();

    String getDimension2();

    String getDimension2Desc();

    String getDimension3();

    String getDimension3Desc();

    IItem getModeledItem();

    int getCurrentGridPage();

    void setCurrentGridPage(int argPage);

    String getStyle();

    boolean isAddItemEnabled();

    void setAddItemOptions(AddItemOptions argAddOptions);

    void setDimension1(String argDescription, String argValue);

    void setDimension2(String argDescription, String argValue);

    void setDimension3(String argDescription, String argValue);

    void setStyle(String argStyleId);

}
