/*
 * Rejects the return of a non-physical item whose subtype has a voucher configuration. The subtype
 * is looked up in the root voucher configuration from the injected helper. A found entry marks the
 * item as a voucher and gives a hard failure. Physical items, a null item and subtypes with no
 * configuration all succeed.
 */
package dtv.pos.register.returns;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.tender.voucher.config.VoucherConfig;
import dtv.pos.tender.voucher.config.VoucherConfigHelper;
import dtv.pos.tender.voucher.config.VoucherRootConfig;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.INonPhysicalItem;

import javax.inject.Inject;

/**
 * This validation rule checks if the item being returned is a voucher item or not. Voucher items should not be allowed
 * to be returned.
 *
 *
 */
public class ValidateReturnVoucherIdRule extends AbstractValidationRule {

    @Inject private VoucherConfigHelper _vcHelper;

    @Override
    public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;
        IItem item = getScopedValue(ValueKeys.CURRENT_ITEM);

        if (item != null && item instanceof INonPhysicalItem) {
            INonPhysicalItem npItem = (INonPhysicalItem)item;
            String voucherType =  npItem.getNonPhysicalItemSubtype();
            // The root config is cast to VoucherRootConfig so that the per-subtype lookup can be
            // made.
            VoucherConfig vc = ((VoucherRootConfig) _vcHelper.getRootConfig()).getVoucherConfig(voucherType);
            if (vc != null) {
                result = SimpleValidationResult.getFailed("_returnVoucherItemNotAllowed");
            }
        }

        return result;
    }
}
