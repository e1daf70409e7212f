package com.jalvotro.hexfall.dialog;

import com.jalvotro.hexfall.dialog.PopupDialog.PopupTarget;

/**
 * Navigation callbacks that take PopupTarget values, plus a close.
 */
public interface ScreenListener
{
	void slideToPrevious(PopupTarget target);
        void slideToNext(PopupTarget target);
	void closeDialog();
}
