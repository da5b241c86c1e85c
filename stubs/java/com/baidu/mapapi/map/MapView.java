// Stand-in for the Baidu map SDK's map view. There are no map tiles here: it draws a plain
// background, the polylines of its BaiduMap as lines and the markers as dots, fitted to the area
// last set on the map (or to all its points).
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

/**
 * Draws polylines first and then markers as red dots, scaled to the bounds last set or else to all
 * points, with no map tiles; onPause and onResume do nothing here, unlike the SDK view, and
 * onDestroy only clears the overlays.
 */
public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(0xFFF2EFE9);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
        map.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LatLngBounds bounds = map.bounds;
        if (bounds == null) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (Overlay overlay : map.overlays) {
                if (overlay.options instanceof MarkerOptions) {
                    builder.include(((MarkerOptions) overlay.options).position);
                } else if (overlay.options instanceof PolylineOptions) {
                    for (LatLng point : ((PolylineOptions) overlay.options).points) {
                        builder.include(point);
                    }
                }
            }
            bounds = builder.build();
        }
        if (bounds == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        double centerLat = (bounds.northeast.latitude + bounds.southwest.latitude) / 2;
        double centerLng = (bounds.northeast.longitude + bounds.southwest.longitude) / 2;
        double cos = Math.cos(Math.toRadians(centerLat));
        double spanX = Math.max((bounds.northeast.longitude - bounds.southwest.longitude) * cos, 1e-4);
        double spanY = Math.max(bounds.northeast.latitude - bounds.southwest.latitude, 1e-4);
        float pad = Math.min(getWidth(), getHeight()) * 0.1f;
        double scale = Math.min((getWidth() - 2 * pad) / spanX, (getHeight() - 2 * pad) / spanY);

        float dot = 8 * getResources().getDisplayMetrics().density;
        for (int pass = 0; pass < 2; pass++) {
            for (Overlay overlay : map.overlays) {
                if (pass == 0 && overlay.options instanceof PolylineOptions) {
                    PolylineOptions line = (PolylineOptions) overlay.options;
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(line.width);
                    paint.setColor(line.color);
                    for (int i = 1; i < line.points.size(); i++) {
                        LatLng a = line.points.get(i - 1);
                        LatLng b = line.points.get(i);
                        canvas.drawLine(x(a, centerLng, cos, scale), y(a, centerLat, scale),
                                x(b, centerLng, cos, scale), y(b, centerLat, scale), paint);
                    }
                } else if (pass == 1 && overlay.options instanceof MarkerOptions) {
                    LatLng p = ((MarkerOptions) overlay.options).position;
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(Color.RED);
                    canvas.drawCircle(x(p, centerLng, cos, scale), y(p, centerLat, scale), dot, paint);
                }
            }
        }
    }

    private float x(LatLng p, double centerLng, double cos, double scale) {
        return (float) (getWidth() / 2.0 + (p.longitude - centerLng) * cos * scale);
    }

    private float y(LatLng p, double centerLat, double scale) {
        return (float) (getHeight() / 2.0 - (p.latitude - centerLat) * scale);
    }
}
