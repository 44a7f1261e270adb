package dtv.cheetah;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.pdfbox.pdmodel.PDDocument;

/**
 * Holds the reports made for mobile devices until the mobile server fetches them (by id, once).
 */
public class Util {
    private static final Map<String, PDDocument> REPORTS = new ConcurrentHashMap<>();

    private Util() {
    }

    /**
     * Keeps a report for the mobile server.
     * @param argReportId the id in the report's URL
     * @param argReport the report
     */
    public static void putReport(String argReportId, PDDocument argReport) {
        REPORTS.put(argReportId, argReport);
    }

    /**
     * Hands a kept report over (and forgets it).
     * @param argReportId the id in the report's URL
     * @return the report, or null
     */
    public static PDDocument takeReport(String argReportId) {
        return REPORTS.remove(argReportId);
    }
}
