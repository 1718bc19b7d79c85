package peltetec.webrowser.CustomFile;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

/**
 * A view that fills itself with one ARGB colour, for tinting over the video.
 */
public class Layer extends View {

    private int a, r, g, b;

    public Layer(Context context) {
        super(context);
    }

    public void setColor(int a, int r, int g, int b) {
        this.a = a;
        this.r = r;
        this.g = g;
        this.b = b;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawARGB(a, r, g, b);
    }
}
