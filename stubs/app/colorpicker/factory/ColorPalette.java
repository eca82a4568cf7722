// Stand-in for the colour wheel renderer factory of the QuadFlask colour-picker library.
package app.colorpicker.factory;

import app.colorpicker.renderer.ColorRenderer;

public final class ColorPalette {
    public static ColorRenderer createRenderer(int type) {
        return new ColorRenderer(type);
    }
}
