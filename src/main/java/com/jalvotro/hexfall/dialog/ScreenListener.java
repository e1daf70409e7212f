package com.jalvotro.hexfall.dialog;

/**
 * Navigation callbacks that take PopupTarget values, plus a reset.
 */
public interface ScreenListener
{
	void select(PopupTarget target);
        void setNext(PopupTarget target);
	void reset();
}
