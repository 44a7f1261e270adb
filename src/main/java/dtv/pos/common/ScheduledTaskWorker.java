package dtv.pos.common;

import dtv.pos.framework.worker.IWorker;
import dtv.pos.framework.worker.WorkerAdapter;
import dtv.util.DtvThreadFactory;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/** Executes a set of workers on a recurring time schedule. */
public class ScheduledTaskWorker extends WorkerAdapter {
    /** Our logger. */
    private static final Logger logger_ = LogManager.getLogger(ScheduledTaskWorker.class);

    /** Static index for generating default thread name prefix. */
    private static final AtomicInteger INDEX = new AtomicInteger();

    /** The set of instances in this JVM. Guarded by its own monitor. */
    private static final ConcurrentHashMap<String, ScheduledTaskWorker> INSTANCES = new ConcurrentHashMap<>();

    /** The delay between tasks. */
    private int delaySeconds_;

    /** Daemon threads. */
    private boolean isDaemon_;

    /** Our initial delay until we begin executing tasks. */
    private int initialDelaySeconds_;

    /** Our period between tasks. */
    private int periodSeconds_;

    // *** our set of tasks.
    private List<IWorker> workers_;

    /** A user specified unique id. Mostly used to prevent multiple instances from being registered. */
    private String uniqueId_;

    /** The user specified name for the worker threads. */
    private String threadNamePrefix_;

    /**
     * Period and delay both start at MIN_VALUE, so neither test passes and the task runs once
     * after the initial delay unless one is set above zero.
     */
    public ScheduledTaskWorker() {
        this.initialDelaySeconds_ = 0;
        this.periodSeconds_ = Integer.MIN_VALUE;
        this.delaySeconds_ = Integer.MIN_VALUE;
        this.isDaemon_ = true;
    }

    /** All of the workers that will be executed. */
    public List<IWorker> getWorkers() {
        return this.workers_;
    }

    /** If false, we won't kill the thread on shutdown. */
    public void setDaemon(boolean argIsDaemon) {
        this.isDaemon_ = argIsDaemon;
    }

    /**
     * Sets the fixed delay time between subsequent executions. If more than 0 a scheduleWithFixedDelay call will be
     * used; otherwise scheduleWithFixedDelay will not be used. For this reason delaySeconds and periodSeconds should
     * not both be greater than zero. If that is the case periodSeconds will be used.
     */
    public void setDelaySeconds(int argDelay) {
        delaySeconds_ = argDelay;
    }

    /**
     * Sets our inital delay time. Tasks will not commence until after this time has elapsed. Defaults to zero which
     * means start right away.
     */
    public void setInitialDelaySeconds(int argInitialDelay) {
        this.initialDelaySeconds_ = argInitialDelay;
    }

    /**
     * Sets the period in seconds. If more than 0 a scheduleAtFixedRate call will be used; otherwise
     * scheduleAtFixedRate will not be used. For this reason the delaySeconds property should not be provided.
     */
    public void setPeriodSeconds(int argPeriod) {
        this.periodSeconds_ = argPeriod;
    }

    public void setUniqueId(String argUniqueId) {
        this.uniqueId_ = argUniqueId;
    }

    /** All of the workers that will be executed. */
    public void setWorkers(List<IWorker> argWorkers) {
        this.workers_ = argWorkers;
    }

    /**
     * Registers this instance under its unique id, if one is set. Returns false if another instance is already
     * registered under that id, otherwise true.
     */
    protected boolean checkUniqueId() {
        // The putIfAbsent runs under this lock. This class never removes an entry, so an id stays
        // claimed for the life of the JVM.
        synchronized (INSTANCES) {
            // A null id skips registration, and any number of such instances may run.
            if (this.uniqueId_ != null) {
                final ScheduledTaskWorker previous = INSTANCES.putIfAbsent(this.uniqueId_, this);
                if (previous != null) {
                    logger_.warn("already have an instance for [" + this.uniqueId_ + "]");
                    return false;
                }
            }

            return true;
        }
    }

