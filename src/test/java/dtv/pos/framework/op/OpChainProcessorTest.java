package dtv.pos.framework.op;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dtv.hardware.types.InputType;
import dtv.i18n.IFormattable;
import dtv.logbuilder.LogBuilder;
import dtv.pos.common.OpChainKey;
import dtv.pos.framework.BusyState;
import dtv.pos.framework.OnDemandSingletons;
import dtv.pos.framework.StationController;
import dtv.pos.framework.action.XstActionFactory;
import dtv.pos.framework.action.XstDataAction;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.action.type.XstDataActionType;
import dtv.pos.framework.appmanagement.AutoLogoutTimer;
import dtv.pos.framework.event.XstEvent;
import dtv.pos.framework.form.BasicEditModel;
import dtv.pos.framework.op.req.AbstractFormRequest;
import dtv.pos.framework.security.SecurityMgr;
import dtv.pos.framework.ui.context.UIContextDescriptor;
import dtv.pos.framework.ui.model.DefaultStationModel;
import dtv.pos.framework.ui.prompt.IPrompt;
import dtv.pos.framework.ui.prompt.PromptFactory;
import dtv.pos.framework.ui.prompt.PromptOverrideProperties;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.form.FormLocationType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.pos.iframework.ui.IUIController;
import dtv.pos.iframework.ui.IXstViewComponent;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.iframework.visibilityrules.IVisibilityRule;
import dtv.ui.action.IDtvAction;

import java.awt.Component;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;

import oracle.retail.xstore.passwd.impl.PasswordHasherSet;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * The op chain processor on small chains of test ops (src/test/resources/config/OpChainConfig/
 * zz-tests-rules.xml, read by the real OpChainFactory): run conditions, chain links, errors,
 * ending a chain early, stacked and wait-stacked chains, a denied chain, a rollback and a backup.
 * Each op records what it did; the prompts shown are recorded too (a recording UI controller stands
 * for the window).
 */
class OpChainProcessorTest {

    private static final List<String> RECORD = Collections.synchronizedList(new ArrayList<>());
    private static volatile boolean backedUp_;
    private static volatile Object answer_;
    private static AnnotationConfigApplicationContext ctx;
    private OpChainProcessor _processor;

    @BeforeAll
    static void context() throws Exception {
        System.setProperty("dtv.data.dir", Files.createTempDirectory("octest").toString());
        System.setProperty("dtv.data.url", "jdbc:h2:mem:oc" + System.nanoTime() + ";DB_CLOSE_DELAY=-1");
        ctx = new AnnotationConfigApplicationContext();
        ctx.register(OnDemandSingletons.class, OpChainFactory.class, SecurityMgr.class, PasswordHasherSet.class,
                BusyState.class, AutoLogoutTimer.class, XstActionFactory.class, StationController.class,
                DefaultStationModel.class, PromptFactory.class, ShownUi.class);
        ctx.registerBean(LogBuilder.class, LogBuilder::getInstance);
        ctx.refresh();
    }

    @AfterAll
    static void close() {
        ctx.close();
    }

    @BeforeEach
    void newProcessor() {
        RECORD.clear();
        backedUp_ = false;
        answer_ = null;
        _processor = ctx.getAutowireCapableBeanFactory().createBean(OpChainProcessor.class);
    }

    private void run(String argChain) throws InterruptedException {
        _processor.start(OpChainKey.valueOf(argChain), null);
        assertTrue(_processor.awaitIdle(10_000), "the processor did not come to rest");
    }

    private void send(String argData) throws InterruptedException {
        _processor.handleXstEvent(new XstEvent(XstDataActionType.STANDARD, argData));
        assertTrue(_processor.awaitIdle(10_000), "the processor did not come to rest");
    }

    /** An op whose run condition fails is skipped; one whose condition holds runs. */
    @Test
    void conditionSkipsOp() throws Exception {
        run("TR_CONDITION");
        assertEquals(Arrays.asList("A", "C"), RECORD);
    }

