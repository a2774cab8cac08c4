/*
 * Kinds of playback item, each with a display label read from string resources through
 * CustomApplication.instance. The labels are resolved once, when the enum class initializes, so
 * CustomApplication.instance must be set before the enum is first used; getmLabel returns that
 * stored text.
 */
package com.ixnelor.android.gzdsq.alarm;

import com.ixnelor.android.gzdsq.CustomApplication;
import com.ixnelor.android.gzdsq.R;

public enum MyPlayType
{
    HEAD(CustomApplication.instance.getString(R.string.xianzaishiketype)),
    TIME(CustomApplication.instance.getString(R.string.timetype)),
    DATE(CustomApplication.instance.getString(R.string.yangli)),
    NONGLI(CustomApplication.instance.getString(R.string.nongli)),
    HUILI(CustomApplication.instance.getString(R.string.huili)),
    WEEK(CustomApplication.instance.getString(R.string.xingqitype)),
    JIERI(CustomApplication.instance.getString(R.string.jieritype)),
    RECORD(CustomApplication.instance.getString(R.string.luyin)),
    TTS(CustomApplication.instance.getString(R.string.ttstype)),
    MUSIC(CustomApplication.instance.getString(R.string.yinyuetype)),
    BATTERY(CustomApplication.instance.getString(R.string.dianliangtype));

    private String mLabel;

    MyPlayType(String label)
    {
        mLabel = label;
    }

    public String getmLabel()
    {
        return mLabel;
    }

}
