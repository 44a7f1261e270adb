package dtv.pos.docbuilding;

import dtv.pos.iframework.form.IEditModel;

/**
 * Defines an interface for various report builders.
 */
public interface IReportBuilder {

    /**
     * This method prints a report. The name will be used to look up the template.
     * 
     * @param argModel the configuration for the template builder
     * @param argName the name of the report. It will be used to retrieve correct content template.
     * @return the result of the printing.
     */
    boolean printReport(IEditModel argModel, String argName);

}
