package com.micros.xstore.config.localemap;

import java.util.ArrayList;
import java.util.List;

/**
 * The locale map.
 */
public class Root {
    private List<MapEntryType> _mapEntries = new ArrayList<>();

    /** @return the map entries */
    public List<MapEntryType> getMapEntries() {
        return _mapEntries;
    }

    /** @param argMapEntries the map entries */
    public void setMapEntries(List<MapEntryType> argMapEntries) {
        _mapEntries = argMapEntries;
    }
}
