package dtv.pos.offlinepos;

import com.micros_retail.xm.cheetah.data.offlinePOS.ITender;

import java.util.Properties;

/**
 * BeanUtility to lookup the tender key associated with some tender.
 * 
 */
public class OfflineposTenderKeyLookup {

    private Properties _tenderMappings;

    /**
     * The lookup key is the tender type's enum name. It returns null when that type has no
     * mapping. setMappings must be called first.
     */
    public String findTenderKey(ITender argOfflineTender) {
        return _tenderMappings.getProperty(argOfflineTender.getTenderType().name());
    }

    public void setMappings(Properties argMappings) {
        _tenderMappings = argMappings;
    }
}
