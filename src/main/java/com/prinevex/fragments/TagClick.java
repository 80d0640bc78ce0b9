/*
 * Declares one callback, clickedTag, that receives a CharSequence from its caller.
 */
package com.prinevex.fragments;

public interface TagClick {
	void clickedTag(CharSequence charSequence);
}
