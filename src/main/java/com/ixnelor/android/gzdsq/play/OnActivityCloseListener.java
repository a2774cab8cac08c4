/*
 * An abstract, empty subclass of MyAdActivity that adds no behaviour.
 */
package com.ixnelor.android.gzdsq.play;

import com.ixnelor.android.gzdsq.ad.MyAdActivity;

public abstract class OnActivityCloseListener extends MyAdActivity {

}
