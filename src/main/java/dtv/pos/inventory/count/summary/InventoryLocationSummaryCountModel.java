package dtv.pos.inventory.count.summary;

import dtv.i18n.FormatterFactory;
import dtv.i18n.IFormatter;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.form.BasicListEditModel;
import dtv.ui.UIServices;
import dtv.util.StringUtils;
import dtv.xst.query.results.InventoryLocationSummaryCountResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A Model class contains the list of InventoryLocationSummaryCountResult objects for summary inventory count
 */
public class InventoryLocationSummaryCountModel
		extends BasicListEditModel {

	/**
	 * Rebuilt by buildElementList on every setCountList. It is null until then, so nextElement
	 * would throw.
	 */
	protected List<SummaryListElement> elementList_ = null;
	/**
	 * Index that nextElement and previousElement step from. It is refreshed from the view only in
	 * getCurrentElement.
	 */
	private int                        selectedIndex_ = 0;
	private List<InventoryLocationSummaryCountResult> countList_ = null;
	/**
	 * Final and reused: distributeToMap clears and refills it. HashMap key order is unspecified,
	 * so callers sort or accept any order.
	 */
	private final Map<String, List<InventoryLocationSummaryCountResult>> countMap_ = new HashMap<String, List<InventoryLocationSummaryCountResult>>();

	/**
	 * Class constructor.
	 */
	public InventoryLocationSummaryCountModel() {
		initializeFieldState();
	}

	/**
	 * Get the list of count records.
	 * @return  A list of records.
	 */
	public List<InventoryLocationSummaryCountResult> getCountList() {
		return countList_;
	}

	/**
	 * Gets the location to count results mapping.
	 * @return The map.
	 */
	public Map<String, List<InventoryLocationSummaryCountResult>> getCountMap() {
		return countMap_;
	}

	/**
	 * Get the current element.
	 * @return The element, if one exists, otherwise null.
	 */
	public SummaryListElement getCurrentElement() {
		SummaryListElement selectedElement = null;

		if (!(getSelectedElements().isEmpty())) {
			selectedElement = (SummaryListElement) getSelectedElements().get(0);
			// This is the only place the index is read back from the selection model. A selection
			// change made elsewhere is not seen by next/previous until this runs.
			selectedIndex_ = getSelectionModel().getLeadSelectionIndex();
		}
		return selectedElement;

	}

	/**
	 * Select the next element in the list.
	 * @return  Returns true if the next element exists, otherwise false.
	 */
	public boolean nextElement() {
		boolean nextExists = false;

		// Stops at the last element. With 3 elements, index 2 stays at 2 and false is returned.
		if (selectedIndex_ < (elementList_.size() - 1)) {
			++selectedIndex_;
			getSelectionModel().setSelectionInterval(selectedIndex_, selectedIndex_);
			nextExists = true;
		}

		return nextExists;
	}

	/**
	 * Select the previous element in the list.
	 * @return  Returns true if the previous element exists, otherwise false.
	 */
	public boolean previousElement() {
		boolean previousExists = false;

		if (selectedIndex_ > 0) {
			--selectedIndex_;
			getSelectionModel().setSelectionInterval(selectedIndex_, selectedIndex_);
			previousExists = true;
		}

		return previousExists;
	}

	/**
	 * Set the list of count records.
	 * @param argList  The list of records.
	 */
	public void setCountList(List<InventoryLocationSummaryCountResult> argList) {
		// Order matters: the map must be filled before the elements are built from it, and the
		// elements must exist before they are pushed to the view. A null list throws in
		// distributeToMap.
		this.countList_ = argList;
		distributeToMap(argList);
		buildElementList();
		updateListItems();
	}

	/**
	 * Updates the currently selected element.
	 */
	public void updateCurrentElement() {
		if (!(getSelectedElements().isEmpty())) {
			SummaryListElement currentElement = (SummaryListElement) getSelectedElements().get(0);
			currentElement.updateElementData();
		}
		updateListItems();
	}


	/**
	 * Replace the existing array of list elements with the new list.
	 */
	public void updateListItems() {
		// Runs through UIServices so the list model is touched on the UI thread. When nothing is
		// selected, the first row is selected so getCurrentElement has an element to return.
		UIServices.invoke(new Runnable() {
			@Override
			public void run() {
				getModel().setElements(elementList_);
				if (getSelectionModel().isSelectionEmpty()) {
					getSelectionModel().selectFirst();
				}
			}
		});
	}

	/**
	 * Builds a list of SummaryListElement from a map with location id as a key and a list of InventoryLocationSummaryCountResult
	 */
	protected void buildElementList() {
		elementList_ = new ArrayList<SummaryListElement>();
		for (Object element : countMap_.keySet()) {
			String key = (String) element;
			elementList_.add(new SummaryListElement(key, countMap_.get(key)));
		}

		Comparator<SummaryListElement> elementComparator = new Comparator<SummaryListElement>() {
			@Override
			public int compare(SummaryListElement argO1, SummaryListElement argO2) {
				return argO1.getLocationId().compareTo(argO2.getLocationId());
			}
		};

		// Sorting by location id gives a stable display order despite the HashMap iteration. A
		// null location id would throw here.
		Collections.sort(elementList_, elementComparator);
	}

	/**
	 * Put the elements in the list into a map based on their location id.
	 * @param argList the list containing inventory counts grouped by bucket.
	 */
	protected void distributeToMap(List<InventoryLocationSummaryCountResult> argList) {
		countMap_.clear();
		for (InventoryLocationSummaryCountResult result : argList) {
			// A fresh list is made each time, holding the earlier entries plus this one. Results
			// for one location keep their input order, and repeated location ids are grouped
			// together.
			List<InventoryLocationSummaryCountResult> list = new ArrayList<InventoryLocationSummaryCountResult>();
			if (countMap_.containsKey(result.getLocationId())) {
				list.addAll(countMap_.get(result.getLocationId()));
			}
			list.add(result);
			countMap_.put(result.getLocationId(), list);
		}
	}

	/**
	 * Inner class to use as elements in the summary count list.
	 * An instance of this class will contain the location name and a list of buckets with theirs counts
	 */
	public class SummaryListElement {

		private String              locationId_;
		private String              buckets_;
		private String              declaredCounts_;
		private final List<InventoryLocationSummaryCountResult> elementData_;

		/**
		 * Constructor for SummaryListElements
		 * @param argLocationId the id of the location
		 * @param argResults the inventory counts that match the location id
		 */
		public SummaryListElement(String argLocationId,
				List<InventoryLocationSummaryCountResult> argResults) {
			locationId_ = argLocationId;
			elementData_ = argResults;

			// Built at construction so the bucket and count strings are never null, even before
			// any update.
			updateElementData();
		}

		/**
		 * Gets the string containing the buckets for the element.
		 * @return The buckets containing the element
		 */
		public String getBuckets() {
			return buckets_;
		}

		/**
		 * Gets the string containing the declared counts for the element.
		 * @return The declared counts for the element
		 */
		public String getDeclaredCounts() {
			return declaredCounts_;
		}

		/**
		 * Gets the list of summary count result objects.
		 * @return The list of result objects
		 */
		public List<InventoryLocationSummaryCountResult> getElementData() {
			return elementData_;
		}

		/**
		 * Gets the location id for the element.
		 * @return The location id
		 */
		public String getLocationId() {
			return locationId_;
		}

		/**
		 * Sets the string containing the buckets for the element.
		 * @param argBuckets The string containing the buckets
		 */
		public void setBuckets(String argBuckets) {
			this.buckets_ = argBuckets;
		}

		/**
		 * Sets the string containing the declared counts for the element.
		 * @param argDeclaredCounts The string containing the declared counts
		 */
		public void setDeclaredCounts(String argDeclaredCounts) {
			this.declaredCounts_ = argDeclaredCounts;
		}

		/**
		 * Sets the location id for the element.
		 * @param argLocationId The location id
		 */
		public void setLocationId(String argLocationId) {
			this.locationId_ = argLocationId;
		}

		/**
		 * Update the buckets and declared counts of the element.
		 */
		public void updateElementData() {
			StringBuilder bucketBuilder = new StringBuilder();
			StringBuilder countBuilder = new StringBuilder();
			// Bucket and count lines are built in step, so line n of each describes the same
			// result. Every entry, the last included, is followed by a line break. An empty list
			// gives two empty strings.
			for (InventoryLocationSummaryCountResult result : elementData_) {
				bucketBuilder.append(result.getBucketId());
				StringUtils.appendLine(bucketBuilder);

				IFormatter formatter = FormatterFactory.getInstance().getIntegerFormatter();

				String count = formatter.format(result.getDeclaredCount(), OutputContextType.VIEW);
				countBuilder.append(count);
				StringUtils.appendLine(countBuilder);
			}
			buckets_ = bucketBuilder.toString();
			declaredCounts_ = countBuilder.toString();
		}
	}
}
