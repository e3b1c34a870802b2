// Stand-in for the AMap SDK (com.amap.api.maps.MapView): a plain FrameLayout in place of the native map
// renderer. It holds the AMap (camera, markers, my location) and draws the markers and the location dot
// on a plain background in Web Mercator around the camera target; a tap on a marker reaches the
// marker click listeners.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.List;

public class MapView extends FrameLayout {
    private final AMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean created;
    private boolean resumed;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(0xF2, 0xEF, 0xE9));
        map = new AMap(this);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        created = true;
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onLowMemory() {
    }

    public void onDestroy() {
        resumed = false;
        created = false;
        map.setMyLocationEnabled(false);
    }

    public boolean isCreated() {
        return created;
    }

    public boolean isResumed() {
        return resumed;
    }

    /** Screen position of a point for the current camera (Web Mercator, 256 px tiles at density 1). */
    PointF toScreen(LatLng latLng) {
        CameraPosition camera = map.getCameraPosition();
        double size = 256 * getResources().getDisplayMetrics().density * Math.pow(2, camera.zoom);
        double cx = mercatorX(camera.target.longitude) * size;
        double cy = mercatorY(camera.target.latitude) * size;
        double x = mercatorX(latLng.longitude) * size - cx + getWidth() / 2.0;
        double y = mercatorY(latLng.latitude) * size - cy + getHeight() / 2.0;
        return new PointF((float) x, (float) y);
    }

    private static double mercatorX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.0, Math.min(85.0, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Marker marker : map.getMapScreenMarkers()) {
            MarkerOptions options = marker.getOptions();
            if (options.getPosition() == null) {
                continue;
            }
            PointF p = toScreen(options.getPosition());
            Bitmap icon = options.getIcon() == null ? null : options.getIcon().getBitmap();
            paint.setAlpha((int) (255 * options.getAlpha()));
            if (icon != null) {
                // Nothing is drawn in this stub, unlike the SDK MapView, which draws the map's
                // controls on screen.
                canvas.drawBitmap(icon, p.x - icon.getWidth() * options.getAnchorU(),
                        p.y - icon.getHeight() * options.getAnchorV(), paint);
            } else {
                paint.setColor(Color.RED);
                canvas.drawCircle(p.x, p.y, 12, paint);
            }
        }
        Location location = map.getMyLocation();
        if (location != null) {
            PointF p = toScreen(new LatLng(location.getLatitude(), location.getLongitude()));
            paint.setAlpha(255);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(p.x, p.y, 14, paint);
            paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
            canvas.drawCircle(p.x, p.y, 10, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            List<Marker> markers = map.getMapScreenMarkers();
            for (int i = markers.size() - 1; i >= 0; i--) {
                MarkerOptions options = markers.get(i).getOptions();
                if (options.getPosition() == null || options.getIcon() == null || options.getIcon().getBitmap() == null) {
                    continue;
                }
                Bitmap icon = options.getIcon().getBitmap();
                PointF p = toScreen(options.getPosition());
                float left = p.x - icon.getWidth() * options.getAnchorU();
                float top = p.y - icon.getHeight() * options.getAnchorV();
                if (event.getX() >= left && event.getX() <= left + icon.getWidth()
                        && event.getY() >= top && event.getY() <= top + icon.getHeight()) {
                    map.markerClicked(markers.get(i));
                    return true;
                }
            }
        }
        return super.onTouchEvent(event);
    }
}
