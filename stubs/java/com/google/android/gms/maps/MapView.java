// Stand-in for the maps library's MapView: a plain view that hands out one GoogleMap and draws a
// light background with each marker's title and position as text. Lifecycle calls do nothing.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class MapView extends FrameLayout {

    private final GoogleMap map = new GoogleMap(this);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(232, 240, 226));
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().density);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    // The callback comes later on the main looper, as on a device.
    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float lineHeight = textPaint.getTextSize() * 1.4f;
        float y = getHeight() / 2f - (map.getMarkers().size() - 1) * lineHeight;
        for (MarkerOptions marker : map.getMarkers()) {
            LatLng position = marker.getPosition();
            canvas.drawText(marker.getTitle() == null ? "" : marker.getTitle(), getWidth() / 2f, y, textPaint);
            if (position != null) {
                canvas.drawText(position.latitude + ", " + position.longitude, getWidth() / 2f, y + lineHeight, textPaint);
            }
            y += 2 * lineHeight;
        }
    }
}
