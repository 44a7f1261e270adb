package dtv.pos.info.quickitems;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.ObjectNotFoundException;
import dtv.data2.access.QueryKey;
import dtv.event.Event;
import dtv.event.EventEnum;
import dtv.event.EventHandler;
import dtv.event.EventManager;
import dtv.event.Eventor;
import dtv.event.IEventSource;
import dtv.event.eventor.DefaultEventor;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.IHasFlowEventListener;
import dtv.pos.framework.OpChainEventHelper;
import dtv.pos.iframework.IModel;
import dtv.util.StringUtils;
import dtv.util.tree.ITree;
import dtv.util.tree.Tree;
import dtv.xst.dao.itm.IQuickItem;
import dtv.xst.dao.itm.QuickItemId;
import dtv.xst.dao.itm.impl.QuickItemModel;
import dtv.xst.query.results.QuickItemQueryResult;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Model of the quick items tab.
 * 
 */
public class QuickItemsModel implements IModel, IEventSource, IHasFlowEventListener {
    /**
     * Eagerly created singleton; the constructor is private.
     */
    private static final QuickItemsModel INSTANCE = new QuickItemsModel();

    private static final IQueryKey<QuickItemQueryResult> ALL_QUICK_ITEMS =
            new QueryKey<>("ALL_QUICK_ITEMS", QuickItemQueryResult.class);
    private static final Logger logger_ = LogManager.getLogger(QuickItemsModel.class);

    // Events
    public static final EventEnum QUICK_ITEMS_SHOW_CATEGORY_EVENT_ENUM = new EventEnum("quickItemsShowCategory");
    public static final EventEnum QUICK_ITEMS_SHOW_PREVIOUS_EVENT_ENUM = new EventEnum("quickItemsShowPrevious");
    public static final EventEnum QUICK_ITEMS_RESET_EVENT_ENUM = new EventEnum("quickItemsDoReset");

    @Inject
    private EventManager _eventManager;

    /**
     * Quick items tree populated in this model
     */
    private ITree<IQuickItem> quickItemsTree_;

    private Map<String, IQuickItem> quickItemsMap_;

    public static QuickItemsModel getInstance() {
        return INSTANCE;
    }

    // Events
    private final Eventor eventor_ = new DefaultEventor(this);

    private boolean quickItemsTabInitialized_ = false;

    private boolean lastQueryFailed_ = false;

    /**
     * Runs on transaction lifetime events. It posts a reset only after the tree has been built,
     * because until then there is no tab to reset.
     */
    private final EventHandler transLifeTimeHandler_ = new EventHandler() {

        @Override
        protected void handle(Event argEvent) {
            if (QuickItemsModel.this.isQuickItemsTabInitialized()) {
                QuickItemsModel.this.eventor_.post(QUICK_ITEMS_RESET_EVENT_ENUM, Boolean.valueOf(true));
            }
        }
    };;

    private QuickItemsModel() {
    }

    /**
     * Get all defined quick items given in database as QuickItemQueryResult.
     * 
     * @return List of quick items as QuickItemQueryResult.
     */
    public List<QuickItemQueryResult> getAllQuickItems() {
        // Any failure leaves this empty list. "Not found" is logged at debug level, other
        // exceptions as errors, and the tree is then built with no items.
        List<QuickItemQueryResult> allQuickItems = Collections.emptyList();
        lastQueryFailed_ = false;

        try {
            allQuickItems = DataFactory.getObjectByQuery(ALL_QUICK_ITEMS, new HashMap<>());
        } catch (ObjectNotFoundException ex) {
            logger_.debug(ex);
        } catch (Exception ex) {
            logger_.error("CAUGHT EXCEPTION", ex);
            lastQueryFailed_ = true;
        }

        return allQuickItems;
    }


