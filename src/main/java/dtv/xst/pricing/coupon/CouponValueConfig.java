package dtv.xst.pricing.coupon;

import dtv.pos.coupon.CouponUtil;
import dtv.pricing2.DealActionFactory;
import dtv.pricing2.PricingDeal;
import dtv.util.config.AbstractParentConfig;
import dtv.util.config.ConfigUtils;
import dtv.util.config.IConfigObject;
import dtv.xst.dao.trl.ICouponLineItem;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;
import dtv.xst.pricing.XSTPricingAdapter;
import dtv.xst.pricing.XSTPricingDescriptor;

import java.math.BigDecimal;
import java.util.Collections;

/**
 * What a manufacturer coupon value code gives: an amount (or percent) off items of the manufacturer,
 * once the quantity to buy is reached.
 */
public class CouponValueConfig extends AbstractParentConfig {

    private static final long serialVersionUID = 1L;
    /** The type of this configuration object. */
    public static final String MAIN_TAG = "CouponValue";

    private static final String MANUFACTURER_FIELD = "Manufacturer";

    private final transient XSTPricingAdapter _pricingAdapter;
    private transient DealActionFactory _dealActionFactory;
    private String _valueCode;
    private String _actionType = DealActionFactory.CURRENCY_OFF;
    private BigDecimal _amount = BigDecimal.ZERO;
    private BigDecimal _purchaseQuantity = BigDecimal.ONE;
    private String _description;

    /**
     * Creates the configuration.
     * @param argPricingAdapter converts the quantities of the coupon
     */
    public CouponValueConfig(XSTPricingAdapter argPricingAdapter) {
        _pricingAdapter = argPricingAdapter;
    }

    /** @return the value code */
    public String getValueCode() {
        return _valueCode;
    }

    /** @param argDealActionFactory makes the action of the deals of the coupon */
    public void setDealActionFactory(DealActionFactory argDealActionFactory) {
        _dealActionFactory = argDealActionFactory;
    }

    /**
     * Returns the id of the deal of a coupon of this value from a manufacturer.
     * @param argManufacturerId the manufacturer
     * @return the deal id
     */
    public String getDealId(String argManufacturerId) {
        return "MFR_COUPON:" + _valueCode + ":" + argManufacturerId;
    }

    /**
     * Makes the deal of a coupon line: the value off the items of the coupon's manufacturer.
     * @param argCouponLine the coupon line
     * @return the deal
     */
    public PricingDeal makeDeal(ICouponLineItem argCouponLine) {
        String dealId = getDealId(argCouponLine.getManufacturerId());
        // a deal like the others (its modifier reset before each pricing, the coupon's id as its serial number)
        PricingDeal deal = new PricingDeal(dealId, new XSTPricingDescriptor(dealId,
            RetailPriceModifierReasonCode.DEAL, _description, null));
        long quantity = _pricingAdapter.convertQuantity(_purchaseQuantity);
        PricingDeal.DealItem item = new PricingDeal.DealItem(quantity, quantity, 0,
            _dealActionFactory.makeAction(_actionType, _amount), _pricingAdapter.convertQuantity(BigDecimal.ONE));
        // the item's manufacturer code is the coupon's manufacturer id led by the UPC number system digit
        item.addTest(new PricingDeal.FieldTest(MANUFACTURER_FIELD, "LIKE", "%" + argCouponLine.getManufacturerId(), null, 0));
        deal.addItem(item);
        // triggered by the coupon, whose id its deal line then carries (the coupon is used)
        deal.addTriggers(Collections.singleton(CouponUtil.makeCouponDealTrigger(argCouponLine)));
        deal.setIterationCap(1);
        return deal;
    }

    @Override
    public void setConfigObject(String argKey, IConfigObject argValue) {
        if ("ValueCode".equalsIgnoreCase(argKey)) {
            _valueCode = argValue.toString();
        } else if ("ActionType".equalsIgnoreCase(argKey)) {
            _actionType = argValue.toString();
        } else if ("Amount".equalsIgnoreCase(argKey)) {
            _amount = ConfigUtils.toBigDecimal(argValue);
        } else if ("PurchaseQuantity".equalsIgnoreCase(argKey)) {
            _purchaseQuantity = ConfigUtils.toBigDecimal(argValue);
        } else if ("Description".equalsIgnoreCase(argKey)) {
            _description = argValue.toString();
        } else {
            warnUnsupported(argKey, argValue);
        }
    }
}
