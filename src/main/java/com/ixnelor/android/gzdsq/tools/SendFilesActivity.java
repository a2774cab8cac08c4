/*
 * Lays out the apps that accept an ACTION_SEND of any type as a grid, three per row, and sends the
 * file named by the "filepath" extra to the app the user taps. With the "needzip" extra set, a
 * background thread first writes AlarmRegistry's data files into that file as a zip. The thread
 * reports through messageHandler: 101 shows a loading dialog, 102 launches the send intent and
 * finishes, and 103 only finishes. viewToInfo maps each tapped cell back to its ResolveInfo.
 * onCreate builds both that map and the handler, so it must run before any onClick.
 */
package com.ixnelor.android.gzdsq.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnelor.android.gzdsq.R;

import alarm.AlarmRegistry;

import app.common.AlphaTouchListener;
import app.common.FileUtils;
import app.common.ProgressDialog;
import app.common.ScreenHelper;
import app.common.ZipHelper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipOutputStream;

public class SendFilesActivity extends Activity implements OnClickListener {
    /**
     * Keys are the enabled cell layouts built in onCreate, and values are their ResolveInfo.
     * Placeholder cells are never put here.
     */
    public HashMap viewToInfo = new HashMap();
    public ProgressDialog pd;
    /**
     * Set from the "needzip" extra in onCreate, defaulting to false. It decides whether onClick
     * zips before sending or sends at once.
     */
    public boolean needZip = false;
    /**
     * Weight 1 with MATCH_PARENT width makes the three cells in a row share its width equally. A
     * disabled cell gets no click listener and is INVISIBLE rather than GONE, so it still takes up
     * its share.
     */
    public final LinearLayout createAppView(LinearLayout parent, ResolveInfo app, boolean enabled) {
        LinearLayout v = new LinearLayout(this);
        v.setOrientation(LinearLayout.VERTICAL);
        v.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams v_param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f);
        v.setLayoutParams(v_param);
        if (enabled) v.setOnClickListener(this);
        else v.setVisibility(View.INVISIBLE);
        parent.addView(v);
        ImageView iv_icon = new ImageView(this);

        v.addView(iv_icon);
        LinearLayout.LayoutParams iv_param = new LinearLayout.LayoutParams(iconSize, iconSize);
        iv_icon.setLayoutParams(iv_param);
        iv_icon.setImageDrawable(app.loadIcon(getPackageManager()));

