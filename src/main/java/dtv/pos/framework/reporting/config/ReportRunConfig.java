package dtv.pos.framework.reporting.config;

/**
 * One report of a report group: the report, the rule deciding whether it runs now, and what is done
 * with the filled report (saved under a name, printed).
 */
public class ReportRunConfig {
    private String _reportName;
    private String _ruleClass;
    private String _saveName;
    private boolean _print;
    private String _parameters;

    /** @return the name of the report */
    public String getReportName() {
        return _reportName;
    }

    /** @param argReportName the name of the report */
    public void setReportName(String argReportName) {
        _reportName = argReportName;
    }

    /** @return the class name of the IReportRunRule, or null to run always */
    public String getRuleClass() {
        return _ruleClass;
    }

    /** @param argRuleClass the class name of the rule */
    public void setRuleClass(String argRuleClass) {
        _ruleClass = argRuleClass;
    }

    /** @return the name the filled report is saved under (store-owned), or null */
    public String getSaveName() {
        return _saveName;
    }

    /** @param argSaveName the name to save under */
    public void setSaveName(String argSaveName) {
        _saveName = argSaveName;
    }

    /** @return true to print the filled report on the report's printer */
    public boolean isPrint() {
        return _print;
    }

    /** @param argPrint true to print */
    public void setPrint(boolean argPrint) {
        _print = argPrint;
    }

    /** @return the parameters as a query string "a=b&amp;c=d", or null */
    public String getParameters() {
        return _parameters;
    }

    /** @param argParameters the parameters as a query string */
    public void setParameters(String argParameters) {
        _parameters = argParameters;
    }
}
