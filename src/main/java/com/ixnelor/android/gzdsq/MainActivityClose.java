package com.ixnelor.android.gzdsq;

/**
 * Adds nothing. It behaves exactly as MainActivityShow under a separate class name.
 */
public class MainActivityClose extends MainActivityShow {

}
