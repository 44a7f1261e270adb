/*
 * Adds to the generic point-of-sale transaction a rain-check id column and an object link to the
 * rain check itself, kept under separate keys and never synced here.
 */
package dtv.xst.dao.trn.impl;

import dtv.xst.dao.trn.IRainCheck;
import dtv.xst.dao.trn.IRainCheckTransaction;

/**
 * Model of {@link IRainCheckTransaction}.
 */
public class RainCheckTransactionModel extends PosTransactionModel implements IRainCheckTransaction {

    /**
     * Serialization version id; keep it stable across builds.
     */
    private static final long serialVersionUID = 1L;
    public String getRainCheckId() { return getString("RAIN_CHECK_ID"); }
    public void setRainCheckId(String argRainCheckId) { setValue("RAIN_CHECK_ID", argRainCheckId, null); }
    public IRainCheck getRainCheck() { return getRelated("RainCheck"); }
    public void setRainCheck(IRainCheck argRainCheck) { setRelated("RainCheck", argRainCheck, null); }
}
