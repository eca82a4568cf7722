/*
 * Holds a RenderScript type's element, width, height, mipmap flag and vector size as public
 * fields. The constructor does not set them, so they keep their defaults until assigned.
 */
package app.core;

import androidx.renderscript.RenderScript;

public final class TypeInfo extends RenderScriptObject {

    public int vectorSize;
    public androidx.renderscript.b_2 element;
    public int width, height;
    public boolean mipmapped;

    public TypeInfo(long id, RenderScript rs) {
        super(id, rs);
    }
}
