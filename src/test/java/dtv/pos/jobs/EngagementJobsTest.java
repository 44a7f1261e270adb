/*
 * Drives the customer engagement activity through the point-of-sale menus and prompts, as a
 * cashier would, and checks the records it leaves behind. One sign-on and store opening in the
 * class setup serve both tests, and each test must end at MAIN_MENU so that the next test can
 * start from the menu. A test picks a customer, assigns a fitting room and scans items. It then
 * either saves the items to a wish list or turns them into a sale. The transaction is read from
 * the transaction scope while the activity is still open, and its object id is used afterwards to
 * reload what was saved.
 */
package dtv.pos.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dtv.data2.access.DataFactory;
import dtv.pos.common.OpChainKey;
import dtv.pos.customer.CustomerHelper;
import dtv.pos.framework.action.type.XstChainActionType;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.security.StationState;
import dtv.util.DateUtils;
import dtv.xst.crm.impl.registry.RegistryDataModel;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.crm.PartyId;
import dtv.xst.dao.egt.IEngagementLineItem;
import dtv.xst.dao.egt.IEngagementTransaction;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.swing.Action;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Runs the engagement jobs through the program, from the main menu button "Customer" (CUSTOMER_MENU).
 */
public class EngagementJobsTest extends JobTestSupport {

    @BeforeAll
    static void signOnAndOpen() throws Exception {
        // Signs on as employee 100, which prompts for each step of opening the store and the
        // workstation in turn.
        login("100", "admin1");
        answer("OPEN_RETAIL_LOCATION", "YES", null);
        answer("ENTER_BUSINESS_DATE", "ACCEPT", DateUtils.clearTime(new Date()));
        answer("NOTIFY_BUSINESS_DATE", "ACCEPT", null);
        answer("OPEN_WORKSTATION", "YES", null);
        // The starting till count prompt is answered twice, first with 150.00 and then with zero.
        answer("PROMPT_START_TILL_CASH_COUNT", "ACCEPT", new BigDecimal("150.00"));
        answer("PROMPT_START_TILL_CASH_COUNT", "ACCEPT", BigDecimal.ZERO);
        // The drawer prompt does not always appear, so it is answered only if shown, taking the
        // first drawer.
        if ("CASH_DRAWER_FOR_TILL".equals(prompt())) {
            answer("ACCEPT", model.getListPromptModel().getElements().get(0));
        }
        answer("TILL_COUNT_INFO_PROMPT", "COUNT_SELECTED", null);
        answer("TILL_ENTER_COUNTS_PROMPT", "ACCEPT", 3);
        // The counted total, 150.00, matches the starting amount entered above.
        answer("TILL_ENTER_TOTAL_AMOUNT_PROMPT", "ACCEPT", new BigDecimal("150.00"));
        answer("TILL_COUNT_INFO_PROMPT", "DONE", null);
        answer("STARTING_CASH_COUNT_VERIFY", "YES", null);
        // Each test relies on starting from this menu.
        assertEquals("MAIN_MENU", prompt());
    }

    /**
     * A customer gets a fitting room, two items are tried on and saved to the customer's
     * "In Store Wish List"; the room is released and the engagement transaction saved.
     */
    @Test
    void fittingRoomItemsToWishList() throws Exception {
        menu("CUSTOMER_MENU");
        menu("ENGAGEMENT_ACTIVITY");
        assertEquals("CUSTOMER_SEARCH", form());
        // The search form's edit model is fetched by the name of the form now showing.
        IEditModel criteria = model.getEditModel(form());
        criteria.setValue("lastName", "Shop");
        answer("ACCEPT", criteria);
        // A results list appears only when the search leads to one; the first customer in it is
        // taken.
        if ("CUSTOMER_SEARCH_RESULTS".equals(prompt())) {
            answer("ACCEPT", model.getListPromptModel().getElements().get(0));
        }
        assertEquals("ASSIGN_ROOM_ID", prompt());
        // Index 1 is the second room offered, which the check on the saved room expects to be R2.
        answer("ACCEPT", model.getListPromptModel().getElements().get(1)); // room R2
        answer("ENGAGEMENT_ACTIVITY_ITEM_SCAN", "ACCEPT", "1001");
        answer("ENGAGEMENT_ACTIVITY_ITEM_SCAN", "ACCEPT", "2001");
        // Captured before completing, because completion clears the transaction scope, as the
        // check below shows.
        IEngagementTransaction trans = (IEngagementTransaction) ctx.getBean(TransactionScope.class).getTransaction();
        menu("ENGAGEMENT_ACTIVITY_COMPLETE");
        answer("SAVE_TO_WISHLIST", "YES", null);
        answer("WISH_LIST_ITEMS_ADDED", "ACCEPT", null);
        assertEquals("MAIN_MENU", prompt());
        assertNull(ctx.getBean(TransactionScope.class).getTransaction());

        // Reloaded from storage, so the checks see what was saved rather than the in-memory copy.
        IEngagementTransaction saved = DataFactory.getObjectById(trans.getObjectId());
        assertEquals("COMPLETE", saved.getTransactionStatusCode());
        assertEquals("R2", saved.getEngagementRoom().get(0).getRoomId());
        // A release time set on the room shows that the room was given up on completion.
        assertNotNull(saved.getEngagementRoom().get(0).getReleaseDatetime());

        PartyId id = new PartyId();
        id.setOrganizationId(1L);
        id.setPartyId(200L);
        IParty party = DataFactory.getObjectById(id);
        // Wish lists for party 200 are looked up at this station's store.
        List<RegistryDataModel> lists = ctx.getBean(CustomerHelper.class)
                .getWishLists(party, ctx.getBean(StationState.class).getRetailLocationId(), "100");
        assertEquals(1, lists.size());
        assertEquals("In Store Wish List", lists.get(0).getEventName());
        // Both scanned items, 1001 and 2001, went into the one wish list.
        assertEquals(2, lists.get(0).getItems().size());
    }

