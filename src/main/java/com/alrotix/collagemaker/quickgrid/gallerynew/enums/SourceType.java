/*
 * Three plain source kinds, Gallery, Photo and Video, with no attached behaviour.
 */
package com.alrotix.collagemaker.quickgrid.gallerynew.enums;

public enum SourceType {

    Gallery,
    Photo,
    Video;

}
