/*
 * Builds the column list and matching placeholder list of an SQL INSERT, for use with bound
 * parameters.
 */
package com.garronor.extramarks.ctp.db;

public class DBHelperUtils {

    public String generateValuesForQuery(String[] columnNames) {
        String columns = "(";
        String values = "(";

        String valueQuery = null;
        try {
            int len = columnNames.length;
            int i = 1;
            for (String name : columnNames) {
                // i counts from 1, so only the last name gets no trailing comma: {"a","b"} gives
                // "(a,b) values (?,?)".
                if (i == len) {
                    columns = columns + name;
                    values = values + "?";
                } else {
                    columns = columns + name + ",";
                    values = values + "?,";
                }
                i++;
            }
            columns = columns + ")";
            values = values + ")";
            valueQuery = columns + " values " + values;
        } catch (Exception e) {
        }
        return valueQuery;
    }

}
