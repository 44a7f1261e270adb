package dtv.pos.framework.pricing.discount;

/**
 * The discount helper of the pricing (finds and applies discounts); implemented by
 * dtv.pos.pricing.discount.DiscountHelper.
 */
public interface IDiscountHelper {
}
