/*
 * Stand-in for the Hikvision HatomPlayer SDK's ErrorCodes (com.hikvision.hatomplayer.player): turns a
 * PlayM4 error into the player's error code (here the PlayM4 code itself).
 */
package com.hikvision.hatomplayer.player;

final class ErrorCodes {
    static int toErrorCode(int playerError) {
        return playerError;
    }
}
