package dtv.xst.dao.trl;

/**
 * The model view of a receivable payment line (implemented by its model class).
 */
public interface IAccountReceivableSaleLineItemModel
        extends IAccountReceivableSaleLineItem {
}
