package dtv.xst.dao.itm;

/**
 * An item with no physical stock (a service, fee, voucher...).
 */
public interface INonPhysicalItem
        extends IItem {

    /** @return the non physical item subtype */
    String getNonPhysicalItemSubtype();

    /** @return the non physical item type code */
    String getNonPhysicalItemTypeCode();
}
