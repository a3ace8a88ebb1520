/*
 * Describes a query by a target class and an ok flag, which start as null and false. The setters
 * return this so both can be set in one chained expression.
 */
package com.fenvolia.common.tasker;

public class RequestQuery {
    private Class<?> clazz;
    private boolean setOk;

    public Class<?> getClazz() {
        return this.clazz;
    }

    public RequestQuery setClazz(Class<?> clazz) {
        this.clazz = clazz;
        return this;
    }

    public boolean isSetOk() {
        return this.setOk;
    }

    public RequestQuery setSetOk(boolean setOk) {
        this.setOk = setOk;
        return this;
    }
}
