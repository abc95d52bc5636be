/*
 * Decodes an image file into this view, finds faces in it with Android's FaceDetector on a worker
 * thread, and draws outlines with size labels over the view, the displayed image and each face
 * found. When exactly one face passes Face's checks, cutImage crops around it, saveBitmapToFile
 * overwrites the source file, and resizeImage reloads that file, scales it down if it is too
 * large, shows it again and searches for a JPEG quality. The flow runs setImageBitmap(String),
 * then checkFaces, checkFacesList, cutImage, resizeImage and setImage, with onDraw repainting from
 * facesList. Those steps share facesList, imagePathVar, realFaces, canCut and the matrixValues
 * buffer. Each stage reports to the listener with start, over or error, and then an end callback
 * from a finally block.
 */
package com.bribeza.sinkianglife.Utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.FaceDetector;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.bribeza.sinkianglife.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FaceDetectorImageView extends AppCompatImageView {

	/**
	 * Number of faces requested from the detector by setImageBitmap(String); it is static and not
	 * final, so a change applies to every instance.
	 */
	public static int FACES_MAX = 20;

	private Context mContext = null;
	private CheckFaceChangeListener mCheckFaceChangeListener = null;

	/**
	 * The list is replaced as a whole, never changed in place, so onDraw on the UI thread walks
	 * either the old list or the finished new one while the worker builds the next.
	 */
	private volatile List<Face> facesList = null;
	/**
	 * Path of the file on display; cutImage and resizeImage both overwrite this same file, and
	 * resizeImage reads it back.
	 */
	private String imagePathVar = null;
	/**
	 * Stays -1 until checkFacesList first runs, then holds the number of faces that pass
	 * isCorrectFace at the current scale; cropping only starts when it is exactly 1.
	 */
	private int realFaces = -1;
	/**
	 * Set for each new path and cleared after the first crop, so one detection pass crops at most
	 * once.
	 */
	private boolean canCut = false;

	private Paint paint = null;
	private PointF pointF = null;
	/**
	 * Scratch buffer for the nine image matrix values, reused by onDraw, checkFacesList and
	 * cutImage instead of allocating on every call.
	 */
	private float[] matrixValues = null;
	/**
	 * Decode options shared by setImageBitmap(String) and resizeImage.
	 */
	private BitmapFactory.Options options = null;

	/**
	 * Default quality; resizeImage replaces it with the first quality whose Base64 length falls
	 * inside its window.
	 */
	private int imageQuality = 86;

	public FaceDetectorImageView(Context context) {
		this(context, null);
	}

	public FaceDetectorImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FaceDetectorImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context)
	{
		mContext = context;
		setScaleType(ImageView.ScaleType.CENTER_CROP);
		setAdjustViewBounds(true);
		// Gives onDraw a drawable to measure when the layout supplied none.
		if (null == this.getDrawable())
			this.setImageResource(R.mipmap.ic_launcher);

		this.facesList = new ArrayList<>();

		this.options = new BitmapFactory.Options();
		// FaceDetector.findFaces only accepts RGB_565 bitmaps, so every decode for detection goes
		// through these options.
		this.options.inPreferredConfig = Bitmap.Config.RGB_565;

		this.paint = new Paint();
		this.pointF = new PointF();
		this.matrixValues = new float[9];
	}

	/**
	 * No range check is done here; a later resizeImage run can overwrite the value.
	 */
	public void setImageQuality(int _imageQuality)
	{
		imageQuality = _imageQuality;
	}

	public int getImageQuality()
	{
		return imageQuality;
	}

	/**
	 * All three paint helpers give the same 2 px anti-aliased stroke at alpha 214 of 255 and
	 * differ only in the color resource.
	 */
	private void changePaintToGreen()
	{
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2F);
		paint.setColor(getResources().getColor(R.color.green_color));
		paint.setAlpha(214);
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
	}

	private void changePaintToBlue()
	{
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2F);
		paint.setColor(getResources().getColor(R.color.blue_color));
		paint.setAlpha(214);
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
	}

	private void changePaintToRed()
	{
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2F);
		paint.setColor(getResources().getColor(R.color.red_color));
		paint.setAlpha(214);
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
	}

	/**
	 * Overwrites the file at filePath in place. An open failure becomes a RuntimeException, which
	 * the catch blocks in cutImage and resizeImage turn into their error callbacks.
	 */
	private void saveBitmapToFile(Bitmap bitmap, String filePath)
	{
		File file = new File(filePath);
		OutputStream outputStream = null;
		try
		{
			outputStream = new FileOutputStream(file);
			// The output is written as JPEG at full quality. The stream is closed whether or not
			// compress succeeded, and an open failure is passed on to the caller.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		// A close failure is only printed, so the caller still treats the save as done.
		if (null != outputStream)
			try
			{
				outputStream.close();
			} catch (IOException e)
			{
				e.printStackTrace();
			}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		// The view size (iw, ih) and the drawable's own size (dw, dh) come first, then the
		// displayed size (cw, ch) from the image matrix scale; for example, a 1000x800 drawable at
		// scale 0.5 is shown as 500x400.
		int iw = getWidth();
		int ih = getHeight();
		int dw = getDrawable().getBounds().width();
		int dh = getDrawable().getBounds().height();

		Matrix matrix = getImageMatrix();
		matrix.getValues(matrixValues);
		float sx = matrixValues[Matrix.MSCALE_X];
		float sy = matrixValues[Matrix.MSCALE_Y];
		int cw = (int)(dw * sx);
		int ch = (int)(dh * sy);

		//绘制原图
		changePaintToBlue();
		// Every rectangle is inset by half the stroke width, so with a 2 px stroke the view border
		// runs from 1 to iw-1 and stays fully inside the view.
		float l = 0F;
		float t = 0F;

		//绘制边框
		canvas.drawRect(l + paint.getStrokeWidth() * 0.5F, t + paint.getStrokeWidth() * 0.5F, l - paint.getStrokeWidth() * 0.5F + iw, t - paint.getStrokeWidth() * 0.5F + ih, paint);

		float widthViewScala = 1F;
		// Size label settings passed to CanvasUtil.drawSize, given relative to the view height.
		float heightViewScala = 0.024F;

		//绘制边框顶部、左侧、右侧、底部
		CanvasUtil.drawSize(l, t, iw, ih, widthViewScala, heightViewScala, iw, ih, canvas, paint, CanvasUtil.Alignment.Left);
		CanvasUtil.drawSize(l, t, iw, ih, widthViewScala, heightViewScala, iw, ih, canvas, paint, CanvasUtil.Alignment.Top);
		CanvasUtil.drawSize(l, t, iw, ih, widthViewScala, heightViewScala, iw, ih, canvas, paint, CanvasUtil.Alignment.Right);
		CanvasUtil.drawSize(l, t, iw, ih, widthViewScala, heightViewScala, iw, ih, canvas, paint, CanvasUtil.Alignment.Bottom);

		// Both checks test both dimensions: the image outline is green only when width and height
		// each lie between Face.IMAGE_MIN_SIZE and Face.IMAGE_MAX_SIZE.
		boolean isMoreThanImageMinWidth = Face.IMAGE_MIN_SIZE[0] <= dw && Face.IMAGE_MIN_SIZE[1] <= dh;
		boolean isLessThanImageMaxHeight = Face.IMAGE_MAX_SIZE[0] >= dw && Face.IMAGE_MAX_SIZE[1] >= dh;
		if (isMoreThanImageMinWidth && isLessThanImageMaxHeight)
		{
			changePaintToGreen();
		}
		else
		{
			changePaintToRed();
		}

		//绘制缩放图
		l = (iw - cw) * 0.5F;
		t = (ih - ch) * 0.5F;

		canvas.drawRect(l + paint.getStrokeWidth() * 0.5F, t + paint.getStrokeWidth() * 0.5F, l - paint.getStrokeWidth() * 0.5F + cw, t - paint.getStrokeWidth() * 0.5F + ch, paint);

		widthViewScala = 1F;
		// Rescaled so that ch * heightViewScala equals ih * 0.024, the same pixel band the view
		// border used; with ih 800 that band is 19.2 px.
		heightViewScala = ih * heightViewScala / ch;

		//绘制顶部、左侧、右侧、底部
		CanvasUtil.drawSize(l + ch * heightViewScala, t + ch * heightViewScala, (int)(cw - ch * heightViewScala * 2), (int)(ch - ch * heightViewScala * 2), widthViewScala, heightViewScala, cw, ch, canvas, paint, CanvasUtil.Alignment.Left);
		CanvasUtil.drawSize(l + ch * heightViewScala, t + ch * heightViewScala, (int)(cw - ch * heightViewScala * 2), (int)(ch - ch * heightViewScala * 2), widthViewScala, heightViewScala, cw, ch, canvas, paint, CanvasUtil.Alignment.Top);
		CanvasUtil.drawSize(l + ch * heightViewScala, t + ch * heightViewScala, (int)(cw - ch * heightViewScala * 2), (int)(ch - ch * heightViewScala * 2), widthViewScala, heightViewScala, dw, dh, canvas, paint, CanvasUtil.Alignment.Right);
		CanvasUtil.drawSize(l + ch * heightViewScala, t + ch * heightViewScala, (int)(cw - ch * heightViewScala * 2), (int)(ch - ch * heightViewScala * 2), widthViewScala, heightViewScala, dw, dh, canvas, paint, CanvasUtil.Alignment.Bottom);

		//绘制人脸图
		float startX = (iw - cw) * 0.5F;
		float startY = (ih - ch) * 0.5F;
		for (Face face : facesList)
		{
			// Applies the current matrix scale so that the *Scala getters return view pixels for
			// this frame.
			face.setScale(sx, sy);

			face.getMidPointScala(pointF);

			if (face.isCorrectFace())
			{
				changePaintToGreen();
			}
			else
			{
				changePaintToRed();
			}
			canvas.drawPoint(startX + pointF.x + paint.getStrokeWidth() * 0.5F, startY + pointF.y + paint.getStrokeWidth() * 0.5F, paint);
			// The face box is centered horizontally on the midpoint and runs from eyes-top above
			// it to eyes-bottom below it.
			canvas.drawRect(startX + pointF.x + paint.getStrokeWidth() * 0.5F - face.getFaceWidthScala() * 0.5F, startY + pointF.y + paint.getStrokeWidth() * 0.5F - face.getFaceEyesTopScala(), startX + pointF.x - paint.getStrokeWidth() * 0.5F + face.getFaceWidthScala() * 0.5F, startY + pointF.y - paint.getStrokeWidth() * 0.5F + face.getFaceEyesBottomScala(), paint);

			widthViewScala = 1F;
			// Chosen so that the face height times this factor equals ih * 0.024, the same band as
			// above.
			heightViewScala = ih * 0.024F / (face.getFaceEyesTopScala() + face.getFaceEyesBottomScala());

			//限制最小人脸大小
			if (16F <= face.getFaceWidthScala() * widthViewScala && 6F <= (face.getFaceEyesTopScala() + face.getFaceEyesBottomScala()) * heightViewScala)
			{
				//绘制原始大小
				CanvasUtil.drawSize(startX + pointF.x - face.getFaceWidthScala() * 0.5F, startY + pointF.y - face.getFaceEyesTopScala(), (int)face.getFaceWidthScala(), (int)(face.getFaceEyesTopScala() + face.getFaceEyesBottomScala()), widthViewScala, heightViewScala, (int)face.getFaceWidthScala(), (int)(face.getFaceEyesTopScala() + face.getFaceEyesBottomScala()), canvas, paint, CanvasUtil.Alignment.Left);
				CanvasUtil.drawSize(startX + pointF.x - face.getFaceWidthScala() * 0.5F, startY + pointF.y - face.getFaceEyesTopScala(), (int)face.getFaceWidthScala(), (int)(face.getFaceEyesTopScala() + face.getFaceEyesBottomScala()), widthViewScala, heightViewScala, (int)face.getFaceWidthScala(), (int)(face.getFaceEyesTopScala() + face.getFaceEyesBottomScala()), canvas, paint, CanvasUtil.Alignment.Top);
				CanvasUtil.drawSize(startX + pointF.x - face.getFaceWidthScala() * 0.5F, startY + pointF.y - face.getFaceEyesTopScala(), (int)face.getFaceWidthScala(), (int)(face.getFaceEyesTopScala() + face.getFaceEyesBottomScala()), widthViewScala, heightViewScala, (int)face.getFaceWidth(), (int)(face.getFaceEyesTop() + face.getFaceEyesBottom()), canvas, paint, CanvasUtil.Alignment.Right);
				CanvasUtil.drawSize(startX + pointF.x - face.getFaceWidthScala() * 0.5F, startY + pointF.y - face.getFaceEyesTopScala(), (int)face.getFaceWidthScala(), (int)(face.getFaceEyesTopScala() + face.getFaceEyesBottomScala()), widthViewScala, heightViewScala, (int)face.getFaceWidth(), (int)(face.getFaceEyesTop() + face.getFaceEyesBottom()), canvas, paint, CanvasUtil.Alignment.Bottom);
			}

			// The outer box marks the area Face reports for the saved image: blue when
			// isCorrectImage holds, red otherwise.
			if (face.isCorrectImage())
			{
				changePaintToBlue();
			}
			else
			{
				changePaintToRed();
			}
			canvas.drawRect(startX + pointF.x + paint.getStrokeWidth() * 0.5F - face.getImageWidthScala() * 0.5F, startY + pointF.y + paint.getStrokeWidth() * 0.5F - face.getImageEyesTopScala(), startX + pointF.x - paint.getStrokeWidth() * 0.5F + face.getImageWidthScala() * 0.5F, startY + pointF.y - paint.getStrokeWidth() * 0.5F + face.getImageEyesBottomScala(), paint);

			widthViewScala = 1F;
			// Same band rule as the face box, measured against the saved image box height.
			heightViewScala = ih * 0.024F / (face.getImageEyesTopScala() + face.getImageEyesBottomScala());

			//限制最小图片大小
			if (16F <= face.getImageWidthScala() * widthViewScala && 6F <= (face.getImageEyesTopScala() + face.getImageEyesBottomScala()) * heightViewScala)
			{
				//绘制保存大小
				CanvasUtil.drawSize(startX + pointF.x - face.getImageWidthScala() * 0.5F - (face.getImageEyesTopScala() + face.getImageEyesBottomScala()) * heightViewScala, startY + pointF.y - face.getImageEyesTopScala(), (int)face.getImageWidthScala(), (int)(face.getImageEyesTopScala() + face.getImageEyesBottomScala()), widthViewScala, heightViewScala, (int)face.getImageWidthScala(), (int)(face.getImageEyesTopScala() + face.getImageEyesBottomScala()), canvas, paint, CanvasUtil.Alignment.Left);
				CanvasUtil.drawSize(startX + pointF.x - face.getImageWidthScala() * 0.5F, startY + pointF.y - face.getImageEyesTopScala() - (face.getImageEyesTopScala() + face.getImageEyesBottomScala()) * heightViewScala, (int)face.getImageWidthScala(), (int)(face.getImageEyesTopScala() + face.getImageEyesBottomScala()), widthViewScala, heightViewScala, (int)face.getImageWidthScala(), (int)(face.getImageEyesTopScala() + face.getImageEyesBottomScala()), canvas, paint, CanvasUtil.Alignment.Top);
				CanvasUtil.drawSize(startX + pointF.x - face.getImageWidthScala() * 0.5F + (face.getImageEyesTopScala() + face.getImageEyesBottomScala()) * heightViewScala, startY + pointF.y - face.getImageEyesTopScala(), (int)face.getImageWidthScala(), (int)(face.getImageEyesTopScala() + face.getImageEyesBottomScala()), widthViewScala, heightViewScala, (int)face.getImageWidth(), (int)(face.getImageEyesTop() + face.getImageEyesBottom()), canvas, paint, CanvasUtil.Alignment.Right);
				CanvasUtil.drawSize(startX + pointF.x - face.getImageWidthScala() * 0.5F, startY + pointF.y - face.getImageEyesTopScala() + (face.getImageEyesTopScala() + face.getImageEyesBottomScala()) * heightViewScala, (int)face.getImageWidthScala(), (int)(face.getImageEyesTopScala() + face.getImageEyesBottomScala()), widthViewScala, heightViewScala, (int)face.getImageWidth(), (int)(face.getImageEyesTop() + face.getImageEyesBottom()), canvas, paint, CanvasUtil.Alignment.Bottom);
			}
		}
	}

	/**
	 * 强制重绘框线
	 */
	@Override
	public void invalidate()
	{
		// Worker threads call this after detection, so when the context is an Activity the redraw
		// is run through runOnUiThread, which runs at once if already on the UI thread.
		if (null != mContext && mContext instanceof Activity)
		{
			((Activity)mContext).runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					FaceDetectorImageView.super.invalidate();
				}
			});
		}
		else
		{
			super.invalidate();
		}
	}

	@Override
	public void setImageURI(Uri uri)
	{
		// Frees the previous bitmap before a new source replaces it.
		bitmapRecycled();
		super.setImageURI(uri);
	}

	@Override
	public void setImageDrawable(Drawable drawable)
	{
		// Same recycling as setImageURI; bitmapRecycled calls back into this method with null.
		bitmapRecycled();
		super.setImageDrawable(drawable);
	}

	@Override
	public void setImageBitmap(Bitmap bitmap)
	{
		super.setImageBitmap(bitmap);
	}

	/**
	 * Recycles the bitmap behind the current BitmapDrawable and clears the drawable. Drawables of
	 * other types are left untouched.
	 */
	public void bitmapRecycled()
	{
		//释放原图
		Drawable drawableBefore = getDrawable();
		if (drawableBefore instanceof BitmapDrawable)
		{
			Bitmap bitmapBefore = ((BitmapDrawable)drawableBefore).getBitmap();
			if (null != bitmapBefore && !bitmapBefore.isRecycled())
			{
				Log.i("FaceDetectorImageView", "bitmapBeforeRecycle: (" + bitmapBefore.getWidth() + ", " + bitmapBefore.getHeight() + ")");
				bitmapBefore.recycle();
				Log.i("FaceDetectorImageView", "bitmapBeforeRecycle: isRecycled: " + bitmapBefore.isRecycled());
				// Re-enters setImageDrawable, which calls this method again; the bitmap is already
				// recycled by then, so the inner call skips the block and the recursion stops
				// after one level.
				setImageDrawable(null);
				System.gc();
			}
		}

	}

	/**
	 * 开启新线程检测并重绘人脸指示
	 */
	public void setImageBitmap(String imagePath)
	{
		// The path and the cut flag are set before the detection thread starts, because that
		// thread reads both.
		imagePathVar = imagePath;
		canCut = true;
		setImageBitmap(BitmapFactory.decodeFile(imagePath, options));

		checkFaces(FACES_MAX);
	}

	/**
	 * 设置人脸检测各阶段的回调监听
	 * @param _CheckFaceChangeListener
	 */
	public void setFaceCheckChangeListener(CheckFaceChangeListener _CheckFaceChangeListener)
	{
		mCheckFaceChangeListener = _CheckFaceChangeListener;
	}

	/**
	 * Every listener callback in this method runs on the new thread, not the UI thread. The order
	 * is start, then over with the raw detector count, then realOver from checkFacesList, an
	 * optional crop, and end.
	 */
	public void checkFaces(final int maxFaces)
	{
		new Thread(new Runnable() {
			@Override
			public void run() {
				try
				{
					if (null != mCheckFaceChangeListener) {
						mCheckFaceChangeListener.onCheckFaceStart();
					}

					//开始检测
					Drawable drawable = getDrawable();
					if (drawable instanceof BitmapDrawable) {
						Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
						Log.i("FaceDetectorImageView", String.format(Locale.getDefault(), "checkFaces -> bitmapSize: [%1$d, %2$d]", bitmap.getWidth(), bitmap.getHeight()));
						FaceDetector faceDetector = new FaceDetector(bitmap.getWidth(), bitmap.getHeight(), maxFaces);
						// Slots the detector does not fill stay null and are skipped below, so
						// facesList can be shorter than maxFaces.
						FaceDetector.Face[] face = new FaceDetector.Face[maxFaces];
						// Clears the boxes right away so that onDraw shows no stale faces while
						// detection runs.
						facesList = new ArrayList<>();
						List<Face> facesFound = new ArrayList<>();
						// faceCount is the detector's own count; the listener receives it together
						// with the list of non-null results.
						int faceCount = faceDetector.findFaces(bitmap, face);
						for (FaceDetector.Face faceFinded : face) {
							if (null != faceFinded) {
								facesFound.add(new Face(faceFinded));
							}
						}
						facesList = facesFound;

						if (null != mCheckFaceChangeListener) {
							mCheckFaceChangeListener.onCheckFaceOver(faceCount, facesList);
						}

						checkFacesList();
						// Cropping needs exactly one valid face. A valid face below Face's minimum
						// image size triggers onCheckFaceSizeLow instead.
						if (1 == realFaces) {
							for (Face faceSelf : facesList) {
								if (faceSelf.isCorrectFace()) {
									if (faceSelf.isGreaterThanImageMinSize()) {
										// canCut limits this pass to one cutImage call even if the
										// loop meets more faces.
										if (canCut && 1 == realFaces) {
											cutImage();
										}
										canCut = false;
									} else {
										if (null != mCheckFaceChangeListener) {
											mCheckFaceChangeListener.onCheckFaceSizeLow();
										}
									}
								}
							}
						}
					}
				}
				catch (Exception e)
				{
					if (null != mCheckFaceChangeListener)
					{
						mCheckFaceChangeListener.onCheckFaceError(e);
					}
					e.printStackTrace();
				}
				finally
				{
					if (null != mCheckFaceChangeListener) {
						mCheckFaceChangeListener.onCheckFaceEnd();
					}
				}
			}
		}).start();
	}

	/**
	 * 在不开启新线程的情况下计算所有人脸是否有效
	 */
	public void checkFacesList()
	{
		// Runs on the calling thread. It counts faces at the image scale shown now and resets
		// realFaces to 0 first, so repeated calls do not add up.
		Matrix matrix = getImageMatrix();
		matrix.getValues(matrixValues);
		float sx = matrixValues[Matrix.MSCALE_X];
		float sy = matrixValues[Matrix.MSCALE_Y];

		realFaces = 0;
		for (Face faceSelf : facesList)
		{
			faceSelf.setScale(sx, sy);
			if (faceSelf.isCorrectFace())
				realFaces++;
		}

		if (null != mCheckFaceChangeListener)
		{
			mCheckFaceChangeListener.onCheckFaceRealOver(realFaces, facesList);
		}
	}

	/**
	 * 切除人脸以外其他区域
	 */
	public void cutImage()
	{
		// For each valid face, crops the current bitmap to Face's cut box, writes the result over
		// imagePathVar and then calls resizeImage, all on the calling thread.
		try
		{
			if (null != mCheckFaceChangeListener)
			{
				mCheckFaceChangeListener.onCutFaceStart();
			}

			Drawable drawable = getDrawable();
			if (drawable instanceof BitmapDrawable)
			{
				Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
				Log.i("FaceDetectorImageView", String.format(Locale.getDefault(), "cutImageBefore -> bitmapSize: [%1$d, %2$d]", bitmap.getWidth(), bitmap.getHeight()));
				Matrix matrix = getImageMatrix();
				matrix.getValues(matrixValues);
				float sx = matrixValues[Matrix.MSCALE_X];
				float sy = matrixValues[Matrix.MSCALE_Y];
				for (Face faceSelf : facesList)
				{
					faceSelf.setScale(sx, sy);
					if (faceSelf.isCorrectFace())
					{
						//加载与绘制图片
						PointF pointF = new PointF();
						faceSelf.getCutMidPoint(pointF);
						// The output always has the full cut size, even when the cut box extends
						// past the bitmap edges.
						Bitmap bitmapTemp = Bitmap.createBitmap(faceSelf.getCutWidth(), faceSelf.getCutEyesTop() + faceSelf.getCutEyesBottom(), Bitmap.Config.RGB_565);
						Canvas canvasTemp = new Canvas(bitmapTemp);
						// This clear is replaced at once by the corner-pixel fill below, which
						// pads any area outside the bitmap.
						canvasTemp.drawColor(0);

						Paint paintTemp = new Paint();
						// When drawing a bitmap, only the paint's alpha and filtering apply, so
						// alpha 255 keeps the copied pixels opaque whatever the paint color is.
						paintTemp.setColor(Color.TRANSPARENT);
						paintTemp.setAlpha(255);
						paintTemp.setAntiAlias(true);
						paintTemp.setFilterBitmap(true);
						paintTemp.setStyle(Paint.Style.FILL);
						paintTemp.setStrokeWidth(0F);

						//预先切除图片原始大小
						int x = (int)Math.max(pointF.x - faceSelf.getCutWidth() * 0.5F, 0F);
						int y = (int)Math.max(pointF.y - faceSelf.getCutEyesTop(), 0F);
						int width = (int)Math.min(pointF.x + faceSelf.getCutWidth() * 0.5F - x, bitmap.getWidth() - x);
						int height = (int)Math.min(pointF.y + faceSelf.getCutEyesBottom() - y, bitmap.getHeight() - y);
						Bitmap bitmapCut = Bitmap.createBitmap(
							bitmap,
							x, y,
							width, height,
							null,
							false
						);
						canvasTemp.drawColor(bitmapCut.getPixel(0, 0));
						// When the box starts before the left or top edge, the copied region is
						// shifted by that overhang; in the example it is drawn at x 60, and the
						// first 60 columns keep the fill color.
						canvasTemp.drawBitmap(
							bitmapCut,
							0F <= (pointF.x - faceSelf.getCutWidth() * 0.5F) ? 0F : -(pointF.x - faceSelf.getCutWidth() * 0.5F),
							0F <= (pointF.y - faceSelf.getCutEyesTop()) ? 0F : -(pointF.y - faceSelf.getCutEyesTop()),
							paintTemp
						);
						//最终图片大小
						Log.i("FaceDetectorImageView", String.format(Locale.getDefault(), "cutImageAfter -> bitmapSize: [%1$d, %2$d]", bitmapTemp.getWidth(), bitmapTemp.getHeight()));

						//保存图片
						saveBitmapToFile(bitmapTemp, imagePathVar);
						// Only the two temporary bitmaps are recycled here; the displayed bitmap
						// is replaced later by setImage.
						if (!bitmapTemp.isRecycled())
						{
							bitmapTemp.recycle();
						}
						if (!bitmapCut.isRecycled())
						{
							bitmapCut.recycle();
						}

						// Runs once for each valid face inside the loop.
						resizeImage();
					}
				}
				// This is reached only when the drawable is a BitmapDrawable; otherwise only start
				// and end are reported.
				if (null != mCheckFaceChangeListener)
				{
					mCheckFaceChangeListener.onCutFaceOver();
				}
			}
		}
		catch (Exception e)
		{
			if (null != mCheckFaceChangeListener)
			{
				mCheckFaceChangeListener.onCutFaceError(e);
			}
			e.printStackTrace();
		}
		finally
		{
			if (null != mCheckFaceChangeListener)
			{
				mCheckFaceChangeListener.onCutFaceEnd();
			}
		}
	}

	/**
	 * 调整图片大小
	 */
	public void resizeImage()
	{
		try
		{
			if (null != mCheckFaceChangeListener)
			{
				mCheckFaceChangeListener.onResizeImageStart();
			}

			// Reads back the file that cutImage just saved, so the resize works on the cropped
			// image.
			Bitmap bitmap = BitmapFactory.decodeFile(imagePathVar, options);
			Log.i("FaceDetectorImageView", String.format(Locale.getDefault(), "resizeImageBefore -> bitmapSize: [%1$d, %2$d]", bitmap.getWidth(), bitmap.getHeight()));
			//检查宽高范围
			if (Face.IMAGE_MIN_SIZE[0] > bitmap.getWidth() || Face.IMAGE_MIN_SIZE[1] > bitmap.getHeight())
			{
				setImage(bitmap);
				if (null != mCheckFaceChangeListener)
				{
					mCheckFaceChangeListener.onResizeImageSizeLow();
				}
			}
			else
			{
				// The image is treated as the right size only when both dimensions are within
				// Face.IMAGE_MAX_SIZE.
				if (Face.IMAGE_MAX_SIZE[0] >= bitmap.getWidth() && Face.IMAGE_MAX_SIZE[1] >= bitmap.getHeight())
				{
					setImage(bitmap);
					Log.i("FaceDetectorImageView", "resizeImageResize -> sizeCorrect");
				}
				else
				{
					float scaleWidth = Math.min(Face.IMAGE_MAX_SIZE[0] / bitmap.getWidth(), Face.IMAGE_MAX_SIZE[1] / bitmap.getHeight());
					float scaleHeight = scaleWidth;
					Matrix matrix = new Matrix();
					matrix.postScale(scaleWidth, scaleHeight);
					Bitmap bitmapResize = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
					//最终图片大小
					Log.i("FaceDetectorImageView", String.format(Locale.getDefault(), "resizeImageAfter -> bitmapSize: [%1$d, %2$d]", bitmapResize.getWidth(), bitmapResize.getHeight()));

					//保存图片
					saveBitmapToFile(bitmapResize, imagePathVar);

					// setImage moves the display change to the UI thread, because this method runs
					// on the worker thread.
					setImage(bitmapResize);
				}
			}

			// Tries qualities 100, 95 and so on down to 40, thirteen steps in all, and stops at
			// the first hit. If none fits, imageQuality keeps its previous value and the log shows
			// a size of 0.
			long fileSize = 0;
			// 逐步降低质量，直到 Base64 长度落在 [81920, 184320] 区间内
			for (int quality = 100; 40 <= quality; quality = quality - 5)
			{
				String imgBase64 = ZipPic.bitmapToString(imagePathVar, quality);
				// The limits are 80 × 1024 and 180 × 1024 characters of Base64 text.
				if (81920L <= imgBase64.length() && imgBase64.length() <= 184320L)
				{
					imageQuality = quality;
					fileSize = imgBase64.length();
					break;
				}
			}
			//最终图片大小
			Log.i("FaceDetectorImageView", String.format(Locale.getDefault(), "resizeImageSize -> fileSize: [%1$d], quality: [%2$d]", fileSize, imageQuality));

			// The over callback runs whether or not a quality was found, and also after the
			// too-small branch.
			if (null != mCheckFaceChangeListener)
			{
				mCheckFaceChangeListener.onResizeImageOver();
			}
		}
		catch (Exception e)
		{
			if (null != mCheckFaceChangeListener)
			{
				mCheckFaceChangeListener.onResizeImageError(e);
			}
			e.printStackTrace();
		}
		finally
		{
			if (null != mCheckFaceChangeListener)
			{
				mCheckFaceChangeListener.onResizeImageEnd();
			}
		}
	}

	/**
	 * 设置图片
	 * @param bitmap
	 */
	public void setImage(final Bitmap bitmap)
	{
		// The old face boxes belong to the previous image, so they are cleared before the new
		// bitmap is shown.
		facesList = new ArrayList<>();
		// Puts setImageBitmap on the UI thread when an Activity is available, because resizeImage
		// calls this from the detection thread.
		if (null != mContext && mContext instanceof Activity)
		{
			((Activity)mContext).runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					setImageBitmap(bitmap);
				}
			});
		}
		else
		{
			setImageBitmap(bitmap);
		}
	}

}