    /** A linked chain runs in place, then the chain goes on; a link whose condition fails is skipped. */
    @Test
    void chainLinkRunsSubChain() throws Exception {
        run("TR_LINK");
        assertEquals(Arrays.asList("A", "S1", "S2", "C"), RECORD);
    }

    /** An error in a linked chain ends it and the chain that linked it: no op after the error runs. */
    @Test
    void errorEndsChain() throws Exception {
        run("TR_ERROR");
        assertEquals(Arrays.asList("A", "E"), RECORD);
    }

    /** An op that ends its chain skips the rest of that chain only: the linking chain goes on. */
    @Test
    void completeCurrentChainEndsOnlyThatChain() throws Exception {
        run("TR_END_CHAIN");
        assertEquals(Arrays.asList("A", "END", "C"), RECORD);
    }

    /** A stacked chain runs, then the next op; a chain its visibility rule denies fails the asking chain. */
    @Test
    void stackedChainAndDeniedChain() throws Exception {
        run("TR_STACK");
        assertEquals(Arrays.asList("A", "S1", "S2", "C"), RECORD);

        RECORD.clear();
        newProcessor();
        run("TR_STACK_DENIED");
        assertEquals(Arrays.asList("A"), RECORD);
    }

    /** A wait-stacked chain runs, then its op gets control back - also when the stacked chain fails. */
    @Test
    void waitStackedChainGivesControlBack() throws Exception {
        run("TR_WAIT_STACK");
        assertEquals(Arrays.asList("W", "S1", "S2", "W back", "C"), RECORD);

        RECORD.clear();
        newProcessor();
        run("TR_WAIT_STACK_FAILING");
        assertEquals(Arrays.asList("W", "E", "W back", "C"), RECORD);
    }

    /**
     * In an item loop, an error goes back to the item prompt (also from a linked chain without a prompt):
     * the items entered before stay (nothing is reversed) and the loop goes on.
     */
    @Test
    void errorGoesBackToThePromptThatCausedIt() throws Exception {
        run("TR_ITEM_LOOP");
        send("1");
        send("bad");
        send("2");
        assertEquals(Arrays.asList("Q?", "prompt LOGIN_USER_ID", "cleared", "Q=1", "V", "R", "Q?", "prompt LOGIN_USER_ID",
                "cleared", "Q=bad", "V", "Q?", "prompt LOGIN_USER_ID", "cleared", "Q=2", "V", "R", "Q?",
                "prompt LOGIN_USER_ID"), RECORD);
    }

    /** Back at the prompt of a plain op goes back to the prompt before it, not to the op as an answer. */
    @Test
    void backAtPlainOpAsksThePromptBefore() throws Exception {
        run("TR_ASK_TWICE");
        send("1");
        _processor.handleXstEvent(new XstDataAction(XstDataActionType.STANDARD, XstDataActionKey.valueOf("BACK")));
        assertTrue(_processor.awaitIdle(10_000));
        assertEquals(Arrays.asList("Q?", "prompt LOGIN_USER_ID", "cleared", "Q=1", "P?", "prompt LOGIN_USER_ID",
                "cleared", "~Q", "Q?", "prompt LOGIN_USER_ID"), RECORD);
    }

    /** Back at a later prompt of a plain op's own goes back to the op's first prompt (the gift receipt grouping's list). */
    @Test
    void backAtLaterPromptOfPlainOpAsksItsFirst() throws Exception {
        run("TR_ASK_NOTICE");
        send("bad");
        _processor.handleXstEvent(new XstDataAction(XstDataActionType.STANDARD, XstDataActionKey.valueOf("BACK")));
        assertTrue(_processor.awaitIdle(10_000));
        assertEquals(Arrays.asList("A", "Q?", "prompt LOGIN_USER_ID", "cleared", "Q=bad", "prompt ERROR_NOTIFY", "cleared",
                "Q?", "prompt LOGIN_USER_ID"), RECORD);
    }

