/*
 * Orders drill-down items by merchandise hierarchy level, from level 1 down to single items, then
 * by id. compare adds a hierarchy result of -10, 0 or 10 to an id result of -1, 0 or 1, so the
 * level decides whenever the two differ.
 */
package dtv.pos.reporting.drilldown.model;

import dtv.pos.inventory.level.MerchHierHelper;

import java.util.Comparator;

public class ItemDrillDownTypesComparator implements Comparator<IDrillDownItem> {
	protected static final Integer MERCHLEVEL1_WEIGHT = 1;
	protected static final Integer MERCHLEVEL2_WEIGHT = 2;
	protected static final Integer MERCHLEVEL3_WEIGHT = 3;
	protected static final Integer MERCHLEVEL4_WEIGHT = 4;
	protected static final Integer ITEM_WEIGHT = 5;

	@Override
	public int compare(IDrillDownItem argO1, IDrillDownItem argO2) {
		int result = 0;

		result += compareHierarchy(argO1, argO2);
		result += compareId(argO1, argO2);

		return result;
	}

	/**
	 * Level 2 against an item weighs 2 against 5 and yields -10; even with the ids the other way
	 * round, compare returns -9.
	 */
	protected int compareHierarchy(IDrillDownItem argO1, IDrillDownItem argO2) {
		Integer item1Weight = getHierarchyInteger(argO1.getHierarchyType());
		Integer item2Weight = getHierarchyInteger(argO2.getHierarchyType());

		int result = item1Weight.compareTo(item2Weight);

		if (result < 0) {
			return -10;
		} else if (result == 0) {
			return 0;
		} else {
			return 10;
		}
	}

	protected int compareId(IDrillDownItem argO1, IDrillDownItem argO2) {
		int result = argO1.getId().compareTo(argO2.getId());
		if (result < 0) {
			return -1;
		} else if (result == 0) {
			return 0;
		} else {
			return 1;
		}
	}

	/**
	 * A type matching none of the four levels, null included, weighs as an item; a level constant
	 * that is null is skipped so it never matches.
	 */
	protected Integer getHierarchyInteger(String argItemHierarchy) {
		if ((MerchHierHelper.MERCHLEVEL1 != null) && MerchHierHelper.MERCHLEVEL1.equals(argItemHierarchy)) {
			return MERCHLEVEL1_WEIGHT;
		}
		if ((MerchHierHelper.MERCHLEVEL2 != null) && MerchHierHelper.MERCHLEVEL2.equals(argItemHierarchy)) {
			return MERCHLEVEL2_WEIGHT;
		}
		if ((MerchHierHelper.MERCHLEVEL3 != null) && MerchHierHelper.MERCHLEVEL3.equals(argItemHierarchy)) {
			return MERCHLEVEL3_WEIGHT;
		}
		if ((MerchHierHelper.MERCHLEVEL4 != null) && MerchHierHelper.MERCHLEVEL4.equals(argItemHierarchy)) {
			return MERCHLEVEL4_WEIGHT;
		}
		return ITEM_WEIGHT;
	}
}
