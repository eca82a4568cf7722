// Stand-in for the colour wheel renderer of the QuadFlask colour-picker library (not served by Maven
// Central). It only names the wheel type that the picker was asked for.
package app.colorpicker.renderer;

public class ColorRenderer {
    public final int type;

    public ColorRenderer(int type) {
        this.type = type;
    }
}
