/*
 * A finger-painting layer: touches draw into an offscreen bitmap, and onDraw copies that bitmap to
 * the screen. onSizeChanged must run before any drawing or loading, because it creates the bitmap
 * and canvas and sets the width and height that resetCanvas and loadBitmap use. Each touch-down
 * snapshots the bitmap for undo. Setting Color.GRAY as the pen colour switches to a rainbow mode
 * whose hue advances on every touch event. The one-argument constructor also adds hidden star
 * images to the host activity's layout.
 */
package com.cydedor.OtonaNurieFlower.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cydedor.OtonaNurieFlower.R;

import java.util.ArrayList;

public class MyView extends View {
	private Bitmap bitmap;
	private Canvas canvas;
	private Path path;
	private Paint paint;
	private float lastX;
	private float lastY;
	/**
	 * The default pen is translucent black; the paint always uses the alpha of whatever colour
	 * setColor last received.
	 */
	private int color = Color.parseColor("#20000000");
	private int strokeWidth = 10;

	/**
	 * Fully transparent; used for the background and for wiping the bitmap, so the view stays
	 * see-through.
	 */
	private final int clearColor = Color.parseColor("#00000000");
	private int width;
	private int height;
	private ArrayList colorHistory = new ArrayList();
	private ArrayList redoHistory = new ArrayList();
	private ArrayList undoHistory = new ArrayList();

	private ImageView[] stars;

	public MyView(Context c) {
		super(c);
		this.setBackgroundColor(this.clearColor);
		this.setFocusable(true);
		this.context = c;

		// starCount is already 30 here even though it is declared further down, because field
		// initializers run before the constructor body.
		this.stars = new ImageView[this.starCount];
		// c must be an Activity whose layout contains a RelativeLayout with id layout.
		RelativeLayout container = ((RelativeLayout) ((Activity) c)
				.findViewById(R.id.layout));
		for (int i = 0; i < this.starCount; i++) {
			this.stars[i] = new ImageView(c);
			this.stars[i].setImageResource(R.drawable.star);
			this.stars[i].setScaleType(ImageView.ScaleType.CENTER);
			this.stars[i].setVisibility(View.INVISIBLE);
			container.addView(stars[i]);
		}

		this.initPaint();
	}

	/**
	 * Used for XML inflation; unlike the other constructor, it adds no stars.
	 */
	public MyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setBackgroundColor(this.clearColor);
		this.setFocusable(true);
		this.context = context;

