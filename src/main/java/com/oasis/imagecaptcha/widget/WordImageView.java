package com.oasis.imagecaptcha.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.oasis.imagecaptcha.model.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示验证码底图，记录用户依次点击的位置（在图上画出序号），
 * 点击数达到需要的文字个数后把换算到原图（310x155）坐标的点交给 WordListenner。
 */
public class WordImageView extends ImageView {

    /** 原图的坐标空间，与服务端一致 */
    public static final int IMAGE_WIDTH = 310;
    public static final int IMAGE_HEIGHT = 155;

    public interface WordListenner {
        void onWord(List<Point> mSelectedList);
    }

    private final List<Point> mSelectedList = new ArrayList<>();
    /** 点击处在视图上的位置，用于画标记 */
    private final List<float[]> mMarks = new ArrayList<>();
    private int mWordCount;
    private boolean mEnable;
    private WordListenner mListenner;
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WordImageView(Context context) {
        this(context, null);
    }

    public WordImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_XY);
        mCirclePaint.setColor(Color.parseColor("#1991FA"));
        mCirclePaint.setStyle(Paint.Style.FILL);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(14 * getResources().getDisplayMetrics().density);
    }

    public void setWordListenner(WordListenner listenner) {
        this.mListenner = listenner;
    }

    /**
     * 换上新的底图
     *
     * @param bitmap    底图
     * @param wordCount 需要点击的文字个数
     */
    public void setUp(Bitmap bitmap, int wordCount) {
        setImageBitmap(bitmap);
        this.mWordCount = wordCount;
        this.mEnable = bitmap != null && wordCount > 0;
        reset();
    }

    /** 清除已点击的点 */
    public void reset() {
        mSelectedList.clear();
        mMarks.clear();
        invalidate();
    }

    /** 加载或校验中不接受点击 */
    public void setClickEnable(boolean enable) {
        this.mEnable = enable && mWordCount > 0 && getDrawable() != null;
    }

    public List<Point> getSelectedList() {
        return new ArrayList<>(mSelectedList);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 保持原图 2:1 的宽高比
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED || width == 0) {
            width = (int) (IMAGE_WIDTH * getResources().getDisplayMetrics().density);
        }
        int height = width * IMAGE_HEIGHT / IMAGE_WIDTH;
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnable || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            addClick(event.getX(), event.getY());
            performClick();
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * 记录一次点击（视图坐标），达到文字个数时回调
     */
    public void addClick(float viewX, float viewY) {
        if (!mEnable || mSelectedList.size() >= mWordCount) {
            return;
        }
        int w = getWidth() > 0 ? getWidth() : getMeasuredWidth();
        int h = getHeight() > 0 ? getHeight() : getMeasuredHeight();
        if (w <= 0 || h <= 0) {
            return;
        }
        float clampedX = Math.max(0, Math.min(viewX, w));
        float clampedY = Math.max(0, Math.min(viewY, h));
        int x = Math.round(clampedX * IMAGE_WIDTH / w);
        int y = Math.round(clampedY * IMAGE_HEIGHT / h);
        mSelectedList.add(new Point(x, y));
        mMarks.add(new float[]{clampedX, clampedY});
        invalidate();
        if (mSelectedList.size() == mWordCount) {
            mEnable = false;
            if (mListenner != null) {
                mListenner.onWord(new ArrayList<>(mSelectedList));
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = 11 * getResources().getDisplayMetrics().density;
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float textOffset = (fm.descent - fm.ascent) / 2 - fm.descent;
        for (int i = 0; i < mMarks.size(); i++) {
            float[] m = mMarks.get(i);
            canvas.drawCircle(m[0], m[1], radius, mCirclePaint);
            canvas.drawText(String.valueOf(i + 1), m[0], m[1] + textOffset, mTextPaint);
        }
    }
}
