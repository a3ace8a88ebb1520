package com.fenvolia.common.ads;

import z1.c_2;

public enum ConsentStatus {
    @c_2("unknown")
    UNKNOWN,
    @c_2("non_personalized")
    NON_PERSONALIZED,
    @c_2("personalized")
    PERSONALIZED
}
