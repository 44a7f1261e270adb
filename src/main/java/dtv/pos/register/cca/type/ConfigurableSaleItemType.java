package dtv.pos.register.cca.type;

import dtv.xst.dao.trl.SaleItemType;

/**
 * The sale item type of the lines of a customer account type that is set up by configuration;
 * transaction discounts apply to its lines.
 */
public class ConfigurableSaleItemType extends SaleItemType {

    /**
     * @param argName the type's name (the customer account type's name)
     * @param argFinal whether a line of this kind completes the sale in its transaction
     */
    public ConfigurableSaleItemType(String argName, boolean argFinal) {
        super(argName, argFinal, true);
    }
}
