/*
 * Stand-in for EasyFloat (com.lzf.easyfloat): where a float window shows.
 */
package com.lzf.easyfloat.enums;

public enum ShowPattern {
    CURRENT_ACTIVITY
}
