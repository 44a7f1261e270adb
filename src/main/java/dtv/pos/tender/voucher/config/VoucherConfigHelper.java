package dtv.pos.tender.voucher.config;

import dtv.util.config.ConfigHelper;
import dtv.util.config.IConfigObject;

/**
 * Reads the voucher configuration (config/VoucherConfig.xml): elements VoucherCategory, Voucher
 * and its Activity children.
 */
public class VoucherConfigHelper extends ConfigHelper<VoucherRootConfig> {

    @Override
    protected String getConfigFileName() {
        return "VoucherConfig";
    }

    @Override
    public IConfigObject getConfigObject(String argTagName, String argDtype, String argSourceDescription) {
        if ("Voucher".equals(argTagName)) {
            return new VoucherConfig();
        }
        else if ("Activity".equals(argTagName)) {
            return new ActivityConfig();
        }
        else if ("VoucherCategory".equals(argTagName)) {
            return new VoucherCategoryConfig();
        }
        return super.getConfigObject(argTagName, argDtype, argSourceDescription);
    }

    /**
     * @param argVoucherType a voucher type
     * @return its configuration, null when unknown
     */
    public VoucherConfig getVoucherConfig(String argVoucherType) {
        return getRootConfig().getVoucherConfig(argVoucherType);
    }
}
