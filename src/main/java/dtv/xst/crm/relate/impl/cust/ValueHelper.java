package dtv.xst.crm.relate.impl.cust;

import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.crm.IPartyIdCrossReference;

import java.util.List;

/**
 * Finds the values that the customer service host knows a customer by.
 */
public class ValueHelper {
    /** The owner of the alternate id that the customer service host gives a customer. */
    public static final String RELATE_ID_OWNER = "RELATE";

    private static final ValueHelper INSTANCE = new ValueHelper();

    /** @return the helper */
    public static ValueHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the id the customer service host knows a customer by: the customer's alternate id
     * owned by the host, or else the customer id.
     * @param argParty the customer
     * @return the id, or null if the customer has none
     */
    public String getRelateCustomerId(IParty argParty) {
        if (argParty == null) {
            return null;
        }
        List<IPartyIdCrossReference> altIds = argParty.getAlternatePartyIds();
        if (altIds != null) {
            for (IPartyIdCrossReference altId : altIds) {
                if (RELATE_ID_OWNER.equalsIgnoreCase(altId.getAlternateIdOwner())) {
                    return altId.getAlternateId();
                }
            }
        }
        return argParty.getCustomerId();
    }
}