    /** An op that asked the user and fails with a message asks again once the message is read. */
    @Test
    void errorMessageAsksAgain() throws Exception {
        run("TR_ASK_ERROR");
        send("bad");
        send("OK");
        send("good");
        assertEquals(Arrays.asList("A", "Q?", "prompt LOGIN_USER_ID", "cleared", "Q=bad", "prompt ERROR_MESSAGE",
                "cleared", "Q?", "prompt LOGIN_USER_ID", "cleared", "Q=good", "C"), RECORD);
    }

    /** A prompt op that shows a notice on a bad answer and leaves the OK to the prompt op gets control back in its state. */
    @Test
    void acknowledgedNoticeOfPromptOpAsksAgain() throws Exception {
        run("TR_PROMPT_NOTICE");
        send("bad");
        _processor.handleXstEvent(new XstDataAction(XstDataActionType.STANDARD, XstDataActionKey.ACCEPT));
        assertTrue(_processor.awaitIdle(10_000));
        send("good");
        assertEquals(Arrays.asList("A", "prompt LOGIN_USER_ID", "cleared", "Q=bad", "prompt ERROR_NOTIFY", "cleared",
                "Q again", "prompt LOGIN_USER_ID", "cleared", "Q=good", "C"), RECORD);
    }

    /** A plain op that shows a notice on a bad answer and fails once it is read fails: back to the prompt before it. */
    @Test
    void acknowledgedNoticeOfPlainOpFails() throws Exception {
        run("TR_ASK_OWN_NOTICE");
        send("1");
        send("bad");
        _processor.handleXstEvent(new XstDataAction(XstDataActionType.STANDARD, XstDataActionKey.ACCEPT));
        assertTrue(_processor.awaitIdle(10_000));
        assertEquals(Arrays.asList("P?", "prompt LOGIN_USER_ID", "cleared", "P=1", "Q?", "prompt LOGIN_USER_ID", "cleared",
                "Q=bad", "prompt ERROR_NOTIFY", "cleared", "P?", "prompt LOGIN_USER_ID"), RECORD);
    }

    /**
     * A device event (a swipe) reaches the op waiting at its prompt when the op names no input events
     * (as the card prompts do); an op that names other events does not take it.
     */
    @Test
    void inputEventReachesWaitingPrompt() throws Exception {
        run("TR_ASK");
        _processor.handleExternalEvent(new XstEvent(InputType.createForName("INPUT_CREDIT_CARD"), "4111111111111111"));
        assertTrue(_processor.awaitIdle(10_000));
        assertEquals(Arrays.asList("Q?", "prompt LOGIN_USER_ID", "cleared", "Q=4111111111111111", "C"), RECORD);

        RECORD.clear();
        newProcessor();
        run("TR_ASK_ITEM");
        _processor.handleExternalEvent(new XstEvent(InputType.createForName("INPUT_CREDIT_CARD"), "4111111111111111"));
        assertTrue(_processor.awaitIdle(10_000));
        assertEquals(Arrays.asList("Q?", "prompt LOGIN_USER_ID"), RECORD);
    }

    /** OK on a form commits the changes of the form's edit model before the chain goes on. */
    @Test
    void formOkCommitsTheModel() throws Exception {
        run("TR_FORM");
        _processor.handleXstEvent(new XstDataAction(XstDataActionType.STANDARD, XstDataActionKey.ACCEPT));
        assertTrue(_processor.awaitIdle(10_000));
        assertEquals(Arrays.asList("form TR_FORM", "committed", "C"), RECORD);
    }

    /** A list of one that the op does not take as its choice (a list only shown) is shown, not skipped. */
    @Test
    void listOfOneShownWhenTheOpWaitsForTheUser() throws Exception {
        run("TR_LIST_OF_ONE");
        assertEquals(Arrays.asList("prompt LOGIN_USER_ID"), RECORD);
    }

