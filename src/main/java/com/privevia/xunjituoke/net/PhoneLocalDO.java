/*
 * Two public strings filled straight from the reply, with no accessors or checks.
 */
package com.privevia.xunjituoke.net;

import java.io.Serializable;

/**
 * Where a phone number is registered: carrier (yys) and place (local).
 */
public class PhoneLocalDO implements Serializable {

    public String yys;
    public String local;
}
