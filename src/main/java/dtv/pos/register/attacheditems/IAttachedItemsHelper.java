/*
 * Finds the attached items for a sold item at a retail location, using either a date provider or
 * an explicit date. A separate variant returns only the items that are added without a prompt.
 */
package dtv.pos.register.attacheditems;

import dtv.util.IDateProvider;
import dtv.xst.dao.itm.IAttachedItems;

import java.util.Date;
import java.util.List;

public interface IAttachedItemsHelper {
    List<IAttachedItems> getAttachedItems(IDateProvider argDateProvider, String argSaleItemId, long argRetailLocationId);
    List<IAttachedItems> getAttachedItems(String argSaleItemId, Date argDate, long argRetailLocationId);
    List<IAttachedItems> getAutoAttachedItems(IDateProvider argDateProvider, String argSaleItemId, long argRetailLocationId);

}
