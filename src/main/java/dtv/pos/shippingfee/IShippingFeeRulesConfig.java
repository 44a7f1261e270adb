package dtv.pos.shippingfee;

import dtv.xst.dao.com.IShippingFee;

import java.util.List;

/**
 * Where the shipping fee rules (rule name, priority, fee item) come from.
 */
public interface IShippingFeeRulesConfig {

    /**
     * @param argOrgId the organization
     * @return its shipping fee rules, by priority
     */
    List<IShippingFee> getShippingFees(long argOrgId);
}
