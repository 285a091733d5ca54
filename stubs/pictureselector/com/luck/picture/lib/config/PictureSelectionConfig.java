/*
 * Stand-in for PictureSelector 3.x (com.luck.picture.lib): the selection settings.
 */
package com.luck.picture.lib.config;

public class PictureSelectionConfig {
    public int maxVideoSelectNum;
}
