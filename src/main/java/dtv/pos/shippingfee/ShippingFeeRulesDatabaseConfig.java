package dtv.pos.shippingfee;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.ObjectNotFoundException;
import dtv.data2.access.QueryKey;
import dtv.xst.dao.com.IShippingFee;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * {@link IShippingFeeRulesConfig} implementation, using the database with the query key
 * {@literal SHIPPING_FEES} to retrieve the list of {@link IShippingFee}'s.
 */
public class ShippingFeeRulesDatabaseConfig implements IShippingFeeRulesConfig {

    private static final IQueryKey<IShippingFee>
            GET_ALL_SHIPPING_FEES = new QueryKey("SHIPPING_FEES", IShippingFee.class);

    public List<IShippingFee> getShippingFees(long argOrgId) {
        Map<String, Object> paramMap = new HashMap<>();
        // This parameter name must match the one used by the SHIPPING_FEES query.
        paramMap.put("argOrganizationId", argOrgId);

        // When the query finds nothing it throws ObjectNotFoundException, and callers get this
        // empty list instead. The list is immutable, so callers must not modify it.
        List<IShippingFee> shippingRules = Collections.emptyList();
        try {
            shippingRules = DataFactory.getObjectByQuery(GET_ALL_SHIPPING_FEES, paramMap);
        } catch (ObjectNotFoundException e) {

            //leave the empty list set above
        }

        return shippingRules;
    }
}
