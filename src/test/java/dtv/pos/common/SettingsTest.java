package dtv.pos.common;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * The system settings (config/SystemConfig.properties): a key set in the file wins over the
 * getter's default; a key the file leaves out takes the default written beside its getter.
 */
class SettingsTest {

    /** SaleEndingChain is set in the file (the chain the register goes to after a sale). */
    @Test
    void settingFromFile() {
        assertEquals("PRE_SALE_TRANSACTION", new SysConfigAccessor().getSaleEndingChain());
    }

    /**
     * Keys the file leaves out: the local currency scale is the currency's (2 for US dollars), a
     * setting per organization falls back to the store-wide one, a plain default stays.
     */
    @Test
    void defaultsOfAbsentKeys() {
        assertEquals(2, ConfigurationMgr.getLocalCurrencyScale());
        assertEquals("DEPARTMENT", ConfigurationMgr.getMerchHierLevel1Code(1L));
        assertEquals(Integer.valueOf(5), ConfigurationMgr.getInteger("NoSuchSetting", 5));
    }
}
