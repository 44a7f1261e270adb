package dtv.pos.till.count;

import dtv.pos.iframework.security.StationState;
import dtv.pos.till.ITillHelper;
import dtv.xst.dao.tsn.ISafeBag;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Holds the system counts and Safe Bag counts at the time the model is initialised. This would
 * encompass all cash-report informations including total register cash and safe bags counts.
 * 
 */
public class StoreSafeCashOffsets {

    /**
     * Maps are keyed by tender id or currency id. The getters read a missing key as zero.
     */
    private Map<String, BigDecimal> _totalRemainingRegisterCash = new HashMap<>();
    private Map<String, BigDecimal> _systemSafeBagAmounts = new HashMap<>();
    private Map<String, BigDecimal> _declaredSafeBagAmounts = new HashMap<>();

    @Inject
    private StationState _stationState;
    @Inject
    private ITillHelper _tillHelper;

    /**
     * Returns a Safe Bag's declared amount for a specific tender.
     * 
     * @param argTenderId
     */
    public BigDecimal getDeclaredSafeBagAmount(String argTenderId) {
        return _declaredSafeBagAmounts.getOrDefault(argTenderId, BigDecimal.ZERO);
    }

    /**
     * Returns the total register cash remaining for a specific currency.
     * 
     * @param argCurrencyId
     */
    public BigDecimal getRemainingRegisterCash(String argCurrencyId) {
        return _totalRemainingRegisterCash.getOrDefault(argCurrencyId, BigDecimal.ZERO);
    }

    /**
     * Returns the amount of the COUNTED Safe Bags for a specific tender.
     * 
     * @param argTenderId
     */
    public BigDecimal getSystemSafeBagAmount(String argTenderId) {
        return _systemSafeBagAmounts.getOrDefault(argTenderId, BigDecimal.ZERO);
    }

    /**
     * Update the state of the declared Safe Bags using the provided Safe Bag list.
     * 
     * @param argDeclaredSafeBags
     */
    public void setDeclaredSafeBags(List<ISafeBag> argDeclaredSafeBags) {
        // Replaces the declared amounts as a whole; a null list leaves them empty.
        _declaredSafeBagAmounts = distributeToMap(argDeclaredSafeBags);
    }

    /**
     * Initialises and sets the initial values and Safe Bags maps which will remain effectively
     * constant for the lifetime of this model.
     */
    void init() {
        // Needs the injected helper and station state, so it must run after injection.
        _totalRemainingRegisterCash = _tillHelper.getTotalRegisterCashRemaining(_stationState.getRetailLocationId());

        List<ISafeBag> safeBags = _tillHelper.getSafeBags(_stationState.getRetailLocationId());
        // System amounts are taken once here and this class never refreshes them.
        _systemSafeBagAmounts = distributeToMap(safeBags);
    }

    /**
     * Sums the amounts of COUNTED bags per tender id and ignores other statuses. Example: counted
     * bags of 10.00 and 15.50 plus an uncounted 5.00 bag on one tender give 25.50.
     */
    private Map<String, BigDecimal> distributeToMap(List<ISafeBag> argSafeBags) {
        Map<String, BigDecimal> safeBagAmounts = new HashMap<>();
        if (argSafeBags != null) {
            for (ISafeBag safeBag : argSafeBags) {
                if (SafeBagStatus.COUNTED.matches(safeBag.getBagStatus())) {
                    // Seeding zero first makes computeIfPresent always apply, so the first bag's
                    // amount is included.
                    safeBagAmounts.putIfAbsent(safeBag.getTenderId(), BigDecimal.ZERO);
                    safeBagAmounts.computeIfPresent(safeBag.getTenderId(), (k, v) -> v.add(safeBag.getAmount()));
                }
            }
        }
        return safeBagAmounts;
    }

}
