package com.micros.xstore.config.report;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;

/**
 * The definition of a report: its name and title, its data template, the printer and request
 * attributes it prints with, its columns, its label sheet layout, and free properties
 * (mail addresses...).
 */
public class ReportDefinition {
    private String _name;
    private String _title;
    private String _promptMessage;
    private String _dataTemplate;
    private String _printer;
    private String _printerRequestType;
    private boolean _promptPageRange;
    private Integer _labelColumnCount;
    private Integer _labelRowCount;
    private String _labelUsage;
    private String _outputContextType = "DOCUMENT";
    private boolean _landscape;
    private final List<ReportColumn> _columns = new ArrayList<>();
    private final Map<String, String> _properties = new LinkedHashMap<>();

    /** @return the name */
    public String getName() {
        return _name;
    }

    /** @param argName the name */
    public void setName(String argName) {
        _name = argName;
    }

    /** @return the title (a translation key or text), or null for the name */
    public String getTitle() {
        return _title;
    }

    /** @param argTitle the title */
    public void setTitle(String argTitle) {
        _title = argTitle;
    }

    /** @return the message shown when prompting for the parameters (a translation key), or null */
    public String getPromptMessage() {
        return _promptMessage;
    }

    /** @param argPromptMessage the prompt message */
    public void setPromptMessage(String argPromptMessage) {
        _promptMessage = argPromptMessage;
    }

    /** @return the name of the data template */
    public String getDataTemplate() {
        return _dataTemplate;
    }

    /** @param argDataTemplate the name of the data template */
    public void setDataTemplate(String argDataTemplate) {
        _dataTemplate = argDataTemplate;
    }

    /** @return the name of the printer attributes */
    public String getPrinter() {
        return _printer;
    }

    /** @param argPrinter the name of the printer attributes */
    public void setPrinter(String argPrinter) {
        _printer = argPrinter;
    }

    /** @return the name of the print request attributes */
    public String getPrinterRequestType() {
        return _printerRequestType;
    }

    /** @param argPrinterRequestType the name of the print request attributes */
    public void setPrinterRequestType(String argPrinterRequestType) {
        _printerRequestType = argPrinterRequestType;
    }

    /** @return true to ask for the pages to print */
    public boolean getPromptPageRange() {
        return _promptPageRange;
    }

    /** @param argPromptPageRange true to ask for the pages to print */
    public void setPromptPageRange(boolean argPromptPageRange) {
        _promptPageRange = argPromptPageRange;
    }

    /** @return the labels across a label sheet, or null */
    public Integer getLabelColumnCount() {
        return _labelColumnCount;
    }

    /** @param argLabelColumnCount the labels across a label sheet */
    public void setLabelColumnCount(Integer argLabelColumnCount) {
        _labelColumnCount = argLabelColumnCount;
    }

    /** @return the labels down a label sheet, or null */
    public Integer getLabelRowCount() {
        return _labelRowCount;
    }

    /** @param argLabelRowCount the labels down a label sheet */
    public void setLabelRowCount(Integer argLabelRowCount) {
        _labelRowCount = argLabelRowCount;
    }

    /** @return the label usage of a label layout (ITEM_TAG...), or null for a report */
    public String getLabelUsage() {
        return _labelUsage;
    }

    /** @param argLabelUsage the label usage */
    public void setLabelUsage(String argLabelUsage) {
        _labelUsage = argLabelUsage;
    }

    /** @return the name of the output context the values are formatted for */
    public String getOutputContextType() {
        return _outputContextType;
    }

    /** @param argOutputContextType the name of the output context */
    public void setOutputContextType(String argOutputContextType) {
        _outputContextType = argOutputContextType;
    }

    /** @return true to lay the pages out landscape */
    public boolean getLandscape() {
        return _landscape;
    }

    /** @param argLandscape true to lay the pages out landscape */
    public void setLandscape(boolean argLandscape) {
        _landscape = argLandscape;
    }

    /** @return the columns */
    public List<ReportColumn> getColumns() {
        return _columns;
    }

    /** @return the free properties */
    public Map<String, String> getProperties() {
        return _properties;
    }

    /** @return the title as shown in lists (its text where it is a translation key), else the name */
    @Override
    public String toString() {
        return (_title == null) ? String.valueOf(_name)
                : FormattableFactory.getInstance().getSimpleFormattable(_title).toString(OutputContextType.VIEW);
    }
}
