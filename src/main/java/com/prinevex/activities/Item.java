package com.prinevex.activities;

import android.graphics.Bitmap;

/**
 * One cell of the gift grid: the gift's image and its title.
 */
public class Item {
    private Bitmap image;
    private String title;

    public Item(Bitmap image, String title) {
        this.image = image;
        this.title = title;
    }

    public Bitmap getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }
}