    /**
     * Selling: items are tried on (an item not on file refused, one item taken off again); the activity ends
     * with a sale of the items kept, to the customer.
     */
    @Test
    void fittingRoomItemsSold() throws Exception {
        menu("CUSTOMER_MENU");
        menu("ENGAGEMENT_ACTIVITY");
        IEditModel criteria = model.getEditModel(form());
        criteria.setValue("lastName", "Buyer");
        answer("ACCEPT", criteria);
        if ("CUSTOMER_SEARCH_RESULTS".equals(prompt())) {
            answer("ACCEPT", model.getListPromptModel().getElements().get(0));
        }
        answer("ASSIGN_ROOM_ID", "ACCEPT", model.getListPromptModel().getElements().get(0));
        answer("ENGAGEMENT_ACTIVITY_ITEM_SCAN", "ACCEPT", "NOSUCHITEM");
        // The refusal prompt's name is not fixed here, so the prompt now showing is passed and
        // accepted.
        answer(prompt(), "ACCEPT", null); // not on file
        answer("ENGAGEMENT_ACTIVITY_ITEM_SCAN", "ACCEPT", "1001");
        answer("ENGAGEMENT_ACTIVITY_ITEM_SCAN", "ACCEPT", "2001");
        IEngagementTransaction trans = (IEngagementTransaction) ctx.getBean(TransactionScope.class).getTransaction();
        // The refused item added no line, leaving only 1001 and 2001.
        assertEquals(2, trans.getLineItems(IEngagementLineItem.class).size());
        // 2001 taken off again: the line chosen in the list
        IEngagementLineItem mug = trans.getLineItems(IEngagementLineItem.class).get(1);
        // The void chain is run directly, with the line as its data, in place of picking the line
        // from the list.
        IXstAction off = actions.getChainAction(OpChainKey.valueOf("ENGAGEMENT_VOID_LINE"), XstChainActionType.STACK);
        off.setData(mug);
        ((Action) off).actionPerformed(null);
        await();
        // A reason list may appear; the first reason is taken.
        if (!"ENGAGEMENT_ACTIVITY_ITEM_SCAN".equals(prompt())) {
            answer("ACCEPT", model.getListPromptModel().getElements().get(0)); // why: the first reason
        }
        assertEquals("ENGAGEMENT_ACTIVITY_ITEM_SCAN", prompt());
        // The voided line stays in the transaction, marked void.
        assertTrue(mug.getVoid());
        ((Action) actions.getChainAction(OpChainKey.valueOf("ENGAGEMENT_ACTIVITY_SALE"), XstChainActionType.START))
                .actionPerformed(null);
        await();
        // The sale chain puts a new retail transaction in the scope.
        IRetailTransaction sale = (IRetailTransaction) ctx.getBean(TransactionScope.class).getTransaction();
        // Only 1001 carries over, because 2001 was voided.
        assertEquals(1, sale.getLineItems(ISaleReturnLineItem.class).size());
        assertEquals("1001", sale.getLineItems(ISaleReturnLineItem.class).get(0).getItemId());
        assertEquals(201L, sale.getCustomerParty().getPartyId());
        // Starting the sale saved the engagement transaction as COMPLETE.
        assertEquals("COMPLETE", ((IEngagementTransaction) DataFactory.getObjectById(trans.getObjectId()))
                .getTransactionStatusCode());
    }
}
