package com.google.android.gms.internal;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The message builders keep the int they are given for field 1. */
public class ProtoBuildersTest {
    @Test
    public void intSetterKeepsItsValue() {
        assertEquals(7, rm.y().j(7).h().u());
        assertEquals(7, rn.y().j(7).h().u());
        assertEquals(7, ro.v().j(7).h().t());
    }
}
