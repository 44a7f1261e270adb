package com.micros.xstore.config.impl;

import com.micros.xstore.config.ISingleElementConfigMgr;
import com.micros.xstore.config.localemap.MapEntryType;
import com.micros.xstore.config.localemap.Root;

/**
 * Reads the locale map (config/LocaleMap.xml, one MapEntry element with key and value per output
 * context): the locale each output context uses.
 */
public class LocaleMapConfigMgr implements ISingleElementConfigMgr<Root, MapEntryType> {

    private Root _config;

    @Override
    public synchronized Root getResolvedConfigs() {
        if (_config == null) {
            Root config = new Root();
            config.setMapEntries(XmlConfigReader.read("config/LocaleMap.xml", "MapEntry", MapEntryType.class));
            _config = config;
        }
        return _config;
    }

    @Override
    public MapEntryType getConfigObject(String argName) {
        for (MapEntryType entry : getResolvedConfigs().getMapEntries()) {
            if (entry.getKey().equalsIgnoreCase(argName)) {
                return entry;
            }
        }
        return null;
    }
}
