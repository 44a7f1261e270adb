package dtv.pos.register.selfcheckout.nextgen;

import dtv.cheetah.CheetahAutoLogoutTimer;
import dtv.event.EventDescriptor;
import dtv.event.EventEnum;
import dtv.event.Eventor;
import dtv.event.eventor.DefaultEventor;
import dtv.i18n.IFormattable;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.action.IXstActionFactory;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.test.ITestHarness;
import dtv.util.DtvThreadFactory;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Shows the self checkout sale complete prompt and arms a one-shot timer that, after the
 * configured seconds, posts an ACCEPT data action as a SALE_COMPLETE_TIMER_DONE event. A data
 * action received before then cancels the pending timer, and a prompt response just completes the
 * op. The op applies only when the configured seconds are positive and the test harness is not
 * processing while disabled. The destroy method stops the timer's single daemon thread.
 */
public class StartSaleCompleteMessageOp extends AbstractPromptOp {
    /**
     * The logger is named after CheetahAutoLogoutTimer, so this op's messages appear under that
     * logger's category.
     */
    private static final Logger LOG = LogManager.getLogger(CheetahAutoLogoutTimer.class);
    /**
     * A scheduler with one daemon thread, which does not keep the JVM running. All countdowns
     * started by this instance share it.
     */
    private final ScheduledExecutorService _timer = new ScheduledThreadPoolExecutor(1,
            DtvThreadFactory.makeForDaemons("SaleCompleteTimer"));

    /**
     * Timer events are posted with this op as their source.
     */
    private final Eventor _eventor = new DefaultEventor(new EventDescriptor(
            "dtv.hardware.input.SaleCompleteTimer", this));

    /**
     * The pending scheduled post, or null when none is armed or after a cancel.
     */
    private ScheduledFuture<?> _task;
    @Inject private ITestHarness _testHarness;
    @Inject private SysConfigAccessor _sysConfig;
    @Inject private IXstActionFactory _xstActionFactory;

    public void destroy() {
        _timer.shutdownNow();
    }

    public String getDefaultPromptKey() {
        return "SELF_CHECKOUT_SALE_COMPLETE";
    }

    @Override
    public IOpResponse getPromptResponse(IXstEvent argEvent, String argPromptKey,
            IFormattable[] argPromptArgs) {
        // Each time the prompt is shown, a new countdown is scheduled before the prompt response
        // is built.
        start();

        return super.getPromptResponse(argEvent, argPromptKey, argPromptArgs);
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        // Example: with 10 configured seconds, the op applies unless the harness is processing
        // while disabled. With 0 seconds, the op never applies.
        boolean testing = _testHarness.isProcessing() && !_testHarness.isEnabled();
        return (_sysConfig.getSelfCheckoutSaleCompleteMessageSeconds() > 0 && !testing);
    }

    /**
     * Cancelling before delegating stops a countdown that has not yet fired from posting its
     * ACCEPT after this action is handled.
     */
    protected IOpResponse handleDataAction(IXstDataAction argEvent) {
        // any data action should stop the timer
        cancel();

        return super.handleDataAction(argEvent);
    }

    private void cancel() {
        if (_task != null) {
            LOG.debug("Stopping logout timer.");
            try {
                // Passing false lets a post already running finish; only a task that has not
                // started is stopped.
                _task.cancel(false);
                _task = null;
            } catch (Exception e) {
                LOG.error("Error occured cancelling the AutoLogoutTimer", e);
            }
        }
    }

    private void start() {
        // Read on every start, so a changed setting applies to the next countdown.
        int waitingPeriod = _sysConfig.getSelfCheckoutSaleCompleteMessageSeconds();
        LOG.debug("Starting logout timer [" + waitingPeriod + "].");
        try {
            Runnable t = new Runnable() {
                @Override
                public void run() {
                    LOG.debug("Automatically logging out.");
                    // The ACCEPT action is built on the timer thread when the countdown fires, not
                    // when it is scheduled.
                    IXstDataAction action = _xstActionFactory.getDataAction(XstDataActionKey.ACCEPT);
                    _eventor.post(new EventEnum("SALE_COMPLETE_TIMER_DONE"), action);
                }
            };

            // Scheduling after destroy has shut the scheduler down throws
            // RejectedExecutionException, which the catch below logs.
            _task = _timer.schedule(t, waitingPeriod, TimeUnit.SECONDS);
        } catch (Exception e) {
            LOG.error("Error occured starting the AutoLogoutTimer", e);
        }
    }
}
