/*
 * Works out which discount a voucher cash-out uses, and stores that discount with the fixed
 * CASHOUT activity in scope. The voucher type comes first from the triggering event or action
 * parameters, and otherwise from a value already in scope. It then follows a chain of lookups:
 * voucher configuration, activity configuration, discount code, then discount. If any link in that
 * chain is missing, it logs a warning and returns an error-notify response.
 */
package dtv.pos.pricing.discount.voucher;

import dtv.hardware.events.IVoucherEvent;
import dtv.hardware.events.VoucherEvent;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.type.VoucherActivityCodeType;
import dtv.pos.pricing.discount.DiscountHelper;
import dtv.pos.tender.TenderHelper;
import dtv.pos.tender.voucher.config.ActivityConfig;
import dtv.pos.tender.voucher.config.VoucherConfig;
import dtv.pos.tender.voucher.config.VoucherRootConfig;
import dtv.util.ObjectUtils;
import dtv.util.config.ParameterConfig;
import dtv.xst.cleandto.dsc.Discount;

import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Analyzes voucher data (from event or action parameter) and the voucher discount code configuration to determine
 * the voucher's discount and other information and then populates the 
 * {@link dtv.pos.common.ValueKeys#SELECTED_VOUCHER_TYPE} and {@link dtv.pos.common.ValueKeys#CURRENT_DISCOUNT} values.
 */
public class GatherVoucherDiscountInformationOp extends Operation {
    private static final Logger logger_ = LogManager.getLogger(GatherVoucherDiscountInformationOp.class);

    @Inject
    private DiscountHelper _discountHelper;

    @Inject
    private TenderHelper _tenderHelper;


    /**
     * Main entry point for this op; called by the framework
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // Runs first so that a type carried by the event or action replaces any earlier scoped
        // type before it is read on the next line.
        setDataFromEvent(argEvent);
        String voucherType = (String) getScopedValue(ValueKeys.SELECTED_VOUCHER_TYPE);
        // The activity is always CASHOUT, whatever the event or parameters carry.
        VoucherActivityCodeType activity = VoucherActivityCodeType.CASHOUT;
        VoucherRootConfig vrc = _tenderHelper.getVoucherRootConfig();
        VoucherConfig vc = vrc.getVoucherConfig(voucherType);
        // Each failed lookup from here on returns before any scoped value is written, so an
        // earlier activity or discount in scope is left unchanged.
        if (vc == null) {
                logger_.warn("no voucher configured as" + voucherType);
                return HELPER.errorNotifyResponse();
        }
        ActivityConfig vac = vc.getActivityConfig(activity);
        if (vac == null) {
            logger_.warn("no activity configured in " + voucherType + ":" + activity);
            return HELPER.errorNotifyResponse();
        }
        String discountCode = vac.getDiscountCode();
        if (discountCode == null) {
            logger_.warn("no discount code configured for " + voucherType + ":" + activity);
            return HELPER.errorNotifyResponse();
        }
        Discount discount = _discountHelper.getDiscount(discountCode);
        if (discount == null) {
            logger_.warn("no discount found for discountCode='" + discountCode + "'");
            return HELPER.errorNotifyResponse();
        }
        // The activity and discount are written together, and only after every lookup has
        // succeeded.
        setScopedValue(ValueKeys.SELECTED_VOUCHER_ACTIVITY, activity);
        setScopedValue(ValueKeys.CURRENT_DISCOUNT, discount);
        return HELPER.completeResponse();
    }

    /**
     * Sets the voucher data based on the incoming event 
     */
    protected void setDataFromEvent(IXstEvent argEvent) {
        if (argEvent instanceof IVoucherEvent) {
            // The account type becomes the voucher type and the account number becomes the entered
            // serial number.
            VoucherEvent event = (VoucherEvent) argEvent;
            setScopedValue(ValueKeys.SELECTED_VOUCHER_TYPE, event.getAccountType());
            setScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER, event.getAccountNumber());
        } else if (argEvent instanceof IXstAction) {
            List<ParameterConfig> params = ((IXstAction)argEvent).getParameters();
            // Each parameter value is turned into a string and passed to setParameter; only the
            // voucherType name has any effect.
            for (ParameterConfig paramCfg : params) {
                setParameter((IXstAction)argEvent, paramCfg.getName(), paramCfg.getValue().toString());
            }
        } else if (argEvent != null) {
            logger_.warn("unexpected event " + ObjectUtils.getClassNameFromObject(argEvent));
        }
    }

    /**
     * Handle setting parameters from the xml config file
     */
    protected void setParameter(IXstAction argAction, String argName, String argValue) {
        // Name matching ignores case, so "VOUCHERTYPE" also sets the voucher type.
        if ("voucherType".equalsIgnoreCase(argName)) {
            setScopedValue(ValueKeys.SELECTED_VOUCHER_TYPE, argValue);
        } else {
            // Unknown names only log a warning and leave the scope unchanged.
            logger_.warn("unexpected parameter " + argName + "=" + argValue);
        }
    }
}
