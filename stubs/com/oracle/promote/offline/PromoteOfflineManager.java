/* Stand-in for the offline promotion engine (applies the deals kept in its working directory to a cart). */
package com.oracle.promote.offline;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.oracle.promote.offline.model.DealCartImpl;
import com.oracle.promote.offline.model.DealCartLineImpl;
import com.oracle.promote.offline.model.response.DealCartResponseImpl;
import com.oracle.shaded.micros.module.deal.model.DealCart;
import com.oracle.shaded.micros.module.deal.model.DealCartLine;
import com.oracle.shaded.micros.module.deal.model.DealDescriptor;
import com.oracle.shaded.micros.module.deal.model.DealPointer;
import com.oracle.shaded.micros.module.deal.model.reward.LineDiscountReward;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The offline promotion engine. Its deals are the file deals.json of the working directory: a list of {"dealId", "description", "dealType" (LINE or SUBTOTAL), "percentOff", "productCodes" (none = all), "keyCode" (needed to qualify, none = everyone)}. Each line gets the first LINE deal that fits it; SUBTOTAL deals then take their percentage off what is left of every discountable line.
 */
public class PromoteOfflineManager {
    private static final PromoteOfflineManager INSTANCE = new PromoteOfflineManager();
    private static final BigDecimal HUNDRED = BigDecimal.valueOf(100);

    private PromoteOfflineConfig _config;
    private List<Map<String, Object>> _deals = new ArrayList<>();

    private PromoteOfflineManager() {
    }

    /** @return the engine */
    public static PromoteOfflineManager getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the engine with its settings and reads its deals.
     * @param argConfig the settings
     */
    public synchronized void init(PromoteOfflineConfig argConfig) {
        _config = argConfig;
        File file = new File(argConfig.getWorkingDirectory(), "deals.json");
        try {
            _deals = file.exists()
                    ? new ObjectMapper().readValue(file, new TypeReference<List<Map<String, Object>>>() { })
                    : new ArrayList<>();
        } catch (IOException ex) {
            throw new IllegalStateException("cannot read " + file, ex);
        }
    }

    /**
     * Applies the deals to a cart.
     * @param argCart the cart
     * @return the discounts by line and the deals applied; unsuccessful if the engine was not started
     */
    public synchronized DealCartResponseImpl applyDeals(DealCartImpl argCart) {
        DealCartResponseImpl response = new DealCartResponseImpl();
        if (_config == null) {
            response.setSuccessful(false);
            response.setResponseCode("NOT_INITIALIZED");
            response.setResponseMessage("the engine was not started");
            return response;
        }
        DealCart cart = new DealCart();
        Map<DealCartLineImpl, BigDecimal> remaining = new LinkedHashMap<>();
        Map<DealCartLineImpl, DealCartLine> results = new LinkedHashMap<>();
        for (DealCartLineImpl line : argCart.getCartLines()) {
            remaining.put(line, line.getExtendedPrice());
            DealCartLine result = new DealCartLine();
            result.setLineSeq(line.getLineSeq());
            result.setExtendedPrice(line.getExtendedPrice());
            results.put(line, result);
            cart.getCartLines().add(result);
        }
        for (String type : new String[] {"LINE", "SUBTOTAL"}) {
            for (Map<String, Object> deal : _deals) {
                if (!type.equals(deal.get("dealType")) || !qualifies(deal, argCart)) {
                    continue;
                }
                DealDescriptor descriptor = null;
                BigDecimal percent = new BigDecimal(String.valueOf(deal.get("percentOff")));
                for (DealCartLineImpl line : argCart.getCartLines()) {
                    DealCartLine result = results.get(line);
                    if (line.isNonDiscountable() || !fits(deal, line)
                            || ("LINE".equals(type) && !result.getDiscountRewards().isEmpty())) {
                        continue;
                    }
                    if (descriptor == null) {
                        descriptor = new DealDescriptor();
                        descriptor.setDealId(String.valueOf(deal.get("dealId")));
                        descriptor.setDealDescription((String) deal.get("description"));
                        descriptor.setDealType(type);
                        descriptor.setApplicationSeq(cart.getAppliedDeals().size() + 1);
                        cart.getAppliedDeals().add(descriptor);
                    }
                    DealPointer pointer = new DealPointer();
                    pointer.setApplicationSeq(descriptor.getApplicationSeq());
                    LineDiscountReward reward = new LineDiscountReward();
                    reward.setDealPointer(pointer);
                    reward.setAmountOff(remaining.get(line).multiply(percent).divide(HUNDRED));
                    remaining.put(line, remaining.get(line).subtract(reward.getAmountOff()));
                    result.getDiscountRewards().add(reward);
                }
            }
        }
        response.setSuccessful(true);
        response.setResponseCode("OK");
        response.setCart(cart);
        return response;
    }

    private static boolean qualifies(Map<String, Object> argDeal, DealCartImpl argCart) {
        Object keyCode = argDeal.get("keyCode");
        return keyCode == null || argCart.getKeyCodes().contains(keyCode)
                || argCart.getAwardCoupons().stream().anyMatch(c -> argDeal.get("dealId").equals(c.getDealId()));
    }

    private static boolean fits(Map<String, Object> argDeal, DealCartLineImpl argLine) {
        Object products = argDeal.get("productCodes");
        return !(products instanceof List) || ((List<?>) products).isEmpty()
                || ((List<?>) products).contains(argLine.getProduct().getProductCode());
    }
}
