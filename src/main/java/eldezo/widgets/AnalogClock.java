package eldezo.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import eldezo.themes.themefactory_donut_alice.R;

import java.util.Calendar;

/**
 * The theme's clock: the dial with the hour and minute hands turned to the current time, redrawn
 * every minute while it is on screen.
 */
public class AnalogClock extends View {
    private static String log = "Theme";
    private static String tag = "Analog Clock: ";
    private Drawable dial;
    private Drawable hour;
    private Drawable minute;

    public AnalogClock(Context context) {
        super(context);
        dial = context.getResources().getDrawable(R.drawable.widget_clock_dial);
        hour = context.getResources().getDrawable(R.drawable.widget_clock_hour);
        minute = context.getResources().getDrawable(R.drawable.widget_clock_minute);
    }

    /**
     * Runs at the start of each minute.
     */
    private Runnable tick = new Runnable() {
        public void run() {
            invalidate();
            postDelayed(this, 60000 - System.currentTimeMillis() % 60000);
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        tick.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(tick);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(dial.getIntrinsicWidth(), dial.getIntrinsicHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Calendar now = Calendar.getInstance();
        float minutes = now.get(Calendar.MINUTE);
        dial.setBounds(0, 0, getWidth(), getHeight());
        dial.draw(canvas);
        // The hands stand at 12 in their images: 30 degrees an hour, 6 a minute.
        drawHand(canvas, hour, (now.get(Calendar.HOUR) + minutes / 60) * 30);
        drawHand(canvas, minute, minutes * 6);
    }

    private void drawHand(Canvas canvas, Drawable hand, float degrees) {
        canvas.save();
        canvas.rotate(degrees, getWidth() / 2f, getHeight() / 2f);
        hand.setBounds(0, 0, getWidth(), getHeight());
        hand.draw(canvas);
        canvas.restore();
    }
}
