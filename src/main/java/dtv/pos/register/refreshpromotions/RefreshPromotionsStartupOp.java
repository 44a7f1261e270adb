/*
 * At register startup, when the system configuration enables checking for new cached promotions,
 * this operation schedules a RefreshPromotionsWorker on the injected executor. The worker runs
 * repeatedly with a fixed delay in minutes and is given the deal space, this location's retail
 * location id and the station state. The whole operation is not applicable when offline promote is
 * enabled.
 */
package dtv.pos.register.refreshpromotions;

import dtv.data2.IPersistenceDefaults;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.pricing.promote.PromoteOfflineHelper;
import dtv.pricing2.DealSpaceGlobal;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * When the register is loaded, a scheduler will be used to set the refresh job interval.
 */
public class RefreshPromotionsStartupOp extends Operation {

    private static final int DEFAULT_REFRESH_PROMOTION_INTERVAL = 10;

    @Inject 
    private ScheduledExecutorService executorService_;
    
    @Inject
    private DealSpaceGlobal _dealSpaceGlobal;
    
    @Inject
    protected IPersistenceDefaults _persistenceDefaults;
    @Inject
    private SysConfigAccessor _sysConfig;
    
    @Inject
    private PromoteOfflineHelper promoteHelper_;
    
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {

        Boolean checkForNewPromotion = _sysConfig.checkingForNewCachedPromotions();
        if (checkForNewPromotion) {
            int refreshInterval = _sysConfig.getTimeIntervalForCheckingForNewCachedPromotions();
            // The configured interval is clamped to at least 10 minutes, so a setting of 3 becomes
            // 10 while 15 stays 15.
            refreshInterval = refreshInterval < DEFAULT_REFRESH_PROMOTION_INTERVAL ? 
                    DEFAULT_REFRESH_PROMOTION_INTERVAL : refreshInterval;
            // The same value serves as the initial delay and as the delay between runs, so the
            // first check happens one interval after startup.
            executorService_.scheduleWithFixedDelay(new RefreshPromotionsWorker(_dealSpaceGlobal, 
                    _persistenceDefaults.getRetailLocationId(), _stationState), refreshInterval, refreshInterval, TimeUnit.MINUTES);
        }

        return HELPER.completeResponse();
    }
    /**
     * Not applicable if offline promote is enabled.
     *
     * @return boolean true, if offline promote is not enabled
     */
    @Override
    public boolean isOperationApplicable() {
        if (promoteHelper_.getEnabled()) {
            return false;
        }
        return super.isOperationApplicable();
    }
}
