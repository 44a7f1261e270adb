/*
 * Wraps an injected IGS1Databar parser and adds an item restriction check against stored
 * restriction records. Parsing, prefix lookup and pair validation pass straight through to the
 * parser. checkForGS1Restrictions loads an item's restrictions through a data query, maps each
 * restriction's field ID to a field name, and tests the parsed value for that field against the
 * restriction's range.
 */
package dtv.pos.gs1databar;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.ObjectNotFoundException;
import dtv.data2.access.QueryKey;
import dtv.pos.common.ConfigurationMgr;
import dtv.xst.dao.itm.IItemRestrictGS1;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.inject.Inject;

import oracle.retail.xstore.util.gs1.GS1FieldName;
import oracle.retail.xstore.util.gs1.GS1Identifier;
import oracle.retail.xstore.util.gs1.GS1Result;
import oracle.retail.xstore.util.gs1.IGS1Databar;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class GS1DatabarHelper implements IGS1DatabarHelper {
    
    private final static Logger logger_ = LogManager.getLogger(GS1DatabarHelper.class);
    /**
     * Named query that returns restriction rows for an organization and item;
     * getItemRestrictionsByItemId supplies both parameters.
     */
    protected final static IQueryKey<IItemRestrictGS1> itemRestrictionsByItemId_ = new QueryKey<IItemRestrictGS1>("ITEM_RESTRICTIONS_BY_ITEM_ID", IItemRestrictGS1.class);
    
    @Inject
    protected IGS1Databar _gs1Databar;

    @Override
    public boolean checkForGS1Restrictions(String argItemId, Map<GS1FieldName, GS1Result> argGS1Result) {
        List<IItemRestrictGS1> itemRestrictions = getItemRestrictionsByItemId(argItemId);
        // No stored restrictions, or no parsed fields, both mean the item is not restricted.
        if (itemRestrictions == null || itemRestrictions.isEmpty()) {
            return false;
        }
        
        if (argGS1Result == null || argGS1Result.isEmpty()) {
            return false;
        }
        
        for (IItemRestrictGS1 restrictedItem : itemRestrictions) {
            //  if this item has a match for any entry, then it's restricted.
            GS1Result aiValue = argGS1Result.get(findAiByPrefix(restrictedItem.getFieldId()).get());
            if (aiValue != null && compareStringsAsNumbers(aiValue.getValue(), restrictedItem.getStartValue(), restrictedItem.getEndValue())) {
                return true;
            }            
        }
        
        return false;
    }
    
    @Override
    public Optional<GS1FieldName> findAiByPrefix(String argAi) {
        Optional<GS1Identifier> gs1id= _gs1Databar.findGS1IdentifierByPrefix(argAi);
        return gs1id.map(GS1Identifier::getName);
    }

    @Override
    public Optional<GS1Identifier> findGs1IdentifierByPrefix(String argAi) {
        return _gs1Databar.findGS1IdentifierByPrefix(argAi);
    }

    @Override
    public Map<GS1FieldName, GS1Result> getGS1DatabarResult(String argInput) {
        // A failed parse yields a new empty map, so callers never receive null.
        return _gs1Databar.parseGS1Databarcode(argInput).orElse(new HashMap<>());
    }

    @Override
    public Optional<GS1Result> parseAiValue(GS1FieldName argEnteredAI, String argValue) {
        return _gs1Databar.checkAIValuePair(argEnteredAI, argValue);
    }
    
    protected boolean compareStringsAsNumbers(String argValue, String argStartValue, String argEndValue) {
        // The value is within the inclusive range [start, end], compared case-insensitively as strings.
        int resultStart = argValue.compareToIgnoreCase(argStartValue);
        int resultEnd = argValue.compareToIgnoreCase(argEndValue);
        
        // An inclusive range test by case-insensitive string order, not numeric value. With start
        // 100 and end 200, the value 150 passes but 99 fails, because it sorts after 200, so
        // values only order like numbers when they have the same length.
        return resultStart >= 0 && resultEnd <= 0;
    }
    
    protected List<IItemRestrictGS1> getItemRestrictionsByItemId(String argItemId) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
        params.put("argItemId", argItemId);
        try {
            // ObjectNotFoundException means no rows; the method then returns null, which
            // checkForGS1Restrictions treats like an empty list.
            return DataFactory.getObjectByQuery(itemRestrictionsByItemId_, params);
        } catch (ObjectNotFoundException ex) {
            logger_.debug("No results found for item restrictions gs1 search");
        }
        return null;
    }
    
}
