/*
 * Makes every subclass Serializable; this serialVersionUID covers Base alone.
 */
package com.a1b1.recruitclerk.bean;

import java.io.Serializable;

public class Base implements Serializable {
    private static final long serialVersionUID = 1L;
}
