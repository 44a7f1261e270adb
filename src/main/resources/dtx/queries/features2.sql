-- Named queries of helper "features2" (inventory, till, reporting, shipping fees, scheduling, time
-- clock, kits, warranties, gift registry, employees).

-- QUERY: MERCH_HIERARCHY_NODES
SELECT * FROM ITM_MERCHANDISE_HIERARCHY WHERE ORGANIZATION_ID = :argOrganizationId
   [[ AND LEVEL_CODE = :argLevelCode ]] [[ AND PARENT_ID = :argParentId ]]
 ORDER BY HIERARCHY_ID

-- QUERY: SHIPPERS
SELECT * FROM INV_SHIPPER WHERE ORGANIZATION_ID = :argOrganizationId
 ORDER BY DISPLAY_ORDER, SHIPPER_ID

-- QUERY: SHIPPER_METHODS
SELECT * FROM INV_SHIPPER_METHOD WHERE ORGANIZATION_ID = :argOrganizationId
 ORDER BY PRIORITY, SHIPPER_METHOD_ID
