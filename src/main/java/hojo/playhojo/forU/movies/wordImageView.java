package hojo.playhojo.forU.movies;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * A shape button that the screens cast to ImageView and show or hide (the downloadIcon of
 * detailActivity and webDetailActivity): it writes its word, the content description, right of
 * its shape, so the word comes and goes with the button. The shape sits at the left (fitStart).
 */
public class wordImageView extends AppCompatImageView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int gap;

    public wordImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // An opaque near-white colour.
        paint.setColor(0xFFF2F2F2);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        // 13sp, so the word scales with the user's font size.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics()));
        gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
    }

    private String word() {
        // Without a content description, no word is drawn, but the gap is still added to the
        // width.
        return getContentDescription() == null ? "" : getContentDescription().toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getMeasuredHeight();
        // The shape is square, as wide as the content height: a height of 48 with paddings of 8
        // and 8 gives 32.
        int shape = height - getPaddingTop() - getPaddingBottom();
        // With paddings 8, shape 32, gap 12 and text 40.3 wide (ceil 41): 8+32+12+41+8 = 101.
        int width = getPaddingLeft() + shape + gap + (int) Math.ceil(paint.measureText(word())) + getPaddingRight();
        // resolveSize lets an exact or at-most width from the parent win, which can cut the word
        // off.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int shape = getHeight() - getPaddingTop() - getPaddingBottom();
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Centres the text vertically, with ascent negative: height 60, ascent -30, descent 8
        // gives 30 + 11 = 41.
        float baseline = getHeight() / 2f - (metrics.ascent + metrics.descent) / 2f;
        canvas.drawText(word(), getPaddingLeft() + shape + gap, baseline, paint);
    }
}
