package dtv.pos.sendsale.common;

import dtv.pos.iframework.form.ICardinality;
import dtv.pos.iframework.form.dependency.IMutableFieldDefinition;
import dtv.xst.crm.cust.ICustomerQueryResult;
import dtv.xst.dao.crm.IParty;

/**
 * Holds information relating to the shipping of an item. If a customer has been
 * selected, their address fields will be prepopulated into the form. The
 * telephone number is always required.
 *
 *
 */
public class SendSaleShippingFormModel
        extends ShippingFormModel {

    /**
     * Constructor
     */
    public SendSaleShippingFormModel(IParty argParty, boolean argCheckSysConfigIfItIsAllowedToChangeCountry) {
        super(argParty, argCheckSysConfigIfItIsAllowedToChangeCountry);
        // The telephone field exists only after the superclass constructor has added it, so it
        // must be made required here and not earlier. Shipping for a send sale cannot proceed
        // without a phone number.
        IMutableFieldDefinition<String> fd = (IMutableFieldDefinition<String>) getFieldDef(TEL1_FIELD);
        fd.setCardinality(ICardinality.REQUIRED);
    }

    /**
     * Constructor
     */
    public SendSaleShippingFormModel(IParty argParty,
                                     ICustomerQueryResult argSelected, boolean argCheckSysConfigIfItIsAllowedToChangeCountry) {
        // Same rule as the other constructor. The party and selected customer are handled first,
        // then the telephone is forced to be required.
        super(argParty, argSelected, argCheckSysConfigIfItIsAllowedToChangeCountry);
        IMutableFieldDefinition<String> fd = (IMutableFieldDefinition<String>) getFieldDef(TEL1_FIELD);
        fd.setCardinality(ICardinality.REQUIRED);
    }

}
