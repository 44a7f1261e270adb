/*
 * Supplies the IXcommerceHandler that callers use for Xcommerce exchanges.
 */
package dtv.pos.customer.xcommerce;

public interface IXcommerceHandlerServiceFactory {

    IXcommerceHandler getXcommerceHandler();
}
