package dtv.pos.register.sale.selfcheckout;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.op.AbstractRunCondition;

import javax.inject.Inject;

/**
 * RunCondition to determine whether the supervisor option
 * to return to the self checkout sale is allowed.
 *
 */
public class IsDirectReturnToSale extends AbstractRunCondition {

    @Inject
    public SysConfigAccessor _sysConfig;

    /**
     * This depends only on configuration: it runs only when supervisors may return to the self
     * checkout sale.
     */
    @Override
    public boolean shouldRunImpl() {
        return _sysConfig.allowSupervisorOptionReturnToSCOSale();
       
    }
    
}
