package com.micros.xstore.config.report;

import java.util.ArrayList;
import java.util.List;

/**
 * The data template of a report: where its rows come from (a named query run with the report's
 * parameters, unless an operation hands the rows over) and its parameters.
 */
public class DataTemplate {
    private String _name;
    private String _query;
    private Parameters _parameters = new Parameters();

    /** @return the name */
    public String getName() {
        return _name;
    }

    /** @param argName the name */
    public void setName(String argName) {
        _name = argName;
    }

    /** @return the name of the query giving the rows, or null */
    public String getQuery() {
        return _query;
    }

    /** @param argQuery the name of the query giving the rows */
    public void setQuery(String argQuery) {
        _query = argQuery;
    }

    /** @return the parameters */
    public Parameters getParameters() {
        return _parameters;
    }

    /** @param argParameters the parameters */
    public void setParameters(Parameters argParameters) {
        _parameters = argParameters;
    }

    /** The parameters of a data template. */
    public static class Parameters {
        private final List<ParameterType> _parameters = new ArrayList<>();

        /** @return the parameters */
        public List<ParameterType> getParameters() {
            return _parameters;
        }
    }
}
