/*
 * One-button notice whose confirm deletes the time-id file, so isTimeIdValid fails until the user
 * logs in again.
 */
package account;

import android.app.Activity;

import app.common.SingleButtonDialog;

public final class NotPurchasedDialog extends SingleButtonDialog
{
	public NotPurchasedDialog( Activity context )
	{
		super( context, "\u5f53\u524d\u8d26\u53f7\u672a\u8d2d\u4e70VIP\u670d\u52a1\u3002" );
	}

    @Override
	public final void onConfirm()
	{
		//未购买时删除当前登录记录
		LicenseFiles.getTimeIdFile().delete();
	}
}
