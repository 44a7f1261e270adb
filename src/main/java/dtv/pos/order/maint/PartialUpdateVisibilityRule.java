/*
 * Checks the LOCATE service configuration from the root config held by ConfigHelper, then the
 * order lines held in the operation default scope. It starts from DENIED and switches to GRANTED
 * only when both checks pass.
 */
package dtv.pos.order.maint;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.framework.scope.OperationDefaultScope;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.servicex.impl.config.req.ConfigHelper;
import dtv.servicex.impl.config.req.ServiceConfig;
import dtv.servicex.impl.config.req.ServicesConfig;
import dtv.util.config.ConfigUtils;
import dtv.xst.dao.xom.IOrderLineDetail;

import java.math.BigDecimal;
import java.util.List;
import java.util.Optional;

import javax.inject.Inject;

/**
 * This rule grants access when:
 * 1). partial updates are allowed for the locate service
 * 2). an order line to process has a quantity greater than 1
 *
 */
public class PartialUpdateVisibilityRule extends AbstractVisibilityRule {
    @Inject private OperationDefaultScope _defaultScope;
    @Inject private ConfigHelper _serviceConfigHelper;

    @Override
    protected IAccessLevel checkVisibilityImpl() throws Exception {
        IAccessLevel access = AccessLevel.DENIED;
        ServicesConfig rootConfig = (ServicesConfig) _serviceConfigHelper.getRootConfig();
        ServiceConfig locateService = rootConfig.getServiceConfig("LOCATE");

        // A missing parameter becomes null. A present value is turned into a string with toString
        // before ConfigUtils.asBool reads it.
        Optional<Object> allowPartialUpdates = Optional.ofNullable(locateService.getParameterValue("AllowPartialUpdates"));
        boolean allowPartialUpdate =
                ConfigUtils.asBool(allowPartialUpdates.isPresent() ? allowPartialUpdates.get().toString() : null);

        if (allowPartialUpdate) {
            List<IOrderLineDetail> orderLines = _defaultScope.getValue(ValueKeys.ORDER_LINE_DETAILS_TO_PROCESS);
            // A null list leaves access denied. An empty list also ends denied, because anyMatch
            // finds nothing.
            if (orderLines != null) {
                // compareTo ignores scale, so 2.00 counts as greater than one while 1.0 does not.
                // Quantities 1, 1 and 3 grant access; quantities all equal to 1 do not.
                boolean visible = orderLines.stream().anyMatch(li -> li.getQuantity().compareTo(BigDecimal.ONE) > 0);
                if (visible) {
                    access = AccessLevel.GRANTED;
                }
            }
        }
        return access;
    }

}
