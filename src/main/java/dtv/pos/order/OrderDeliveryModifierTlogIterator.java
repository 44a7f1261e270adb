/*
 * Builds doc elements for the order's delivery details, but only while iterating a sale or return
 * line item. The injected order manager's delivery info is used only if it is an
 * IFulfillmentModifier; it is then handed to the base iteration, and in every other case nothing
 * is built.
 */
package dtv.pos.order;

import dtv.docbuilding.DocBuilderIterator;
import dtv.docbuilding.IDocElementFactory;
import dtv.docbuilding.IPosDocument;
import dtv.util.temp.InjectionHammer;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.xom.IFulfillmentModifier;

import java.io.IOException;
import java.util.Arrays;

import javax.inject.Inject;

/**
 * Builds doc elements for order delivery information
 */
public class OrderDeliveryModifierTlogIterator extends DocBuilderIterator {

    @Inject
    private OrderMgr _orderMgr;

    /**
     * Instantiates an <code>OrderDeliveryModifierTlogIterator</code>
     */
    public OrderDeliveryModifierTlogIterator() {
        // Processes this instance's @Inject fields so that _orderMgr can be filled.
        InjectionHammer.forceAtInjectProcessing(this);
    }

    /** {@inheritDoc} */
    @Override
    protected void iterate(IPosDocument argDoc, IDocElementFactory argFactory, Object argDataObj)
            throws IOException {

        // The line item only gates output; the data that goes on is the manager's delivery info.
        if ((argDataObj instanceof ISaleReturnLineItem) && _orderMgr != null
                && _orderMgr.getDeliveryInfo() != null) {

            if (_orderMgr.getDeliveryInfo() instanceof IFulfillmentModifier) {
                IFulfillmentModifier deliveryInfo = (IFulfillmentModifier) _orderMgr.getDeliveryInfo();

                if (deliveryInfo != null) {
                    // A one-element list makes the base class iterate over exactly this modifier.
                    super.iterate(argDoc, argFactory, Arrays.asList(deliveryInfo));
                }
            }
        }
    }
}
