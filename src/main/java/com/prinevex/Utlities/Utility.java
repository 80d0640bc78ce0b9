/*
 * Empty class: no fields or methods, only the implicit constructor.
 */
package com.prinevex.Utlities;

public class Utility {

}
