package dtv.pricing2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * All the deals of the store, as the refresh strategies load them. They are loaded on first use and
 * again on each refresh.
 */
public class DealSpaceGlobal extends DealSpace {

    private static final Logger logger_ = LogManager.getLogger(DealSpaceGlobal.class);

    private List<IRefreshStrategy> _refreshStrategies = new ArrayList<>();
    private volatile List<PricingDeal> _deals;
    private Date _lastRefreshBusinessDate;
    private Date _lastRefreshTimeForNewDealSpace;

    /**
     * Sets the strategies that load the deals (set by the bean configuration).
     * @param argStrategies the strategies
     */
    public void setRefreshStrategies(List<IRefreshStrategy> argStrategies) {
        _refreshStrategies = argStrategies;
    }

    /** Loads all deals again. */
    public synchronized void refresh() {
        List<PricingDeal> deals = new ArrayList<>();
        for (IRefreshStrategy strategy : _refreshStrategies) {
            strategy.refresh();
            deals.addAll(strategy.getDeals());
        }
        _deals = Collections.unmodifiableList(deals);
        _lastRefreshTimeForNewDealSpace = new Date();
        logger_.info("Deal space loaded: {} deals", deals.size());
    }

    /** @return the deals, loaded on first use */
    public List<PricingDeal> getDeals() {
        if (_deals == null) {
            refresh();
        }
        return _deals;
    }

    @Override
    public List<PricingDeal> getDealSpace() {
        return getDeals();
    }

    /** @return when the deals were last loaded, or null if not yet */
    public Date getLastRefreshTimeForNewDealSpace() {
        return _lastRefreshTimeForNewDealSpace;
    }

    /** @return the business date of the last refresh asked for by the promotion refresh */
    public Date getLastRefreshBusinessDate() {
        return _lastRefreshBusinessDate;
    }

    /** @param argBusinessDate the business date of the last refresh asked for by the promotion refresh */
    public void setLastRefreshBusinessDate(Date argBusinessDate) {
        _lastRefreshBusinessDate = argBusinessDate;
    }
}
