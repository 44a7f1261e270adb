package dtv.xst.dao.trl;

/**
 * The model view of a voucher sale line (implemented by its model class).
 */
public interface IVoucherSaleLineItemModel
        extends IVoucherSaleLineItem {
}
