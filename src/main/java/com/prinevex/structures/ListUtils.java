package com.prinevex.structures;

import com.prinevex.Utlities.Userutlities;

/**
 * A profile found by the greetings search: the user holder plus the profile's cover.
 */
public class ListUtils extends Userutlities {
    /**
     * Package-private. Only the setter is shown.
     */
    String cover;

    public void setcover(String cover) {
        this.cover = cover;
    }
}
