/*
 * Holds the single string field tel_x parsed from the bind reply.
 */
package com.privevia.xunjituoke.net;

import java.io.Serializable;

/**
 * The result of ffhBind: the middle number to dial.
 */
public class FfhBindDO implements Serializable {

    public String tel_x;
}
