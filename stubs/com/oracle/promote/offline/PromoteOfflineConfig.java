/* Stand-in for the offline promotion engine's client library (its settings). */
package com.oracle.promote.offline;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The settings of the offline promotion engine.
 */
public class PromoteOfflineConfig {
    private String _localClientId;
    private String _workingDirectory;
    private String _promoteServerUrl;
    private String _engineType;
    private Integer _pastDays;
    private Integer _futureDays;
    private Integer _maximumThreads;
    private List<String> _downloadTimes = new ArrayList<>();
    private Map<String, Object> _requestHeaders = new HashMap<>();
    private AccessTokenProvider _accessTokenProvider;

    /** @return the local client id */
    public String getLocalClientId() {
        return _localClientId;
    }

    /** @param argLocalClientId the local client id */
    public void setLocalClientId(String argLocalClientId) {
        _localClientId = argLocalClientId;
    }

    /** @return the working directory */
    public String getWorkingDirectory() {
        return _workingDirectory;
    }

    /** @param argWorkingDirectory the working directory */
    public void setWorkingDirectory(String argWorkingDirectory) {
        _workingDirectory = argWorkingDirectory;
    }

    /** @return the promote server url */
    public String getPromoteServerUrl() {
        return _promoteServerUrl;
    }

    /** @param argPromoteServerUrl the promote server url */
    public void setPromoteServerUrl(String argPromoteServerUrl) {
        _promoteServerUrl = argPromoteServerUrl;
    }

    /** @return the engine type */
    public String getEngineType() {
        return _engineType;
    }

    /** @param argEngineType the engine type */
    public void setEngineType(String argEngineType) {
        _engineType = argEngineType;
    }

    /** @return the past days */
    public Integer getPastDays() {
        return _pastDays;
    }

    /** @param argPastDays the past days */
    public void setPastDays(Integer argPastDays) {
        _pastDays = argPastDays;
    }

    /** @return the future days */
    public Integer getFutureDays() {
        return _futureDays;
    }

    /** @param argFutureDays the future days */
    public void setFutureDays(Integer argFutureDays) {
        _futureDays = argFutureDays;
    }

    /** @return the maximum threads */
    public Integer getMaximumThreads() {
        return _maximumThreads;
    }

    /** @param argMaximumThreads the maximum threads */
    public void setMaximumThreads(Integer argMaximumThreads) {
        _maximumThreads = argMaximumThreads;
    }

    /** @return the download times */
    public List<String> getDownloadTimes() {
        return _downloadTimes;
    }

    /** @param argDownloadTimes the download times */
    public void setDownloadTimes(List<String> argDownloadTimes) {
        _downloadTimes = argDownloadTimes;
    }

    /** @return the request headers */
    public Map<String, Object> getRequestHeaders() {
        return _requestHeaders;
    }

    /** @param argRequestHeaders the request headers */
    public void setRequestHeaders(Map<String, Object> argRequestHeaders) {
        _requestHeaders = argRequestHeaders;
    }

    /** @return the access token provider */
    public AccessTokenProvider getAccessTokenProvider() {
        return _accessTokenProvider;
    }

    /** @param argAccessTokenProvider the access token provider */
    public void setAccessTokenProvider(AccessTokenProvider argAccessTokenProvider) {
        _accessTokenProvider = argAccessTokenProvider;
    }
}