    /** An op that throws shows the error prompt; once it is acknowledged the chain ends. */
    @Test
    void failingOpShowsErrorAndEndsChain() throws Exception {
        run("TR_THROW");
        assertEquals(Arrays.asList("A", "T", "prompt ERROR_NOTIFY"), RECORD);
        send("OK");
        assertEquals(Arrays.asList("A", "T", "prompt ERROR_NOTIFY", "cleared"), RECORD);
    }

    /** A rollback undoes the chain's done ops, last first, and ends the chain. */
    @Test
    void rollbackReversesDoneOps() throws Exception {
        run("TR_ROLLBACK");
        assertEquals(Arrays.asList("R1", "R2", "X", "~R2", "~R1"), RECORD);
    }

    /** Backup reverses the ops back to the last question, its op too, and asks it again; the next answer goes on. */
    @Test
    void backupAsksAgain() throws Exception {
        run("TR_BACKUP");
        send("first");
        assertEquals(Arrays.asList("A", "Q?", "prompt LOGIN_USER_ID", "cleared", "Q=first", "R", "B", "~R", "~Q", "Q?",
                "prompt LOGIN_USER_ID"), RECORD);
        RECORD.clear();
        send("second");
        assertEquals(Arrays.asList("cleared", "Q=second", "R", "B", "C"), RECORD);
    }

    /** A reversal that starts a chain ends the backup there: the chain runs, the question before is not reversed. */
    @Test
    void backupRunsTheChainAReversalStarts() throws Exception {
        run("TR_BACKUP_REVERSE_CHAIN");
        send("first");
        assertEquals(Arrays.asList("A", "Q?", "prompt LOGIN_USER_ID", "cleared", "Q=first", "V", "B", "~V", "S"), RECORD);
    }

    /** Backup over an iterating op undoes each object, last first; the chain an object's undoing asks for runs. */
    @Test
    void backupOverIteratingOpRunsTheChainAnObjectAsks() throws Exception {
        run("TR_BACKUP_ITERATING");
        send("first");
        assertEquals(Arrays.asList("A", "Q?", "prompt LOGIN_USER_ID", "cleared", "Q=first", "I1", "I2", "B", "~I2", "~I1", "S"),
                RECORD);
    }

    /** Backup after a linked chain ended goes back to that chain's question; the chain then goes on after the link. */
    @Test
    void backupGoesBackIntoLinkedChain() throws Exception {
        run("TR_BACKUP_LINK");
        send("first");
        assertEquals(Arrays.asList("A", "Q?", "prompt LOGIN_USER_ID", "cleared", "Q=first", "R", "B", "~R", "~Q", "Q?",
                "prompt LOGIN_USER_ID"), RECORD);
        RECORD.clear();
        send("second");
        assertEquals(Arrays.asList("cleared", "Q=second", "R", "B", "C"), RECORD);
    }

    /**
     * Records its name when it runs and answers by its parameter Response: COMPLETE (default),
     * ERROR, ERROR_IF_BAD (when the last answer was "bad"), THROW, END_CHAIN, ROLLBACK, BACKUP_ONCE, ASK (shows a
     * prompt and takes a text answer), ASK_CHECK (as ASK, fails with a message on the answer "bad"), ASK_NOTICE (as
     * ASK, shows a notice on the answer "bad" and fails when it is read) or
     * STACK:chain (done; the chain runs before the next op), WAIT_STACK:chain (stacks the chain,
     * records "back" when it gets control back) or REVERSE_START:chain (done; its reversal starts the chain).
     */
    public static class RecordOp extends Operation implements IReversibleOp {
        private String _name;
        private String _response = "COMPLETE";
        private boolean _stacked;