    /** The delay between tasks. */
    protected int getDelaySeconds() {
        return this.delaySeconds_;
    }

    protected int getInitialDelaySeconds() {
        return this.initialDelaySeconds_;
    }

    /** Our period between tasks. */
    protected int getPeriodSeconds() {
        return this.periodSeconds_;
    }

    /** The runnable that will be scheduled. */
    protected Runnable getScheduledTask() {
        // This captures the list reference at scheduling time. A later setWorkers call does not
        // affect an already scheduled task.
        return new WorkerRunnable(getWorkers());
    }

    /**
     * The prefix comes from the explicit prefix, then the unique id, then the class name with a
     * counter, e.g. "dtv.pos.common.ScheduledTaskWorker-1". The counter advances on every fallback
     * call.
     */
    protected String getThreadNamePrefix() {
        if (this.threadNamePrefix_ != null) {
            return this.threadNamePrefix_;
        } else if (this.uniqueId_ != null) {
            return this.uniqueId_;
        } else {
            return this.getClass().getName() + "-" + INDEX.incrementAndGet();
        }
    }

    protected boolean isDaemon() {
        return this.isDaemon_;
    }

    protected DtvThreadFactory makeThreadFactory() {
        // *** setup thread factory.
        if (this.isDaemon()) {
            return DtvThreadFactory.makeForDaemons(this.getThreadNamePrefix());
        } else {
            return DtvThreadFactory.make(this.getThreadNamePrefix());
        }
    }

    protected void performWorkImpl() throws Exception {
        // A duplicate unique id only logs a warning and schedules nothing.
        if (this.checkUniqueId()) {
            // Each call creates its own single-thread executor, so runs of this task never
            // overlap.
            final ScheduledExecutorService exec = Executors.newSingleThreadScheduledExecutor(this.makeThreadFactory());
            // The period is tested first, so it wins when both the period and the delay are above
            // zero.
            if (this.getPeriodSeconds() > 0) {
                // A period of 60 with an initial delay of 10 starts runs at 10, 70 and 130
                // seconds. A run that overruns delays the next one rather than overlapping it.
                exec.scheduleAtFixedRate(this.getScheduledTask(), this.getInitialDelaySeconds(), this.getPeriodSeconds(),
                        TimeUnit.SECONDS);
            } else if (this.getDelaySeconds() > 0) {
                // The delay is counted from the end of one run to the start of the next.
                exec.scheduleWithFixedDelay(this.getScheduledTask(), this.getInitialDelaySeconds(),
                        this.getDelaySeconds(), TimeUnit.SECONDS);
            } else {
                // This is a one-shot run when neither the period nor the delay is positive.
                exec.schedule(this.getScheduledTask(), this.getInitialDelaySeconds(), TimeUnit.SECONDS);
            }
        }
    }

    /**
     * For any reason you wish to specify the thread name prefix.
     *
     * @param argThreadNamePrefix the prefix for the worker thread names
     */
    protected void setThreadNamePrefix(String argThreadNamePrefix) {
        this.threadNamePrefix_ = argThreadNamePrefix;

    }

    /** Simple runnable that executes the list of workers. */
    protected static class WorkerRunnable implements Runnable {
        private final List<IWorker> _workers;

        /**
         * Instantiates a new worker runnable.
         *
         * @param argWorkers the workers to execute
         */
        public WorkerRunnable(List<IWorker> argWorkers) {
            this._workers = argWorkers;
        }

        /** {@inheritDoc} */
        @Override
        public void run() {
            // Workers run in list order. A runtime exception from one worker is logged, and the
            // remaining workers and later runs still proceed.
            for (final IWorker worker : this._workers) {
                try {
                    worker.performWork();
                }
                catch (RuntimeException ex) {
                    logger_.error("worker failed during scheduled run", ex);
                }
            }
        }
    }
}
