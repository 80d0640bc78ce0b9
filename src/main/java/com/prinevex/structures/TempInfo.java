package com.prinevex.structures;

/**
 * One row of the wallet list; the rows carry no data yet.
 */
public class TempInfo {
}