        @Override
        public void setParameter(String argName, String argValue) {
            if ("Name".equals(argName)) {
                _name = argValue;
            }
            else {
                _response = argValue;
            }
        }

        @Override
        public IOpResponse handleOpExec(IXstEvent argEvent) {
            if (_response.startsWith("ASK")) {
                if (getOpState() != null) {
                    return HELPER.silentErrorResponse();
                }
                // the event that started the chain comes on to the first ops: only text answers
                if (argEvent == null || !(argEvent.getData() instanceof String)) {
                    RECORD.add(_name + "?");
                    return HELPER.getPromptResponse("LOGIN_USER_ID");
                }
                RECORD.add(_name + "=" + argEvent.getData());
                answer_ = argEvent.getData();
                if ("ASK_CHECK".equals(_response) && "bad".equals(answer_)) {
                    return HELPER.getErrorResponse(_formattables.getLiteral("bad answer"));
                }
                if ("ASK_NOTICE".equals(_response) && "bad".equals(answer_)) {
                    setOpState(new OpState("NOTICE"));
                    return HELPER.getPromptResponse("ERROR_NOTIFY");
                }
                return HELPER.completeResponse();
            }
            if (_response.startsWith("STACK:")) {
                RECORD.add(_name);
                return HELPER.getCompleteStackChainResponse(OpChainKey.valueOf(_response.substring(6)));
            }
            if (_response.startsWith("WAIT_STACK:")) {
                if (_stacked) {
                    RECORD.add(_name + " back");
                    return HELPER.completeResponse();
                }
                _stacked = true;
                RECORD.add(_name);
                return HELPER.getWaitStackChainResponse(OpChainKey.valueOf(_response.substring(11)));
            }
            RECORD.add(_name);
            switch (_response) {
                case "ERROR":
                    return HELPER.silentErrorResponse();
                case "ERROR_IF_BAD":
                    return "bad".equals(answer_) ? HELPER.silentErrorResponse() : HELPER.completeResponse();
                case "THROW":
                    throw new IllegalStateException("test op fails");
                case "END_CHAIN":
                    return HELPER.completeCurrentChainResponse();
                case "ROLLBACK":
                    return HELPER.getOpChainRollBackRequest();
                case "BACKUP_ONCE":
                    if (!backedUp_) {
                        backedUp_ = true;
                        return HELPER.getBackupResponse();
                    }
                    return HELPER.completeResponse();
                default:
                    return HELPER.completeResponse();
            }
        }

        @Override
        public IXstEventType[] getObservedEvents() {
            return "ASK_ITEM".equals(_response) ? new IXstEventType[] {InputType.INPUT_ITEM} : super.getObservedEvents();
        }

        @Override
        public IOpResponse handleOpReverse(IXstEvent argEvent) {
            RECORD.add("~" + _name);
            return _response.startsWith("REVERSE_START:") ? HELPER.getStartChainResponse(OpChainKey.valueOf(_response.substring(14)))
                    : HELPER.completeResponse();
        }
    }

    /** Handles the objects 1 and 2; undoing 2 starts the chain TR_AFTER_BACK. */
    public static class IteratingRecordOp extends AbstractIteratingOp<String> implements IReversibleOp {
        @Override
        protected List<String> getObjects(IXstEvent argEvent) {
            return Arrays.asList("1", "2");
        }

        @Override
        protected IOpResponse handleObject(IXstEvent argEvent, String argObject) {
            RECORD.add("I" + argObject);
            return super.handleObject(argEvent, argObject);
        }

        @Override
        protected IOpResponse handleObjectReverse(IXstEvent argEvent, String argObject) {
            RECORD.add("~I" + argObject);
            return "2".equals(argObject) ? HELPER.getStartChainResponse(OpChainKey.valueOf("TR_AFTER_BACK"))
                    : super.handleObjectReverse(argEvent, argObject);
        }
    }

