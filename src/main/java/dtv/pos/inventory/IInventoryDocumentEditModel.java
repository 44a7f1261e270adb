package dtv.pos.inventory;

import dtv.pos.iframework.form.IEditModel;
import dtv.xst.dao.inv.IInventoryDocument;

/**
 * An edit model (form or list) showing an inventory document.
 */
public interface IInventoryDocumentEditModel extends IEditModel {

    /** @return the document shown */
    IInventoryDocument getInventoryDocument();

    /**
     * @param argDocument the document to show
     */
    void setInventoryDocument(IInventoryDocument argDocument);
}
