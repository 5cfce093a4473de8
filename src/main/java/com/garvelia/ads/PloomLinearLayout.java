/*
 * Passes each new size from onSizeChanged to at most one listener, after the superclass has
 * handled it. The only constructor takes attributes, as a layout inflater needs.
 */
package com.garvelia.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The banner holder; it tells its listener each new size, so the content can move below it.
 */
public class PloomLinearLayout extends LinearLayout
{
	public interface OnPloomViewChanged
	{
		void onResized(int width, int height);
	}

	private OnPloomViewChanged listener;

	public PloomLinearLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * A later call replaces the listener, and null stops the reports.
	 */
	public void setOnPloomViewChangedListener(OnPloomViewChanged listener)
	{
		this.listener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		if(listener != null)
		{
			listener.onResized(w, h);
		}
	}
}
