package dtv.pos.register;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryResult;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.type.NonPhysicalItemType;
import dtv.xst.dao.cwo.ITask;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.itm.ItemId;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.SaleItemType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Base class for prompting a list of non-physical items to be sold.
 */
public abstract class AbstractPromptNonPhysicalItemOp
        extends AbstractListPromptOp {

    /**
     * Include holds a single type, and the last value set wins. Exclude accumulates, with each
     * occurrence adding another type.
     */
    private static final String PARAM_INCLUDE_NPI_TYPE = "INCLUDE_NPI_TYPE";
    private static final String PARAM_EXCLUDE_NPI_TYPE = "EXCLUDE_NPI_TYPE";
    private static final Logger logger_ =
            LogManager.getLogger(AbstractPromptNonPhysicalItemOp.class);

    private final Set<NonPhysicalItemType> excludeNpiTypes_;
    private NonPhysicalItemType includeNpiType_;

    /**
     * Constructor.
     */
    public AbstractPromptNonPhysicalItemOp() {
        super();

        includeNpiType_ = null;
        // Include starts null and the exclusion set starts empty. Both are passed as they are to
        // the locator search.
        excludeNpiTypes_ = new HashSet<NonPhysicalItemType>();
    }

    /**
     * (@inheritDoc)
     * 
     * @see dtv.pos.framework.op.AbstractListPromptOp#getDefaultPromptKey()
     */
    @Override
    public String getDefaultPromptKey() {
        return "NON_PHYSICAL_ITEM_RESULTS";
    }

    /**
     * (@inheritDoc)
     * 
     * @see dtv.pos.framework.op.AbstractListPromptOp#handlePromptResponse(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        if (logger_.isDebugEnabled()) {
            logger_.debug("Handling response selection for non phys sell " + argEvent.getData());
        }

        Object item = argEvent.getData();
        // List entries may be plain query results, which are resolved to the full object by id
        // before the type check. Anything that is not a non-physical item completes without
        // setting any scope values.
        if ((item instanceof IQueryResult) && !(item instanceof INonPhysicalItem)) {
            item = DataFactory.getObjectById(((IQueryResult) item).getObjectId());
        }
        if (item instanceof INonPhysicalItem) {

            ISaleReturnLineItem line =
                    ItemLocator.getLocator().getSaleLineItem((IItem) item, getSaleItemType(),
                            isLineZeroPriced(),
                            ItemLocator.getLocator().getListSelectionEntryMethod());
            // A work-order task must give the line an item id. A missing id stops selection with a
            // runtime exception.
            if (item instanceof ITask && (line.getItemId() == null)) {
                throw new RuntimeException("Selected Work Order "
                        + line.getItemDescription()
                        + " does not have an Item ID.  Verify that the cwo_task table is populated properly.");
            }

            // Both the new line and the item are put into scope for the ops that follow.
            setScopedValue(ValueKeys.CURRENT_SALE_LINE, line);
            setScopedValue(ValueKeys.CURRENT_ITEM, (IItem) item);
        }

        return HELPER.completeResponse();
    }

    /**
     * (@inheritDoc)
     * 
     * @see dtv.pos.framework.op.AbstractOperation#setParameter(java.lang.String, java.lang.String)
     */
    @Override
    public void setParameter(String argName, String argValue) {
        if (PARAM_INCLUDE_NPI_TYPE.equalsIgnoreCase(argName)) {
            includeNpiType_ = NonPhysicalItemType.forName(argValue);
        } else if (PARAM_EXCLUDE_NPI_TYPE.equalsIgnoreCase(argName)) {
            excludeNpiTypes_.add(NonPhysicalItemType.forName(argValue));
        } else {
            super.setParameter(argName, argValue);
        }
    }

    /**
     * Gets the prompt key to use when the list is empty.
     * 
     * @return the prompt key
     */
    protected String getEmptyListPromptKey() {
        return "NON_PHYSICAL_NOT_AVAILABLE";
    }

    /**
     * Gets the types of non-physical items to be excluded from the list.
     * 
     * @return the non-physical item types
     */
    protected Set<NonPhysicalItemType> getExcludeNpiTypes() {
        return excludeNpiTypes_;
    }

    /**
     * Gets the non-physical item type to include in the list.
     * 
     * @return the non-physical item type, or null
     */
    protected NonPhysicalItemType getIncludeNpiType() {
        return includeNpiType_;
    }

    /**
     * (@inheritDoc)
     * 
     * @see dtv.pos.framework.op.AbstractListPromptOp#getPromptList(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        IQueryResult[] qualifyingItems = getQualifyingItems();
        List<IQueryResult> result = new ArrayList<IQueryResult>();
        // An exception while testing one entry only logs and skips that entry, and the rest of the
        // list is still built. The log line assumes the object id is an ItemId.
        for (IQueryResult qualifyingItem : qualifyingItems) {
            try {
                if (isIncluded(qualifyingItem)) {
                    result.add(qualifyingItem);
                }
            } catch (Exception e) {
                ItemId id = (ItemId) qualifyingItem.getObjectId();
                logger_.warn("Item [" + id.getItemId()
                        + "] has a null value in the field(s) used to test it for inclusion!");
            }

        }
        return result.toArray();
    }

    /**
     * Gets the non-physical items that this list prompt should use.
     * 
     * @return the non-physical items
     */
    protected IQueryResult[] getQualifyingItems() {
        return ItemLocator.getLocator().getNonPhysicalItemSearchResultsForType(
                getIncludeNpiType(), getExcludeNpiTypes());
    }

    /**
     * Gets the sale item type.
     * 
     * @return the sale item type
     */
    protected abstract SaleItemType getSaleItemType();

    /**
     * Indicates whether the specified query result qualifies for inclusion in the prompt list.
     * 
     * @param argQualifyingItem the non-physical item
     * @return <code>true</code> if the item should be included; <code>false</code> otherwise
     */
    protected abstract boolean isIncluded(IQueryResult argQualifyingItem);

    /**
     * Indicates whether the line item should be zero-priced.
     * 
     * @return <code>true</code> if the line item should be zero-priced; <code>false</code>
     *         otherwise
     */
    protected boolean isLineZeroPriced() {
        // Defaults to false, so lines are priced normally unless a subclass overrides this.
        return false;
    }

    /**
     * (@inheritDoc)
     * 
     * @see dtv.pos.framework.op.AbstractListPromptOp#showListIfOne()
     */
    @Override
    protected boolean showListIfOne() {
        // Returns true, so the list is shown even when it has a single entry.
        return true;
    }
}