    /**
     * Populate and get the quick items tree.
     * 
     * @return Populated quick items tree.
     */
    @SuppressWarnings("unchecked")
    public ITree<IQuickItem> getQuickItemsTree() {
        // Built once and cached. Later calls return the same tree without querying again, even if
        // the first query found no items. A tree built after a failed query is not cached.
        if (quickItemsTree_ == null) {
            ITree<IQuickItem> quickItemsTree = new Tree<>(new QuickItemModel());

            // Get all items as query result
            List<QuickItemQueryResult> quickItemResults = getAllQuickItems();

            // Create map of all quick items and fill in initial information.
            // Checks for quick item containing item or category
            quickItemsMap_ = new HashMap<>();
            for (QuickItemQueryResult quickItemResult : quickItemResults) {
                // Create Quick Item domain object
                QuickItemId qId = new QuickItemId();
                // Every quick item id is tied to the configured organization.
                qId.setOrganizationId(ConfigurationMgr.getOrganizationId());
                qId.setItemId(quickItemResult.getItemId());
                IQuickItem quickItem = DataFactory.createObject(qId, IQuickItem.class);

                quickItem.setParentId(quickItemResult.getParentId());
                quickItem.setSortOrder(quickItemResult.getSortOrder());
                // Description fallback: the entry's own text, then the base item's description,
                // then the item id.
                quickItem.setDescription((!StringUtils.isEmpty(quickItemResult.getDescription())) ? quickItemResult
                        .getDescription() : quickItemResult.getBaseItemDescription());

                if (StringUtils.isEmpty(quickItem.getDescription())) {
                    quickItem.setDescription(quickItemResult.getItemId());
                }

                // Image fallback: the entry's own URL, otherwise the base item's image URL.
                quickItem
                        .setImageUrl((!StringUtils.isEmpty(quickItemResult.getImageUrl()))
                                ? quickItemResult.getImageUrl()
                                : quickItemResult.getBaseItemImageUrl());

                // A result with no base item is a category, shown as a folder.
                if (StringUtils.isEmpty(quickItemResult.getBaseItemId())) {
                    quickItem.setParentItem(true);
                }

                // Keys are upper-cased so parent lookups ignore case. Ids that differ only in case
                // collapse, and the later one wins.
                quickItemsMap_.put(quickItem.getItemId().toUpperCase(), quickItem);
            }

            // Build hierarchy
            for (QuickItemQueryResult quickItemResult : quickItemResults) {
                IQuickItem parentCategory = (quickItemResult.getParentId() != null) ? quickItemsMap_.get(quickItemResult
                        .getParentId().toUpperCase()) : null;

                // A null parent id, or one that is not among the results, puts the item at the top
                // level.
                if (parentCategory == null) {
                    // No parent category, just add it to the end of tree
                    quickItemsTree.addChild(quickItemsMap_.get(quickItemResult.getItemId().toUpperCase()));

                } else {
                    // Working from bottom up, which means unpacking hierarchy. Creating parent
                    // categories and then add target to the created tree
                    Stack<IQuickItem> categoryStack = new Stack<>();
                    String category = parentCategory.getItemId();

                    // Walks from the direct parent up to the topmost category. For A > B > item, B
                    // is pushed and then A, so A pops first and attaches to the root, then B
                    // attaches under A.
                    while (category != null) {
                        IQuickItem categoryItem = quickItemsMap_.get(category.toUpperCase());
                        // A parent id missing from the map, or one already on the chain, ends the
                        // walk.
                        if (categoryItem == null || categoryStack.contains(categoryItem)) {
                            break;
                        }
                        categoryStack.push(categoryItem);
                        category = categoryItem.getParentId();
                    }

                    // Add all the parent categories
                    IQuickItem lastCategory = null;
                    while (!categoryStack.isEmpty()) {
                        IQuickItem item = categoryStack.pop();
                        if (lastCategory == null) {
                            quickItemsTree.addChildOf(quickItemsTree.getRoot(), item);
                        } else {
                            quickItemsTree.addChildOf(lastCategory, item);
                        }
                        lastCategory = item;
                    }

                    // Add target quick item to last category
                    quickItemsTree.addChildOf(parentCategory,
                            quickItemsMap_.get(quickItemResult.getItemId().toUpperCase()));
                }
            }

            if (lastQueryFailed_) {
                return quickItemsTree;
            }

            // The cache and the initialized flag are set together, only after the whole tree is
            // built.
            quickItemsTree_ = quickItemsTree;
            quickItemsTabInitialized_ = true;
        }

        return quickItemsTree_;
    }

    public void gotoPage(String argQuickItemId) {
        // Needs the tree to be built first, since the map is null before that. An unknown id posts
        // the event with a null item.
        IQuickItem quickItem = quickItemsMap_.get(argQuickItemId.toUpperCase());

        eventor_.post(QUICK_ITEMS_SHOW_CATEGORY_EVENT_ENUM, quickItem);
    }

    public void goUpALevel() {
        eventor_.post(QUICK_ITEMS_SHOW_PREVIOUS_EVENT_ENUM, Boolean.valueOf(true));
    }

    public boolean isQuickItemsTabInitialized() {
        return quickItemsTabInitialized_;
    }

    // IHasFlowEventListener methods
    @Override
    public void registerEventListener(IEventSource argFlowEventSource) {
        // The handler only fires within the transaction lifetime constraint of the given flow
        // source.
        _eventManager.registerEventHandler(transLifeTimeHandler_, argFlowEventSource,
                OpChainEventHelper.getTransLifetimeConstraint());
    }
}
