/*
 * Records finger strokes as Paths and redraws all of them on each invalidate: a down touch starts
 * a path, each move extends the latest one, and clear empties the list.
 */
package com.ixtarix.paint;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the strokes a finger paints and draws them over what lies below.
 */
public class PaintView extends View {

	final List<Path> strokes = new ArrayList<Path>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public PaintView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.DKGRAY);
		paint.setStyle(Paint.Style.STROKE);
		// The width is 24 density-independent pixels; at density 2 that is 48 pixels.
		paint.setStrokeWidth(24 * getResources().getDisplayMetrics().density);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeJoin(Paint.Join.ROUND);
	}

	public void clear() {
		strokes.clear();
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			Path path = new Path();
			path.moveTo(event.getX(), event.getY());
			strokes.add(path);
			break;
		case MotionEvent.ACTION_MOVE:
			// A move with no earlier down has no path to extend, so it is skipped.
			if (!strokes.isEmpty()) {
				strokes.get(strokes.size() - 1).lineTo(event.getX(), event.getY());
			}
			break;
		default:
			break;
		}
		invalidate();
		// Returning true on the down touch keeps the following move events coming to this view.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (Path path : strokes) {
			canvas.drawPath(path, paint);
		}
	}
}
