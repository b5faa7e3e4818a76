/*
 * Builds the SDK prompt in code rather than from a layout: a message above one row of buttons. A
 * button is added only when its label is non-empty. On click it optionally dismisses the dialog
 * and then tells the listener which button was pressed with code 1, 2 or 3.
 */
package com.teltario.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltario.listener.CYJHSdkCallBackResultListener;

/**
 * SDK的提示对话框：一段文字加左、右或单个按钮，按钮文字为空则不显示
 */
public class CYJHDialogCommon extends Dialog
{
	private final CYJHSdkCallBackResultListener listener;

	/**
	 * 用法:创建对话框
	 * @param context 上下文
	 * @param listener 按钮回调：左1 右2 单3
	 * @param type 1单按钮 2双按钮
	 * @param message 提示内容
	 * @param leftText 左按钮文字
	 * @param rightText 右按钮文字
	 * @param singleText 单按钮文字
	 * @param dismissOnSide 点击左右按钮后关闭
	 * @param cancelable 返回键可取消
	 * @param dismissOnSingle 点击单按钮后关闭
	 */
	public CYJHDialogCommon(Context context, CYJHSdkCallBackResultListener listener, int type, String message,
			String leftText, String rightText, String singleText, boolean dismissOnSide, boolean cancelable,
			boolean dismissOnSingle)
	{
		super(context);
		this.listener = listener;
		setCancelable(cancelable);
		// Touches outside never close the dialog; only the back key can, and only when cancelable
		// is true.
		setCanceledOnTouchOutside(false);

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		// Converts 16dp to pixels, for example 32px on a screen with density 2.0.
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		root.setPadding(padding, padding, padding, padding);
		TextView text = new TextView(context);
		text.setText(message);
		root.addView(text);
		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		// The call order fixes the buttons left to right: left, then right, then the single button
		// last.
		addButton(buttons, leftText, 1, dismissOnSide);
		addButton(buttons, rightText, 2, dismissOnSide);
		addButton(buttons, singleText, 3, dismissOnSingle);
		root.addView(buttons);
		setContentView(root);
	}

	private void addButton(LinearLayout parent, String label, final int code, final boolean dismiss)
	{
		// A null or empty label adds nothing, so passing only singleText gives a one-button
		// dialog.
		if (TextUtils.isEmpty(label))
		{
			return;
		}
		Button button = new Button(getContext());
		button.setText(label);
		button.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Dismissing comes before the callback, so the listener sees a closed dialog. With
				// dismiss false the dialog stays up after the click.
				if (dismiss)
				{
					dismiss();
				}
				listener.onCallback(code, new Bundle());
			}
		});
		// Zero width with weight 1 splits the row evenly, so two buttons get half each.
		parent.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
	}
}
