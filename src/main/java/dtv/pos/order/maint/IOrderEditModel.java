package dtv.pos.order.maint;

import dtv.xst.dao.xom.IOrder;

/**
 * An edit model that shows a customer order (the order list and order detail screens), so that the rules
 * and form parts of those screens work on the order shown rather than the order of the transaction.
 */
public interface IOrderEditModel {

    /** @return the order the model shows, or null if none */
    IOrder getModeledOrder();
}