    /** A run condition that holds when its parameter Run is true. */
    public static class SwitchCondition extends AbstractRunCondition {
        private boolean _run;

        @Override
        public void setParameter(String argName, String argValue) {
            _run = Boolean.parseBoolean(argValue);
        }

        @Override
        protected boolean shouldRunImpl() {
            return _run;
        }
    }

    /** A visibility rule that denies access. */
    public static class DeniedRule implements IVisibilityRule {
        @Override
        public IAccessLevel checkVisibility() {
            return AccessLevel.DENIED;
        }

        @Override
        public void setParameter(String argName, String argValue) {
        }
    }

    /** Records the prompts shown and cleared, in place of the window. */
    public static class ShownUi implements IUIController {
        @Override
        public void showPrompt(IPrompt argPrompt, IFormattable[] argArgs, PromptOverrideProperties argOverrides,
                List<?> argListItems) {
            RECORD.add("prompt " + argPrompt.getPromptKey());
        }

        @Override
        public void clearPrompt() {
            RECORD.add("cleared");
        }

        @Override
        public void clearForm() {
        }

        @Override
        public void showForm(AbstractFormRequest argRequest) {
            RECORD.add("form " + argRequest.getFormKey());
        }

        @Override
        public JComponent getFormView(AbstractFormRequest argRequest, FormLocationType argLocation) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Component createUI(String argName) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void showDialog(IXstViewComponent argContent, String argTitle,
                List<IDtvAction> argActions, boolean argModal, boolean argCentered) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void hideDialog() {
        }

        @Override
        public Component getNamedComponent(String argName) {
            return null;
        }

        @Override
        public IDtvAction getDialogCloseAction() {
            return null;
        }

        @Override
        public void handleContextTransition(UIContextDescriptor argDescriptor, Object argData) {
        }
    }

    /** Shows a form over a model that records its commit. */
    public static class FormOp extends AbstractFormOp<BasicEditModel> {
        @Override
        protected BasicEditModel createModel() {
            return new BasicEditModel(null, null) {
                @Override
                public boolean commitChanges() {
                    RECORD.add("committed");
                    return super.commitChanges();
                }
            };
        }

        @Override
        protected String getFormKey() {
            return "TR_FORM";
        }
    }

    /** As the receiving carton prompt: shows a notice on a bad answer and leaves the OK to the prompt op. */
    public static class NoticePromptOp extends AbstractPromptOp {
        private static final IOpState NOTICE = new OpState("NOTICE");

        @Override
        public String getDefaultPromptKey() {
            return "LOGIN_USER_ID";
        }

        @Override
        public IOpResponse handleOpExec(IXstEvent argEvent) {
            if (getOpState() == NOTICE) {
                if (argEvent instanceof IXstDataAction) {
                    IOpResponse response = handleDataAction((IXstDataAction) argEvent);
                    return (response != null) ? response : HELPER.silentErrorResponse();
                }
                RECORD.add("Q again");
                setOpState(null);
            }
            return super.handleOpExec(argEvent);
        }

        @Override
        public IOpResponse handlePromptResponse(IXstEvent argEvent) {
            RECORD.add("Q=" + argEvent.getData());
            if ("bad".equals(argEvent.getData())) {
                setOpState(NOTICE);
                return HELPER.getPromptResponse("ERROR_NOTIFY");
            }
            return HELPER.completeResponse();
        }
    }

    /** Lists one element and takes no choice: the list is only shown. */
    public static class ListOfOneOp extends AbstractListPromptOp {
        @Override
        public String getDefaultPromptKey() {
            return "LOGIN_USER_ID";
        }

        @Override
        protected Object[] getPromptList(IXstEvent argEvent) {
            return new Object[] {"only"};
        }

        @Override
        protected String getEmptyListPromptKey() {
            return null;
        }

        @Override
        public IOpResponse handlePromptResponse(IXstEvent argEvent) {
            return null;
        }
    }
}
