-- Named queries of the back office configuration (reports of cfg-backoffice). Format: see dtv.data2.access.impl.QueryCatalog.

-- QUERY: FLASH_SALES
SELECT LINE_ENUM, SUM(QUANTITY) AS QUANTITY, SUM(AMOUNT) AS AMOUNT
  FROM RPT_FLASH_SALES
 WHERE BUSINESS_DATE BETWEEN :dateRange_getStartDate AND :dateRange_getEndDate
 GROUP BY LINE_ENUM
 ORDER BY LINE_ENUM
