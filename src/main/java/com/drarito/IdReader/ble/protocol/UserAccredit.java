/*
 * Declares an empty class that holds no state and has no behavior.
 */
package com.drarito.IdReader.ble.protocol;

public class UserAccredit {

}
