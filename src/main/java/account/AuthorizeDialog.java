/*
 * Two-button prompt whose message is fixed in the constructor. Confirming starts an AuthorizeTask
 * with the stored activity and toast handler, and cancelling does nothing.
 */
package account;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import app.alarm.ToastHandler;

import app.common.TwoButtonDialog;

public final class AuthorizeDialog extends TwoButtonDialog
{
	public final Activity activity;
	public final Handler handler;

	public AuthorizeDialog( Context context, Activity activity, ToastHandler toastHandler )
	{
		super( context, "\u624b\u673a\u5347\u7ea7\u5b89\u535310\u4e4b\u524d\uff0c\u8bf7\u6388\u6743\u652f\u4ed8\u5b9d\u8d26\u53f7\u7ed1\u5b9aVIP\u670d\u52a1\uff0c\u5426\u5219\u5728\u5b89\u535310\u4e2d\u65e0\u6cd5\u4f7f\u7528\u5df2\u8d2d\u4e70\u7684VIP\u3002" );

		this.activity = activity;
		this.handler = toastHandler;
	}

    @Override
	public final void onConfirm()
	{
		// AuthorizeTask makes blocking network calls, so it runs on a new thread rather than the
		// UI thread. Its outcome comes back only as a message on the handler.
		new Thread( new AuthorizeTask( activity, handler ) ).start();
	}

	@Override
	public final void onCancel()
	{
	}
}