		this.initPaint();
	}

	/**
	 * Rebuilds the path and paint with the current stroke width, FILL style and no pen colour;
	 * resetCanvas then restores the colour and the STROKE style.
	 */
	private void initPaint() {
		this.path = new Path();
		this.paint = new Paint();
		this.paint.setAntiAlias(true);
		this.paint.setDither(true);
		this.paint.setStyle(Paint.Style.FILL);
		this.paint.setStrokeJoin(Paint.Join.ROUND);
		this.paint.setStrokeCap(Paint.Cap.ROUND);
		this.paint.setStrokeWidth(this.strokeWidth);
	}

	/**
	 * Needs canvas, width and height, so it can run only after onSizeChanged. CLEAR mode zeroes
	 * every pixel whatever the paint colour is.
	 */
	private void resetCanvas() {
		this.paint.setXfermode(null);
		this.paint.setAlpha(255);
		this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		this.paint.setColor(this.clearColor);
		this.paint.setStyle(Paint.Style.FILL);
		this.canvas.drawRect(0.0F, 0.0F, this.width, this.height, this.paint);

		this.paint.setXfermode(null);
		this.paint.setAlpha(255);
		this.paint.setColor(this.clearColor);
		this.paint.setStyle(Paint.Style.FILL);
		this.canvas.drawRect(0.0F, 0.0F, this.width, this.height, this.paint);

		// Strokes are drawn as outlines of the path, and setColor puts back the pen colour that
		// the clear colour had replaced.
		this.paint.setStyle(Paint.Style.STROKE);

		this.setColor(this.color);
		this.invalidate();
	}

	private int starIndex = 0;
	private int starCount = 30;

	/**
	 * Builds a fresh array of hidden stars and adds them to the layout with id container.
	 */
	public final void addStars() {
		Activity activity = (Activity) this.getContext();

		this.stars = new ImageView[this.starCount];
		RelativeLayout container = (RelativeLayout) activity
				.findViewById(R.id.container);
		for (int i = 0; i < this.starCount; i++) {
			this.stars[i] = new ImageView(activity);
			this.stars[i].setImageResource(R.drawable.star);
			this.stars[i].setScaleType(ImageView.ScaleType.CENTER);
			this.stars[i].setVisibility(View.INVISIBLE);
			container.addView(stars[i]);
		}
	}

	/**
	 * The paint takes the full ARGB value, so argb(16, 255, 0, 0) paints red at alpha 16.
	 */
	public final void setColor(int color) {
		this.color = color;
		paint.setAlpha(255);
		this.paint.setColor(color);
	}

	/**
	 * Recycles the current drawing and centres the given bitmap on a new view-sized one. For
	 * example, 800x600 in a 960x640 view lands at (80, 20), and a wider image gets a negative
	 * offset and is cropped.
	 */
	public final void loadBitmap(Bitmap bitmap) {
		if (this.bitmap != null) {
			this.bitmap.recycle();
		}
		this.bitmap = Bitmap.createBitmap(this.width, this.height,
				Bitmap.Config.ARGB_8888);
		this.canvas = new Canvas(this.bitmap);
		this.canvas.drawColor(this.clearColor);
		this.canvas.drawBitmap(bitmap, (this.width - bitmap.getWidth()) / 2,
				(this.height - bitmap.getHeight()) / 2, null);
		this.invalidate();
	}

	/**
	 * 塗りエリアを全消去する
	 */
	public final void clear() {
		// Undo snapshots are dropped too, so a clear cannot be undone.
		this.canvas.drawColor(this.clearColor);

		this.undoHistory.clear();

		this.initPaint();
		this.resetCanvas();
		this.invalidate();
	}

	/**
	 * ペン幅を設定する
	 * 
	 * @param strokeWidth
	 */
	public final void setStrokeWidth(int strokeWidth) {
		this.strokeWidth = strokeWidth;
		this.paint.setStrokeWidth(strokeWidth);
	}

	public final int getColor() {
		return this.color;
	}

	public final Bitmap getBitmap() {
		return this.bitmap;
	}

	private Context context;

	/**
	 * Makes the newest snapshot the live bitmap. The path is nulled, and the next touch-down
	 * creates a new one.
	 */
	public final void undo() {
		if (this.undoHistory.size() > 0) {
			this.bitmap = (Bitmap) this.undoHistory
					.get(this.undoHistory.size() - 1);
			this.canvas = new Canvas(this.bitmap);
			this.path = null;

			this.undoHistory.remove(this.undoHistory.size() - 1);

			this.invalidate();
		}
	}

	/**
	 * The rainbow hue in degrees, stepped by 4 and wrapped to 0 at 360, so one cycle takes 90
	 * steps.
	 */
	int hue = 0;
	/**
	 * A pen colour equal to this selects rainbow mode instead of a grey stroke.
	 */
	final int grayColor = Color.GRAY;

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawBitmap(this.bitmap, 0.0F, 0.0F, null);

	}

	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Every resize starts a blank bitmap of the new size, so anything drawn before is lost.
		this.bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		this.canvas = new Canvas(this.bitmap);
		this.canvas.drawColor(this.clearColor);

		this.width = w;
		this.height = h;
		this.resetCanvas();
	}

	/**
	 * The undo list grows to at most historyLimit + 1 snapshots; with 0 that is one, so only the
	 * last stroke can be undone.
	 */
	int historyLimit = 0;

	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// ここは、アンドゥ履歴保存
			{

				// ヒストリーオーバーチェック
				if (this.undoHistory.size() > this.historyLimit) {
					this.undoHistory.remove(0);
				}

				// アンドゥに加える
				Bitmap b = bitmap.copy(Bitmap.Config.ARGB_8888, true);
				this.undoHistory.add(b);

				this.path = new Path();
				this.lastX = x;
				this.lastY = y;

				// ドットを追加
				Paint touchDotPaint = new Paint();
				int dotColor = this.color;
				// In rainbow mode the dot takes the next hue at alpha 50 instead of grey.
				if (this.color == this.grayColor) {
					this.hue += 4;
					if (this.hue >= 360) {
						this.hue = 0;
					}
					int hsvColor = Color
							.HSVToColor(new float[] { this.hue, 100f, 100f });
					dotColor = Color.argb(50, Color.red(hsvColor),
							Color.green(hsvColor), Color.blue(hsvColor));
				}
				touchDotPaint.setColor(dotColor);
				touchDotPaint.setStyle(Paint.Style.FILL);
				touchDotPaint.setAntiAlias(true);
				touchDotPaint.setMaskFilter(new BlurMaskFilter(8f,
						BlurMaskFilter.Blur.SOLID));
				touchDotPaint.setStrokeWidth(this.strokeWidth);
				// Integer division halves the width: 10 gives a radius of 5, and 7 gives 3.
				this.canvas.drawCircle(x, y, this.strokeWidth / 2, touchDotPaint);

				this.path.moveTo(x, y);
			}
			break;

		case MotionEvent.ACTION_MOVE:
			{
				// これは、滑らかに引く為の計算
				float dx = Math.abs(x - this.lastX);
				float dy = Math.abs(y - this.lastY);
				// The previous point is the control point and the midpoint to the new point is the
				// end, so consecutive curves join smoothly; from (0,0) to (10,20) the curve ends
				// at (5,10).
				this.path.quadTo(this.lastX, this.lastY, (this.lastX + x) / 2,
						(this.lastY + y) / 2);
				// Outside rainbow mode the path keeps growing, so the whole stroke so far is drawn
				// again on each move.
				this.canvas.drawPath(this.path, this.paint);

				// 虹色の場合は、ここで分割する
				if (this.color == this.grayColor) {
					// Restarting the path means each segment is drawn only once, in the colour it
					// had.
					this.path.reset();
					this.path.moveTo(this.lastX, this.lastY);
				}

				this.lastX = x;
				this.lastY = y;
			}
			break;

		case MotionEvent.ACTION_UP:
			// Closes the stroke with a straight line to the point where the finger lifted.
			this.path.lineTo(event.getX(), event.getY());
			this.canvas.drawPath(this.path, this.paint);
			this.path.reset();
			break;
		}

		// Only the paint changes, so this.color stays grey and rainbow mode continues. On a
		// touch-down the hue therefore steps twice: from 0 to 4 for the dot, then to 8 for the
		// paint.
		if (this.color == this.grayColor) {
			this.hue += 4;
			if (this.hue >= 360) {
				this.hue = 0;
			}
			this.paint.setColor(Color.HSVToColor(50, new float[] { this.hue,
					100f, 100f }));
		}

		this.invalidate();
		// Returning true claims the gesture, so the later move and up events reach this view.
		return true;
	}
}
