/*
 * Shows the item-availability confirmation only when the LOCATE service does not enable
 * AllowPartialUpdates, which is the opposite of the check PartialUpdateVisibilityRule needs. A
 * missing parameter reaches ConfigUtils.asBool as null.
 */
package dtv.pos.order.maint;

import dtv.pos.framework.op.PromptOp;
import dtv.servicex.impl.config.req.ConfigHelper;
import dtv.servicex.impl.config.req.ServiceConfig;
import dtv.servicex.impl.config.req.ServicesConfig;
import dtv.util.config.ConfigUtils;

import java.util.Optional;

import javax.inject.Inject;

/**
 * Prompt to confirm order line items are available for reservation if allow partial updates
 * is disabled.
 */
public class PromptConfirmItemAvailabilityOp extends PromptOp {

    @Inject private ConfigHelper _serviceConfigHelper;

    @Override
    public String getDefaultPromptKey() {
        return "RESERVE_ITEMS_AVAILABILITY_CONFIRMATION";
    }

    @Override
    public boolean isOperationApplicable() {
        ServicesConfig rootConfig = (ServicesConfig) _serviceConfigHelper.getRootConfig();
        ServiceConfig locateService = rootConfig.getServiceConfig("LOCATE");
        Optional<Object> allowPartialUpdates =
                Optional.ofNullable(locateService.getParameterValue("AllowPartialUpdates"));
        // The result is negated, so the prompt is applicable exactly when the partial-update flag
        // reads false.
        return !ConfigUtils.asBool(allowPartialUpdates.isPresent() ? allowPartialUpdates.get().toString() : null);
    }
}
