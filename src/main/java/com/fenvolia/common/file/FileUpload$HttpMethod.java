package com.fenvolia.common.file;

public enum FileUpload$HttpMethod {
        GET, POST, DELETE, PUT;
    }
