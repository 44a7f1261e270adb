package dtv.xst.dao.cwo;

import dtv.data2.access.IDataModel;

/**
 * Data model work order price code.
 */
public interface IWorkOrderPriceCode
        extends IDataModel {

    /** @return the price code */
    String getPriceCode();

    /** @return the prompt for warranty number */
    boolean getPromptForWarrantyNumber();
}
