/*
 * Supplies report parameter choices that list discounts. The query runs with the DEFAULT parameter
 * group and the transaction date as the system date. Results are ordered by description, and each
 * discount is wrapped so it can be shown as a choice.
 */
package dtv.pos.pricing.discount;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.pos.framework.form.ValueWrapperFactory;
import dtv.pos.framework.systemcycle.TransDateProvider;
import dtv.pos.iframework.form.IValueWrapperFactory;
import dtv.pos.iframework.reporting.IReportParamChoiceLoader;
import dtv.util.temp.InjectionHammer;
import dtv.xst.dao.dsc.IDiscount;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Loads the discounts, sorted by description, as report parameter choices.
 */
public class DiscountDescriptionsLoader implements IReportParamChoiceLoader {

	private static final IQueryKey<IDiscount> DISCOUNT_LIST = 
            new QueryKey<IDiscount>("DISCOUNT_LIST", IDiscount.class); 
	private static final IValueWrapperFactory WRAPPER_FACTORY = ValueWrapperFactory.makeWrapperFactory(DiscountEnumValueWrapper.class);

    @Inject
    private TransDateProvider _transDateProvider;

    public DiscountDescriptionsLoader() {
        // Runs @Inject processing on this instance so _transDateProvider is populated before
        // getInstances reads it.
        InjectionHammer.forceAtInjectProcessing(this);
    }
    

	@Override
    public List<? extends Object> getInstances() {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("@paramGroups", Collections.singletonList("DEFAULT"));
        parameters.put("systemDate", _transDateProvider.getDate());
		List<IDiscount> discounts = DataFactory.getObjectByQuery(DISCOUNT_LIST, parameters);
		// Sorts in place, so the list returned by the query must be modifiable.
		Collections.sort(discounts, new DiscountComparator());
		// Sized to the discount count because exactly one wrapper is added for each discount.
		List<Object> results = new ArrayList<Object>(discounts.size());
		for (IDiscount discount : discounts) {
			results.add(WRAPPER_FACTORY.wrapValue(discount));
		}
		return results;
	}
	
	/**
	 * Compare discount descriptions.
	 */
	public static class DiscountComparator implements Comparator<IDiscount> {
		@Override
        public int compare(IDiscount argDiscount1, IDiscount argDiscount2){
			// Plain String.compareTo makes the order case-sensitive by UTF-16 code unit, so "Zeta"
			// sorts before "alpha". A null description on either side throws NullPointerException.
			return argDiscount1.getDescription().compareTo(argDiscount2.getDescription());
		}
	}
}
