package dtv.pos.common;

/**
 * The codes of the merchandise hierarchy levels (settings MerchHierLevel1Code to 4).
 */
public class MerchHierarchyLevelInfo {
    /** @return the code of level 1 (the top) */
    public String getLevel1Code() {
        return ConfigurationMgr.getMerchHierLevel1Code();
    }

    /** @return the code of level 2 */
    public String getLevel2Code() {
        return ConfigurationMgr.getMerchHierLevel2Code();
    }

    /** @return the code of level 3 */
    public String getLevel3Code() {
        return ConfigurationMgr.getMerchHierLevel3Code();
    }

    /** @return the code of level 4 */
    public String getLevel4Code() {
        return ConfigurationMgr.getMerchHierLevel4Code();
    }
}
