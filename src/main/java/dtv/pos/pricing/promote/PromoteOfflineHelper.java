package dtv.pos.pricing.promote;

import com.fasterxml.jackson.core.json.JsonWriteFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import dtv.util.FileUtils;
import dtv.util.json.JsonUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Helper class for Promote, holds runtime configuration values
 */
public class PromoteOfflineHelper {

    /** Logger for this class */
    private static final Logger LOG = LogManager.getLogger(PromoteOfflineHelper.class);

    /** Type code for the "price off subtotal" deal behavior. */
    public static final String SUBTOTAL_DEAL_TYPE = "SUBTOTAL";

    /** Promote feature enabled/disabled */
    private boolean enabled_;

    /** Promote server URL */
    private String hostUrl_;

    /** The Promote engineType to fetch Offline data */
    private String engineType_;

    /** Maximum number of threads while downloading Offline data */
    private Integer maximumThreads_;

    /** Number of future days to download Offline data */
    private Integer futureDays_;

    /** Number of past days to download Offline data */
    private Integer pastDays_;

    /**
     * The download times of Offline data
     */
    private List<String> downloadTimes_;

    /**
     * The folder name to store data for offline setup, where Promote can store offline data for
     * future processing
     */
    private String dataFolderName_;

    private PromoteOfflineHelper() {
    }

    /**
     * Gets Data folder name
     * @return Data folder name.
     */
    public String getDataFolderName() {
        // When no folder name has been set, "promote" is used.
        return dataFolderName_ != null ? dataFolderName_ : "promote";
    }

    /**
     * Gets Path for the offline data folder
     * @return path of the folder used for storing promote offline data
     */
    public String getDataFolderPath() {
        // The folder name is resolved through FileUtils.toXstoredataFile and made absolute, so a
        // relative name such as the default "promote" ends up under the data location.
        Path result = FileUtils.toXstoredataFile(new File(getDataFolderName())).toPath().toAbsolutePath();
        // The directory is created on demand on every call. If creation fails, the error is only
        // logged and the path is still returned, so callers may get a folder that does not exist.
        if (Files.notExists(result)) {
            try {
                Files.createDirectories(result);
            } catch (IOException ex) {
                LOG.error("Caught exception while creating the data directory for Promote offline data", ex);
            }
        }
        return result.toString();
    }
    
    /**
     * Gets Offline download times
     * @return a list of download times.
     */
    public List<String> getDownloadTimes() {
        return downloadTimes_;
    }

    /**
     * Tests whether this feature is enabled.
     * @return false if this feature is disabled
     */
    public boolean getEnabled() {
        return enabled_;
    }

    /**
     * Gets the {@code engineType} for Promote offline engine. This represents the type of an
     * external application that is making the request to RelateServer for offline data.
     * @return engine type
     */
    public String getEngineType() {
        return engineType_;
    }

    /**
     * Gets Number of future days to download the Offline data.
     * @return number of future days
     */
    public Integer getFutureDays() {
        // Returns null when never set. Unboxing it without a check throws NullPointerException;
        // the same holds for the other Integer settings.
        return futureDays_;
    }

    /**
     * Get the host URL for Promote server
     * @return the host URL for Promote server
     */
    public String getHostUrl() {
        return hostUrl_;
    }

    /**
     * Gets Maximum number of threads while fetching the Offline data
     * @return the maximum number of threads while downloading Offline data
     */
    public Integer getMaximumThreads() {
        return maximumThreads_;
    }

    /**
     * Gets Number of past days to download Offline data
     * @return number of past days
     */
    public Integer getPastDays() {
        return pastDays_;
    }

    /**
     * Marshals a Java object to JSON.
     * @param argObject the Object to convert into JSON.
     * @return the JSON.
     */
    public String marshalJson(Object argObject) {
        // A null input gives null output and nothing is serialized.
        if (argObject == null) {
            return null;
        }

        String result = null;
        try {
            // A new mapper is built on each call, on top of the shared JSON_FACTORY.
            ObjectMapper objectMapper = new ObjectMapper(JsonUtils.JSON_FACTORY);
            result = objectMapper.writer().with(JsonWriteFeature.ESCAPE_NON_ASCII.mappedFeature())
                    .writeValueAsString(argObject);
        } catch (Exception jEx) {
            // On failure the error is logged with the object's class name, and null is returned.
            LOG.error("An exception was caught while serializing an object: {}", argObject.getClass().getName(),
                    jEx);
        }

        return result;
    }

    /**
     * Sets Data folder name
     * @param argDataFolderName data folder name
     */
    public void setDataFolderName(String argDataFolderName) {
        dataFolderName_ = argDataFolderName;
    }

    /**
     * Sets Offline download times
     * @param argDownloadTimes a list of download times
     */
    public void setDownloadTimes(List<String> argDownloadTimes) {
        downloadTimes_ = argDownloadTimes;
    }

    /**
     * Set whether this feature is enabled.
     * @param argEnabled false if this feature is disabled
     */
    public void setEnabled(boolean argEnabled) {
        enabled_ = argEnabled;
    }

    /**
     * Sets the {@code engineType} for Promote offline engine. This represents the type of an
     * external application that is making the request to RelateServer for offline data.
     * @param argEngineType engine type
     */
    public void setEngineType(String argEngineType) {
        engineType_ = argEngineType;
    }

    /**
     * Sets Number of future days to download the Offline data.
     * @param argFutureDays number of future days
     */
    public void setFutureDays(Integer argFutureDays) {
        futureDays_ = argFutureDays;
    }

    /**
     * Set the host URL for Promote server
     * @param argHostName the host URL for Promote server
     */
    public void setHostUrl(String argHostName) {
        hostUrl_ = argHostName;
    }

    /**
     * Sets Maximum number of threads while fetching the Offline data
     * @param argMaximumThreads the maximum number of threads while downloading Offline data
     */
    public void setMaximumThreads(Integer argMaximumThreads) {
        maximumThreads_ = argMaximumThreads;
    }

    /**
     * Sets Number of past days to download Offline data
     * @param argPastDays number of past days
     */
    public void setPastDays(Integer argPastDays) {
        pastDays_ = argPastDays;
    }
}
