-- Queries of the sale.

-- QUERY: BUTTON_GRID
-- The buttons of the button matrix: one row a button, its data the item it adds.
-- CLASS: dtv.xst.dao.com.IButtonGrid
SELECT * FROM COM_BUTTON_GRID WHERE ORGANIZATION_ID = :argOrganizationId ORDER BY GRID_ID
