package dtv.pos.systemcycle.common;

import dtv.pos.framework.logging.AbstractSimpleLogEventWorker;
import dtv.util.FileUtils;

import java.io.File;
import java.util.List;

/**
 * Simple logging worker that logs when there are files in the SAF queue.
 */
public class LogSafQueueWarningWorker extends AbstractSimpleLogEventWorker {

    private String safDir_ = "tmp/saf";
    /**
     * Filled by isApplicable and read by getLogMessage, so isApplicable must run first.
     */
    private List<File> found_;

    /** {@inheritDoc} */
    @Override
    public boolean isApplicable() {
        File dir = getSafDir();
        found_ = getFiles(dir);
        // No files in the SAF directory means no log entry.
        return !found_.isEmpty();
    }

    /**
     * Sets the SAF directory.
     *
     * @param argSafDir
     *            the safDir to set
     */
    public void setSafDir(String argSafDir) {
        safDir_ = argSafDir;
    }

    /**
     * Get the directory where failed files get put.
     *
     * @return the error storage directory
     */
    protected File getErrorDir() {
        return new File(getSafDir(), "error");
    }

    /**
     * Gets the files in the directory.
     *
     * @param dir
     *            directory to search for files
     * @return list of files
     */
    protected List<File> getFiles(File dir) {
        return FileUtils.getFiles(dir, "");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Object getLogMessage() {
        // Error entries are counted in the "error" subdirectory on each call, while the total
        // comes from the earlier scan.
        File errorDir = new File(getSafDir(), "error");
        int errorCount = getFiles(errorDir).size();

        StringBuilder msg = new StringBuilder();
        msg.append("SAF Queue has ");
        msg.append(found_.size());
        msg.append(" entrie(s) including ");
        msg.append(errorCount);
        msg.append(" error entrie(s)");
        // The builder itself is returned as the message object.
        return msg;
    }

    /**
     * Gets the SAF directory.
     *
     * @return SAF directory
     */
    protected File getSafDir() {
        return FileUtils.toXstoredataFile(new File(safDir_));
    }
}