        TextView tv_lable = new TextView(this);
        v.addView(tv_lable);
        tv_lable.setGravity(Gravity.CENTER);
        tv_lable.setTextSize(13);
        LinearLayout.LayoutParams tv_param = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tv_lable.setLayoutParams(tv_param);
        tv_lable.setText(app.loadLabel(getPackageManager()));
        return v;
    }

    /**
     * onCreate replaces this default with one sixth of the real screen width before building any
     * cell. For example, a 1080 px wide screen gives 180 px icons.
     */
    public int iconSize = 100;
    @Override
    public void onClick(View v) {
        // The grey background stays as feedback, because the activity finishes or shows a dialog
        // next.
        v.setBackgroundColor(Color.rgb(0xea, 0xea, 0xea));
        File apkFile = null;
        Intent queryIntent = new Intent(Intent.ACTION_MAIN, null);
        queryIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<PackageInfo> pis = getPackageManager().getInstalledPackages(0);
        for (PackageInfo pi : pis) {
            // The click is dropped if this app's own package is not among the installed packages.
            if (pi.applicationInfo.packageName.equals(getPackageName())) {
                apkFile = new File(pi.applicationInfo.sourceDir);
                break;
            }
        }
        if (apkFile == null) {
            return;
        }
        // The cast assumes v is an enabled cell registered in viewToInfo.
        ResolveInfo app = (ResolveInfo) viewToInfo.get(v);
        ActivityInfo activity = app.activityInfo;
        String className = activity.name;
        String packageName = activity.packageName;
        final Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.addCategory(Intent.CATEGORY_DEFAULT);
        // An explicit component sends the intent straight to the tapped activity, with no chooser.
        sendIntent.setComponent(new ComponentName(packageName, className));
        sendIntent.setType("*/*");
        String fpath = getIntent().getStringExtra("filepath");
        // The "filepath" extra is required, since new File(null) throws NullPointerException.
        final File targetFile = new File(fpath);
        // The URI is built before the zip is written; it points at the same path the thread fills
        // in.
        sendIntent.putExtra(Intent.EXTRA_STREAM, FileUtils.getFileUri(this, targetFile));

        if ( needZip) {
            // Zipping runs off the UI thread. Only messageHandler touches views, because it runs
            // on the thread that created it in onCreate.
            new Thread() {
                @Override
                public final void run() {
                    Message msg = new Message();
                    msg.arg1 = 101;
                    messageHandler.sendMessage(msg);
                    // Prepared before the try so the catch can switch it to 103. Exactly one
                    // completion message is then sent whether or not zipping succeeds.
                    Message donemsg = new Message();
                    donemsg.arg1 = 102;
                    donemsg.obj = sendIntent;
                    try {
                        File[] fs = AlarmRegistry.listDataFiles();
                        FileOutputStream fout = new FileOutputStream(targetFile);
                        BufferedOutputStream bos = new BufferedOutputStream(fout);
                        ZipOutputStream zos = new ZipOutputStream(bos);
                        for (File f : fs) {
                            // A directory passes its own name as the second argument and a plain
                            // file passes an empty string.
                            ZipHelper.addToZip(f, f.isDirectory() ? f.getName() : "", zos);
                        }

                        zos.closeEntry();
                        // Closing the ZipOutputStream also closes the buffered and file streams
                        // beneath it, which flushes the zip into targetFile.
                        zos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                        donemsg.arg1 = 103;
                    }
                    messageHandler.sendMessage(donemsg);
                }
            }.start();
            // Returns without finishing; the handler finishes the activity once 102 or 103
            // arrives.
            return;
        } else {
            // Sending directly needs no dialog; any one still open is cancelled before leaving.
            if (pd != null) {
                pd.cancel();
            }
            startActivity(sendIntent);
            this.finish();
        }
    }




    @SuppressLint("HandlerLeak")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectapk);
        ScreenHelper.setup(this);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Intent intent = getIntent();
        // Without the extra, files are sent as they are.
        needZip = intent.getBooleanExtra("needzip", false);
        String title = intent.getStringExtra("title");
        // The layout's own title stays unless the extra is non-blank.
        if ( title != null && !title.trim().isEmpty() ) {
            ((TextView)this.findViewById(R.id.fenxiangtitle)).setText(title);
        }
        final ImageView back = (ImageView) this.findViewById(R.id.backview);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                SendFilesActivity.this.finish();
            }
        });
        back.setOnTouchListener(new AlphaTouchListener(back));

        final LinearLayout yycontainer = (LinearLayout) this.findViewById(R.id.yycontainer);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(displayMetrics);
        iconSize = displayMetrics.widthPixels / 6;
        List<ResolveInfo> appList = new ArrayList<ResolveInfo>();
        Intent queryIntent = new Intent(Intent.ACTION_SEND);
        queryIntent.addCategory(Intent.CATEGORY_DEFAULT);
        queryIntent.setType("*/*");
        List<ResolveInfo> pis = getPackageManager().queryIntentActivities(queryIntent, 0);
        // Each match of the two package prefixes is inserted at index 0, so later matches end up
        // ahead of earlier ones. All other apps keep the query's order.
        for (ResolveInfo app : pis) {
            String packageName = app.activityInfo.packageName;
            if (packageName.startsWith("com.tencent.mobileqq")) {
                appList.add(0, app);
                continue;
            }
            if (packageName.startsWith("com.tencent.mm")) {
                appList.add(0, app);
                continue;
            }
            appList.add( app);
        }
        // Pads the count to a multiple of three. For example, 7 apps gives 7 % 3 = 1, so 2
        // placeholders, and the loop runs 9 times to fill three full rows.
        int modcount = appList.size() % 3;
        if (modcount != 0) modcount = 3 - modcount;
        LinearLayout l = null;
        // Placeholder cells reuse the last app so they get the same size, then stay invisible
        ResolveInfo app = null;
        for (int i = 0; i < appList.size() + modcount; ++i) {
            boolean enable = false;
            // Placeholders always follow at least one real app in the same unfinished row, so l
            // and app are non-null here. An empty list gives modcount 0, and the loop never runs.
            if (i >= appList.size()) {
                createAppView(l, app, false);
                continue;
            } else {
                app = appList.get(i);
                enable = true;
            }
            // Indices 0, 3, 6 and so on start a new horizontal row; the next two cells join it.
            if (i % 3 == 0) {
                l = new LinearLayout(this);
                l.setOrientation(LinearLayout.HORIZONTAL);
                l.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                yycontainer.addView(l);
            }
            LinearLayout v = createAppView(l, app, enable);
            // Only real app cells are mapped, so only they can reach onClick's lookup.
            viewToInfo.put(v, app);
        }

        messageHandler = new Handler() {
            @Override
            public final void handleMessage(Message menuItem) {
                // This class only posts 101, 102 and 103; 111 shows the same dialog with a
                // different message.
                if (menuItem.arg1 == 101 || menuItem.arg1 == 111) {
                    // Each show request creates a new dialog and replaces pd, which the 102 and
                    // 103 branches cancel.
                    pd = new LoadingDialog(SendFilesActivity.this);
                    String title = "";
                    if (menuItem.arg1 == 101) {
                        title = getString(R.string.zhengzaiyasuo);
                    } else if (menuItem.arg1 == 111) {
                        title = getString(R.string.wenjianchulizhong);
                    }
                    pd.messageView.setText(title);
                    // The dialog cannot be cancelled, so the user cannot leave it while the zip is
                    // being written.
                    pd.setCancelable(false);
                    pd.show();
                } else if (menuItem.arg1 == 102) {
                    if (pd != null) pd.cancel();
                    // obj carries the send intent attached to donemsg by the zip thread.
                    startActivity((Intent) menuItem.obj);
                    SendFilesActivity.this.finish();
                } else if (menuItem.arg1 == 103) {
                    if (pd != null) pd.cancel();
                    SendFilesActivity.this.finish();
                }
            }
        };

    }

    public Handler messageHandler;



}
