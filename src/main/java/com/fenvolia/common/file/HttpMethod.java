/*
 * The four HTTP request methods GET, POST, DELETE and PUT.
 */
package com.fenvolia.common.file;

public enum HttpMethod {
        GET, POST, DELETE, PUT;
    }
