package dtv.pos.register.attacheditems;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.pos.common.ConfigurationMgr;
import dtv.util.IDateProvider;
import dtv.xst.dao.itm.AttachedItemsId;
import dtv.xst.dao.itm.IAttachedItems;
import dtv.xst.dao.itm.ItemAvailabilityCode;
import dtv.xst.daocommon.HierarchyItem;
import dtv.xst.daocommon.IHierarchyItem;
import dtv.xst.daocommon.OrgHierarchyUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

public class AttachedItemsHelperImpl implements IAttachedItemsHelper {

    private static final IQueryKey<IAttachedItems> ATTACHED_ITEMS = new QueryKey<>("ATTACHED_ITEMS", IAttachedItems.class);
    /**
     * This indicates the organization node field delimiter that is used to create 
     * the org node String.
     */
    private static final String NODE_FIELD_DELIM_EXT = ":";

    /**
     * {@inheritDoc}
     */
    @Override
    public List<IAttachedItems> getAttachedItems(IDateProvider argDateProvider, String argSaleItemId, long argRetailLocationId) {
        return getAttachedItems(argSaleItemId, argDateProvider.getDate(),argRetailLocationId );
    }

    /**
     * The date goes into the query only when given. Results are filtered to one entry per attached
     * item id by org node, then unavailable items are dropped.
     */
    @Override
    public List<IAttachedItems> getAttachedItems(String argSaleItemId, Date argDate, long argRetailLocationId) {
        Map<SimplifiedAttachedItemsId, IAttachedItems> resultMap = new HashMap<>();
        
        Map<String, Object> params = new HashMap<>();
        params.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
        params.put("argItemId", argSaleItemId);
        if (argDate != null) {
            params.put("argDate", argDate);
        }

        List<IAttachedItems> attachedItems = DataFactory.getObjectByQueryNoThrow(ATTACHED_ITEMS, params);
        
        //Filter results to only use the correct levelCode/levelValue based on the matching order context
        attachedItems = filterByLevelCodeLevelValue(attachedItems, params, argRetailLocationId);
        
        for (IAttachedItems attachedItem : attachedItems) {
            // Each result must carry an attached item with options. Items marked NA or RECALL are
            // skipped and never returned.
            String availabilityCode = attachedItem.getAttachedItem().getOptions().getItemAvailabilityCode();
            if (availabilityCode != null && 
                    (availabilityCode.equals(ItemAvailabilityCode.NA) || availabilityCode.equals(ItemAvailabilityCode.RECALL))) {
                continue;
            }
            SimplifiedAttachedItemsId id = new SimplifiedAttachedItemsId((AttachedItemsId)attachedItem.getObjectId());
            // The first entry per id is kept. The returned order follows the HashMap, not the
            // priority sort.
            if (!resultMap.containsKey(id)) {
                resultMap.put(id, attachedItem);
            }
        }
        return new ArrayList<>(resultMap.values());
    }

    @Override
    public List<IAttachedItems> getAutoAttachedItems(IDateProvider argDateProvider, String argSaleItemId, long argRetailLocationId) {
        List<IAttachedItems> attachedItems = getAttachedItems(argDateProvider, argSaleItemId, argRetailLocationId);
        // The list is a fresh ArrayList, so removing through the iterator is allowed. Items that
        // prompt before adding are left out.
        Iterator<IAttachedItems> it = attachedItems.iterator();
        while (it.hasNext()) {
            IAttachedItems item = it.next();
            if (item.getPromptToAdd()) {
                it.remove();
            }
        }
        return attachedItems;
    }

    /**
     * Sorts the results by the priority of their org node (taken from the passed-in org node list or
     * from the store's org hierarchy) and keeps one result per attached item id.
     */
    protected List<IAttachedItems> filterByLevelCodeLevelValue(List<IAttachedItems> argResultsToFilter, Map<String, Object> argParams, long argRetailLocationId) {
        
        Map<String, Integer> prioritizedOrgNodes = new HashMap<>();
        // Priorities start at 1 and rise in list order. Nodes [A, B, C] get A=1, B=2, C=3.
        int     priority = 1;
        
        // use the org node list if one was passed in
        if (argParams.containsKey("orgNodeList")) {

            // An empty list leaves the map empty, so every result ranks Integer.MAX_VALUE.
            List<String> orgNodeList = (List<String>)argParams.get("orgNodeList");

            if (!CollectionUtils.isEmpty(orgNodeList)) {
                          
                // assemble the priority for those nodes
                for (String orgNode : orgNodeList) {
                    prioritizedOrgNodes.put(orgNode, priority);
                    priority++;
                } 
            }
            
        } else {
            //Get the org hierarchy
            IHierarchyItem storeNode = HierarchyItem.makeStoreNode(ConfigurationMgr.getOrganizationId(), argRetailLocationId);
            List<? extends IHierarchyItem> nodes = OrgHierarchyUtils.getOrganizationHierarchy(storeNode);
            
            //Assemble the prioritized org node list in the correct order
            for (IHierarchyItem orgNode : nodes) {
                // Keys take the form levelCode:levelValue, and the comparator must build them the
                // same way to find a match.
                String nodeString = orgNode.getLevelCode() + NODE_FIELD_DELIM_EXT + orgNode.getLevelValue();
                prioritizedOrgNodes.put(nodeString, priority);
                priority++;
            }
        }
        
        //Now that we have all the data, sort the list of results from incoming query by the priority order from all of the org nodes
        Collections.sort(argResultsToFilter, new Comparator<IAttachedItems>() {

            @Override
            public int compare(IAttachedItems argO1, IAttachedItems argO2) {
                // Assemble the levelcodes
                String nodeString1 = argO1.getLevelCode() + NODE_FIELD_DELIM_EXT + argO1.getLevelValue();
                String nodeString2 = argO2.getLevelCode() + NODE_FIELD_DELIM_EXT + argO2.getLevelValue();

                // Assemble the priorities - use integer max if not found then sort so that the highest number is first in list
                Integer priority1 = prioritizedOrgNodes.get(nodeString1);
                Integer priority2 = prioritizedOrgNodes.get(nodeString2);
                // A node with no priority gets Integer.MAX_VALUE and sorts first. compareTo is used
                // rather than subtraction, so this cannot overflow.
                priority1 = (priority1 == null) ? Integer.MAX_VALUE : priority1;
                priority2 = (priority2 == null) ? Integer.MAX_VALUE : priority2;
                
                int rv = priority1.compareTo(priority2);

                // Highest number goes first 
                return -rv;
            }
        });

        
        // The sort reorders the list passed in, so it must be modifiable. put overwrites, so the
        // entry sorting last per id is kept. With priorities 3 and 1 for one id, the sort gives 3,
        // 1 and the entry with 1 stays.
        Map<SimplifiedAttachedItemsId, IAttachedItems> resultMap = new HashMap<>();
        for (IAttachedItems result : argResultsToFilter) {
            SimplifiedAttachedItemsId id = new SimplifiedAttachedItemsId((AttachedItemsId)result.getObjectId());
            resultMap.put(id, result);
        }
        return new ArrayList<>(resultMap.values());
    }

}
