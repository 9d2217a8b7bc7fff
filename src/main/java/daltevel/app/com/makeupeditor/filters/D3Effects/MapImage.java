/*
 * Wraps a bitmap onto a 3D shape and returns a new bitmap: a hemisphere, a cube seen from a
 * corner, or a cone, chosen by the effect type. Each shape method first copies a centred crop
 * through GetImg and reads it into an int array. It then walks every output pixel, maps it back to
 * a source position, samples it with ClampBilinear and darkens it to suggest lighting. The output
 * array is written into a fresh bitmap from MyImage.NewImage only at the end, after the crop is
 * recycled. The public shadow and isWaterDrop fields affect only the sphere.
 */
package daltevel.app.com.makeupeditor.filters.D3Effects;

import android.graphics.Bitmap;

import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.util.MyImage;

import static java.lang.Math.abs;
import static java.lang.Math.acos;
import static java.lang.Math.asin;
import static java.lang.Math.atan2;
import static java.lang.Math.cos;
import static java.lang.Math.min;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;

public class MapImage extends Filter {

    public MapImage(EffectType type) {
        effectType = type;
    }

    @Override
    public Bitmap Apply(Bitmap _img) {
        return Apply(_img, effectType);
    }

    /**
     * Dispatches on the given type rather than the stored one, and returns null for any type other
     * than the three map types.
     */
    public Bitmap Apply(Bitmap _img, EffectType type) {
        if (type == EffectType.MapSphere) return ApplySphere(_img);
        if (type == EffectType.MapCone1) return ApplyCone(_img);
        if (type == EffectType.MapCube1) return ApplyCube(_img);
        return null;
    }

    /**
     * Read only by ApplySphere; when false, the distance-based darkening is skipped.
     */
    public boolean shadow = true;
    /**
     * Lifts the sphere's shading three quarters of the way toward 1, so the rim darkens much less.
     */
    public boolean isWaterDrop = false;

