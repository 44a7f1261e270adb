-- Named queries of the back office reports. Format: see dtv.data2.access.impl.QueryCatalog.

-- QUERY: FLASH_SALES
-- A tender line is named by its tender's description, the others by the translation of '_rptFlashSales' + code.
SELECT COALESCE(MAX(t.DESCRIPTION), '_rptFlashSales' || f.LINE_ENUM) AS LINE_ENUM, SUM(f.QUANTITY) AS QUANTITY,
       SUM(f.AMOUNT) AS AMOUNT
  FROM RPT_FLASH_SALES f
  LEFT JOIN TND_TENDER t ON t.ORGANIZATION_ID = f.ORGANIZATION_ID AND 'TENDER:' || t.TENDER_ID = f.LINE_ENUM
 WHERE f.BUSINESS_DATE BETWEEN :dateRange_getStartDate AND :dateRange_getEndDate
 GROUP BY f.LINE_ENUM
 ORDER BY f.LINE_ENUM
