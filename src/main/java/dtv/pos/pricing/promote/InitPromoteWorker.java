package dtv.pos.pricing.promote;

import com.oracle.promote.offline.PromoteOfflineConfig;
import com.oracle.promote.offline.PromoteOfflineManager;

import dtv.pos.framework.worker.WorkerAdapter;
import dtv.pos.pricing.promote.credential.IPromoteCredentialProvider;
import dtv.util.StringUtils;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Worker subclass to init the Promote Java Offline Engine.
 */
public class InitPromoteWorker
    extends WorkerAdapter {

    private static final Logger LOG = LogManager.getLogger(InitPromoteWorker.class);

    @Inject
    private PromoteOfflineHelper promoteHelper_;

    @Inject
    private IPromoteCredentialProvider credentialProvider_;

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isApplicable() {
        // The worker runs only when the helper reports Promote as enabled.
        return promoteHelper_.getEnabled();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void performWorkImpl() {
        // The config is filled in completely before it is handed to this shared manager in init.
        PromoteOfflineManager manager = PromoteOfflineManager.getInstance();

        PromoteOfflineConfig config = new PromoteOfflineConfig();

        // Setup the client ID
        config.setLocalClientId(getClientId());
        // Setup the downloads directory
        config.setWorkingDirectory(promoteHelper_.getDataFolderPath());

        config.setPromoteServerUrl(promoteHelper_.getHostUrl());

        // Optional settings are copied only when configured. A null leaves the
        // PromoteOfflineConfig default in place.
        if (promoteHelper_.getEngineType() != null) {
            config.setEngineType(promoteHelper_.getEngineType());
        }

        // Setup the past days to fetch
        if (promoteHelper_.getPastDays() != null) {
            config.setPastDays(promoteHelper_.getPastDays());
        }

        // Setup the future days to fetch
        if (promoteHelper_.getFutureDays() != null) {
            config.setFutureDays(promoteHelper_.getFutureDays());
        }

        // Setup the maximum threads
        if (promoteHelper_.getMaximumThreads() != null) {
            config.setMaximumThreads(promoteHelper_.getMaximumThreads());
        }

        // Setup the download times
        if (promoteHelper_.getDownloadTimes() != null) {
            config.setDownloadTimes(promoteHelper_.getDownloadTimes());
        }

        // Setup the authentication credentials
        credentialProvider_.setAccessCredentials(config, promoteHelper_.getHostUrl());

        // Only the client id and working directory are traced. The credentials placed in the
        // config are not logged.
        LOG.trace("Promote settings");
        LOG.trace("    client id: {}", config.getLocalClientId());
        LOG.trace("  working dir: {}", config.getWorkingDirectory());

        // Any exception from init is caught here, so a failing Promote engine never stops the
        // worker.
        try {
            manager.init(config);
        } catch (Exception ex) {
            LOG.error("Error initializing Promote offline library", ex);
            // the error is only logged; startup continues
        }
    }

    /**
     * Builds the client id from the store and terminal number system properties.
     */
    protected String getClientId() {
        // For example, store 101 and terminal 3 give "101-3". A missing or empty store number
        // gives "NoRtlLoc-3".
        String rtlLocId = System.getProperty("dtv.location.storeNumber");
        String wkstnId = System.getProperty("dtv.location.terminalNumber");
        StringBuilder sb = new StringBuilder();
        sb.append(StringUtils.isEmpty(rtlLocId) ? "NoRtlLoc" : rtlLocId);
        sb.append("-");
        sb.append(StringUtils.isEmpty(wkstnId) ? "NoWkstn" : wkstnId);
        return sb.toString();
    }
}
