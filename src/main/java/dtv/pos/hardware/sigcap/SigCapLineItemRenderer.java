/*
 * Supplies the signature capture line item renderer with text for customer account types,
 * discounts and tenders. Each is looked up through injected helpers for customer accounts,
 * discounts and tenders. Injection is forced in the constructor, so every description method
 * relies on those helpers being filled by then.
 */
package dtv.pos.hardware.sigcap;

import dtv.hardware.sigcap.state.DefaultLineItemRenderer;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.pricing.discount.DiscountHelper;
import dtv.pos.tender.TenderHelper;
import dtv.util.ICodeInterface;
import dtv.util.temp.InjectionHammer;
import dtv.xst.cleandto.dsc.Discount;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.ttr.ITenderLineItem;

import javax.inject.Inject;

/**
 * Sigcap specific tailoring of the default line item renderer.
 *
 */
@SuppressWarnings("nls")
public class SigCapLineItemRenderer extends DefaultLineItemRenderer {

    /** Customer account helper. */
    @Inject
    private CustomerAccountHelper _accountHelper;

    /** Tender helper. */
    @Inject
    private TenderHelper _tenderHelper;

    @Inject
    private DiscountHelper _discountHelper;

    /**
     * Initializes new instances.
     *
     * @param argItemWidth the desired width of the generated text lines
     */
    public SigCapLineItemRenderer(int argItemWidth) {
        super(argItemWidth);
        // Fills the three injected helper fields; without it the description methods would hit
        // unset fields.
        InjectionHammer.forceAtInjectProcessing(this);
    }

    /** {@inheritDoc} */
    protected String getCustAccountTypeDescription(ICustomerItemAccountDetail argDetail) {
        ICustomerAccountType type = CustomerAccountType.forName(argDetail.getCustAccountCode());
        // Uses the type's description only when the type is a code interface with a non-null
        // description; otherwise the raw account code is returned.
        if (type instanceof ICodeInterface && ((ICodeInterface) type).getDescription() != null) {
            return ((ICodeInterface) type).getDescription();
        }

        return argDetail.getCustAccountCode();
    }

    /**
     * {@inheritDoc}
     */
    protected String getDiscountDescription(IRetailPriceModifier argMod) {
        Discount discount = _discountHelper.getDiscount(argMod);
        String discNum;
        // A calculation method code ending in PERCENT renders the modifier's percent, and any
        // other code renders its amount; the number is then joined by one space to the translated
        // discount description.
        if (discount.getCalculationMethodCode().endsWith("PERCENT")) {
            discNum = renderPercent(argMod.getPercent());
        } else {
            discNum = renderAmount(argMod.getAmount());
        }
        String descr = discNum + " " + translateIf(discount.getDescription());
        return descr;
    }

    /** {@inheritDoc} */
    protected String getTenderDescription(ITenderLineItem argItem) {
        Tender tender = _tenderHelper.getTenderByLine(argItem,
                (long) argItem.getWorkstationId(), "");
        return tender.getDescription();
    }

    /** {@inheritDoc} */
    protected ICustomerItemAccountDetail searchCustItemAcctDetailForSaleLineItem(ISaleReturnLineItem argLine) {
        return _accountHelper.getCorrespondingAccountDetail(argLine);
    }
}