    /**
     * Maps a minS-wide square onto a hemisphere seen from above. The radius r is minS divided by
     * pi, so half a great circle (pi times r) spans exactly minS source pixels, and the output
     * disc is size = 2*rInt+1 pixels wide. Returns null if setup fails.
     */
    private Bitmap ApplySphere(Bitmap _img) {
        int minS;
        float r;
        int r2;
        int _r2;
        int size;
        Bitmap sphere;
        int[] pix;
        Bitmap img2;
        try {

            minS = min(_img.getWidth(), _img.getHeight());
            r = minS / (float) Math.PI;

            int rInt = (int) r;
            r2 = rInt * rInt;
            // _r2 marks the inner edge of the outermost one-pixel ring, where alpha is faded
            // below.
            _r2 = (rInt - 1) * (rInt - 1);
            // For minS 314, r is about 99.95, rInt is 99, r2 is 9801, _r2 is 9604 and size is 199.
            size = rInt * 2 + 1;

            sphere = GetImg(_img, minS, minS);
            pix = new int[minS * minS];
            sphere.getPixels(pix, 0, minS, 0, 0, minS, minS);

            img2 = MyImage.NewImage(size, size);
        } catch (Exception ex) {
            return null;
        }
        try {
            int[] pix2 = new int[size * size];
            img2.getPixels(pix2, 0, size, 0, 0, size, size);

            // position correction
            float corX = 0, corY = 0;
            // The first pass finds the smallest source coordinate the mapping reaches. Because d
            // grows to about r*pi/2, the raw coordinates fall below zero (about -57 in the 314
            // example). Subtracting corX in the second pass then shifts the disc centre to roughly
            // minS/2.
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    float _x = x - r;
                    float _y = y - r;
                    float dist = _x * _x + _y * _y;
                    if (dist >= r2) continue;
                    float rInx = (float) sqrt(dist);
                    // d is the arc length on the sphere for a point at distance rInx from the
                    // centre: asin turns the projected radius back into an angle, which is
                    // multiplied by r. It runs from 0 at the centre to r*pi/2 at the rim.
                    float d = (float) asin(rInx / r) * r;
                    float angle = (float) atan2(_y, _x);
                    float _x2 = (float) cos(angle) * d + r;
                    float _y2 = (float) sin(angle) * d + r;
                    if (_x2 < corX) corX = _x2;
                    if (_y2 < corY) corY = _y2;
                }
            }

            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    float _x = x - r;
                    float _y = y - r;
                    float dist = _x * _x + _y * _y;
                    // Pixels outside the disc keep the value they had in the new image.
                    if (dist >= r2)
                        continue;
                    float rInx = (float) sqrt(dist);
                    float d = r * (float) asin(rInx / r);
                    float angle = (float) atan2(_y, _x);
                    float _x2 = (float) cos(angle) * d + r - corX;
                    float _y2 = (float) sin(angle) * d + r - corY;
                    // Samples the source at the arc-length distance along the same direction from
                    // the centre, so the picture stretches more toward the rim.
                    pix2[x + y * size] = ClampBilinear(pix, minS, minS, _x2, _y2, pix2[x + y * size]);
                    // antialiased edge of the sphere
                    if (dist >= _r2) {
                        // Alpha is scaled by one minus the fractional part of the distance; for
                        // example, at radius 98.3 alpha is multiplied by 0.7.
                        float rInx2 = (float) sqrt(dist);
                        int lastC = pix2[x + y * size];
                        int alpha = (lastC >> 24) & 0xFF;
                        alpha = (int) (alpha * (1f - (rInx2 - (int) rInx2)));
                        pix2[x + y * size] = (alpha << 24) & 0xFF000000 | (lastC) & 0x00FFFFFF;
                    }
                    // Brightness falls linearly with arc length: 1.1 at the centre, 1 when d is
                    // about 0.057*minS, and 0.225 at the rim where d is minS/2. Values of 1 or
                    // more leave the pixel unchanged.
                    float value = 1.1f - d * 7f / 4f / (float) minS;
                    // For example, the rim value 0.225 becomes about 0.806, and the centre value
                    // 1.1 becomes 1.025.
                    if (isWaterDrop) value += (1f - value) * 3f / 4f;
                    if (shadow && value >= 0 && value < 1f) {
                        int r1 = (pix2[x + y * size] >> 16) & 0xFF;
                        int g = (pix2[x + y * size] >> 8) & 0xFF;
                        int b = (pix2[x + y * size]) & 0xFF;
                        int alpha = (pix2[x + y * size] >> 24) & 0xFF;
                        pix2[x + y * size] = (alpha << 24) & 0xFF000000 | (((int) (r1 * value)) << 16) & 0x00FF0000 | (((int) (g * value)) << 8) & 0x0000FF00 | ((int) (b * value)) & 0x000000FF;
                    }
                }
            }
            sphere.recycle();
            img2.setPixels(pix2, 0, size, 0, 0, size, size);
        } catch (Exception ex) {
            // A failure after img2 exists returns it without this pass's pixels written.
            return img2;
        }
        return img2;
    }

    /**
     * Draws the crop as a cube seen from the front right and above, in a square whose side is two
     * thirds of minS. It has a front face, a side face to the right and a top face; the side and
     * top are slanted strips of width depth (minS/6). If setup fails, the input bitmap itself is
     * returned.
     */
    private Bitmap ApplyCube(Bitmap _img) {
        int minS, sizeCube;
        float r, depth;
        Bitmap cube;
        int[] pix;
        Bitmap img2;
        try {

            minS = min(_img.getWidth(), _img.getHeight());
            // Integer division happens before the assignment to float, so r and depth are whole
            // numbers.
            r = minS / 2;
            sizeCube = minS * 4 / 6;
            depth = minS / 6;

            cube = GetImg(_img, minS, minS);
            pix = new int[minS * minS];
            cube.getPixels(pix, 0, minS, 0, 0, minS, minS);


            img2 = MyImage.NewImage(sizeCube, sizeCube);
        } catch (Exception ex) {
            return _img;
        }
        try {
            int[] pix2 = new int[sizeCube * sizeCube];
            img2.getPixels(pix2, 0, sizeCube, 0, 0, sizeCube, sizeCube);

            for (int y = 0; y < sizeCube; y++) {
                for (int x = 0; x < sizeCube; x++) {

                    // front face
                    if ((x < r) && (y >= depth)) {
                        // The front face copies source column x and source row r + (y - depth).
                        // For example, with minS 600 (r 300, depth 100, sizeCube 400), rows
                        // 100..399 read source rows 300..599, so the front shows the lower-left
                        // quarter of the crop, unshaded.
                        float _x2 = x;
                        float _y2 = r + (y - depth);
                        pix2[x + y * sizeCube] = ClampBilinear(pix, minS, minS, _x2, _y2, pix2[x + y * sizeCube]);
                        continue;
                    }

                    // Skips the two corner triangles outside the cube outline: above the top
                    // face's slanted left edge and beyond the side face's slanted lower edge.
                    if ((y < depth - x) || (y > minS + depth - x))
                        continue;

                    // -1 means no mapping, so the bounds check below skips sampling.
                    float _x3 = -1;
                    float _y3 = -1;

                    float value2 = 1f;

                    // side face
                    if (x >= r) {
                        // Side face: the offset past r (0 to depth) is stretched by r/depth to
                        // source columns r..minS, and the row is sheared by x. The shade value2
                        // rises from 2/3 at the front edge to 1 at the far edge.
                        _x3 = x - r;
                        _y3 = y - depth + x;
                        value2 = (_x3 / depth + 2) / 3;
                        _x3 = r + _x3 * r / depth;
                    }

                    // top face
                    if ((y < depth) && (x + y < sizeCube)) {
                        // The top face is tested after the side, so it wins where both hold. Row y
                        // is stretched by r/depth to source rows 0..r, the column is sheared by y,
                        // and value2 falls from 1 on the top row to about 2/3 next to the front
                        // face.
                        _x3 = x - depth + y;
                        _y3 = y * r / depth;
                        value2 = (depth - y) / depth;
                        value2 = (value2 + 2) / 3;
                    }

                    if ((_x3 >= 0) && (_x3 < minS) && (_y3 >= 0) && (_y3 < minS))
                        pix2[x + y * sizeCube] = ClampBilinear(pix, minS, minS, _x3, _y3, pix2[x + y * sizeCube]);

                    // A value2 of exactly 1 leaves the colour unchanged; otherwise each channel is
                    // scaled and alpha is kept.
                    if ((value2 >= 0) && (value2 < 1f)) {
                        int r1 = (pix2[x + y * sizeCube] >> 16) & 0xFF;
                        int g = (pix2[x + y * sizeCube] >> 8) & 0xFF;
                        int b = (pix2[x + y * sizeCube]) & 0xFF;
                        int alpha = (pix2[x + y * sizeCube] >> 24) & 0xFF;
                        pix2[x + y * sizeCube] = (alpha << 24) & 0xFF000000 | (((int) (r1 * value2)) << 16) & 0x00FF0000 | (((int) (g * value2)) << 8) & 0x0000FF00 | ((int) (b * value2)) & 0x000000FF;
                    }

                }
            }

            cube.recycle();
            img2.setPixels(pix2, 0, sizeCube, 0, 0, sizeCube, sizeCube);
        } catch (Exception ex) {
            return img2;
        }
        return img2;
    }


    /**
     * Wraps the whole image around a cone whose apex is at the top centre. r is width/pi, so the
     * base circumference equals the image width. r2, two thirds of r, sets the vertical squash of
     * the circular rims, and the output height adds r2 to the image height to fit the curved base.
     * A failure returns img2 as it stands, or null if it was never created.
     */
    private Bitmap ApplyCone(Bitmap _img) {

        Bitmap img2 = null;
        int height;
        int width;
        float r;
        float r2;
        int[] pix;
        Bitmap cone;
        int _width;
        int _height;
        int[] pix2;
        int _r;
        float _h;
        try {
            // Both requested dimensions equal the source's, so the crop offsets are zero and this
            // makes a full copy.
            cone = GetImg(_img, _img.getWidth(), _img.getHeight());
            width = cone.getWidth();
            // фото для конуса

            height = cone.getHeight();
            pix = new int[width * height];
            cone.getPixels(pix, 0, width, 0, 0, width, height);

            r = width / (float) Math.PI;
            r2 = r * 2f / 3f;
            _r = (int) r;
            // вмещаемся и двумя сторонами сжатого конуса
            _width = _r * 2 + 1;
            _height = (int) r2 + height + 1;

            img2 = MyImage.NewImage(_width, _height);
            pix2 = new int[_width * _height];
            img2.getPixels(pix2, 0, _width, 0, 0, _width, _height);

            // параллелограмм
            for (int y = 0; y < _height; y++) {
                for (int x = 0; x < _width; x++) {
                    // _h rises from 0 at column 0 to _height at the centre column. With _h1 and
                    // _h2 it defines the two slanted sides, and pixels more than one row above
                    // either side are skipped, which leaves a triangle with its apex at the top
                    // centre.
                    _h = (float) _height * x / (_width / 2);
                    float _h1 = _height - _h;
                    float _h2 = -_height + _h;

                    if ((y < _h1 - 1f) || (y < _h2 - 1f)) continue;

                    // d is the cone radius at row y, from 0 at the apex to r on the bottom row.
                    // The angle a around the axis, found from the horizontal offset _xx2, is 0 at
                    // the right silhouette and pi at the left.
                    float d = (float) y * r / (_height - 1);
                    float _xx2 = r - x;
                    float a = (float) acos(min(1
                            , (_xx2 / d)
                    ));
                    // a2 raises the source row by the depth of the ellipse that a circular
                    // cross-section forms in the squashed view.
                    double a2 = (y * r2 / (_height - 1)) * sin(a);

                    float _y2 = (float) (y - abs(a2));
                    if (_y2 < 0 || _y2 >= height) continue;

                    // a*d is the arc length along the circumference. The start column moves from
                    // width/2 at the apex to 0 at the base, where an arc of pi*r covers the full
                    // width.
                    float _x2 = width / 2f - ((float) width * y / 2f) / (_height - 1) + a * d;
                    pix2[x + y * _width] = ClampBilinear(pix, width, height, _x2, _y2, pix2[x + y * _width]);
                    float d2 = abs(_xx2) / d;
                    // Brightness is cubic in the relative distance from the axis: value2 is 1 on
                    // the axis and 1/3 at the silhouette. For example, d2 of 0.5 gives value 0.875
                    // and value2 about 0.917.
                    float value = 1 - d2 * d2 * d2;

                    float value2 = value + (1 - value) / 3f;

                    // a3 is the pixel's coverage along the slanted sides or the bottom rim and
                    // fades alpha for anti-aliasing; 1 means full coverage and leaves alpha
                    // unchanged.
                    float a3 = 1f;

                    if ((x < r) && (y < _h1))
                        a3 = 1 - (_h1 - y);
                    else if ((x > r) && (y < _h2))
                        a3 = 1 - (_h2 - y);
                    else if ((_y2 > height - 1))
                        a3 = height - _y2;


                    if ((a3 >= 0) && (a3 < 1f)) {

                        int r1 = (pix2[x + y * _width] >> 16) & 0xFF;
                        int g = (pix2[x + y * _width] >> 8) & 0xFF;
                        int b = (pix2[x + y * _width]) & 0xFF;
                        int alpha = (pix2[x + y * _width] >> 24) & 0xFF;
                        alpha *= a3;

                        if ((value2 >= 0) && (value2 < 1f)) {
                            r1 *= value2;
                            g *= value2;
                            b *= value2;
                        }

                        pix2[x + y * _width] = (alpha << 24) & 0xFF000000 | (r1 << 16) & 0x00FF0000 | (g << 8) & 0x0000FF00 | b & 0x000000FF;
                    } else {
                        if ((value2 >= 0) && (value2 < 1f)) {
                            int r1 = (pix2[x + y * _width] >> 16) & 0xFF;
                            int g = (pix2[x + y * _width] >> 8) & 0xFF;
                            int b = (pix2[x + y * _width]) & 0xFF;
                            int alpha = (pix2[x + y * _width] >> 24) & 0xFF;
                            r1 *= value2;
                            g *= value2;
                            b *= value2;

                            pix2[x + y * _width] = (alpha << 24) & 0xFF000000 | (r1 << 16) & 0x00FF0000 | (g << 8) & 0x0000FF00 | b & 0x000000FF;
                        }
                    }
                }
            }
            cone.recycle();
            img2.setPixels(pix2, 0, _width, 0, 0, _width, _height);
        } catch (Exception ex) {
        }
        return img2;
    }


    /**
     * Copies a centred w by h window. The horizontal offset is used only when the image is wider
     * than tall, and the vertical offset only when it is taller, so for square minS requests the
     * shorter side is taken whole. Any exception or null result falls back to a full clone.
     */
    private Bitmap GetImg(Bitmap _img, int w, int h) {
        Bitmap sq = null;
        try {
            int width = _img.getWidth();
            int height = _img.getHeight();
            int dx = 0, dy = 0;
            if (width > height)
                dx = (width - w) / 2;
            else if (height > width)
                dy = (height - h) / 2;
            sq = MyImage.Clone(_img, dx, dy, w, h);

        } catch (Exception ex) {
        }
        if (sq == null) sq = MyImage.Clone(_img);
        return sq;
    }

}
