/* Stand-in for the vivo Push SDK's initialisation exception. */
package com.vivo.push.util;

public class VivoPushException extends Exception {
}
