/*
 * Defines five fixed constants, GRAYSCALE to SKETCH, with no fields or behaviour.
 */
package com.prinevex.activities;

public enum FilterType {
    GRAYSCALE,
    TOON,
    VIGNETTE,
    INVERT,
    SKETCH
}
